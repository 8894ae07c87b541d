package com.weltevia.android.listener;

import com.weltevia.android.features.category.model.Category;

/**
 * Listener for taps on a category.
 */
public interface OnCategoryClickListener {
    /**
     * Called when a category is tapped.
     *
     * @param category The tapped category.
     */
    void onCategoryClicked(Category category);
}
