package com.weltevia.android.listener;

/**
 * Listener for subscribe flow completion.
 */
public interface OnSubscribeSuccessListener {
    /**
     * Called when subscribe flow successful.
     */
    void onSubscribed();
}
