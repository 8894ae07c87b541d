package com.weltevia.android.listener;

import com.weltevia.android.features.category.model.Category;

/**
 * Listener for filter presses.
 */

public interface OnClassFilterClickListener {
    /**
     * Called when a filter is pressed.
     *
     * @param category   The selected class category.
     */
    void onFilterPress(Category category);
}
