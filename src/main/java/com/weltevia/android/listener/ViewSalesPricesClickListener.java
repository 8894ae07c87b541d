package com.weltevia.android.listener;

/**
 * Listener for the button that shows the sale prices.
 */
public interface ViewSalesPricesClickListener {
    /**
     * Called when the sale prices button is tapped.
     */
    void onViewSalesPricesClick();
}
