package com.weltevia.android.listener;

/**
 * Listener for taps on an item of a list.
 *
 * @param <T> the type of the items.
 */
public interface OnItemClickListener<T> {
    /**
     * Called when an item is tapped.
     *
     * @param item The tapped item.
     */
    void onItemClicked(T item);
}
