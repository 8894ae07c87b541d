package com.weltevia.android.listener;

import android.view.View;

/**
 * Listener for taps on a link inside a text.
 */
public interface TextLinkClickListener {
    /**
     * Called when a link is tapped.
     *
     * @param textView      The view that holds the text.
     * @param clickedString The text of the tapped link.
     */
    void onTextLinkClick(View textView, String clickedString);
}
