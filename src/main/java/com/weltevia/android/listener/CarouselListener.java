package com.weltevia.android.listener;

/**
 * Listener for when users complete a carousel.
 */

public interface CarouselListener {
    /**
     * Called when users complete a carousel.
     */
    void onComplete();
}
