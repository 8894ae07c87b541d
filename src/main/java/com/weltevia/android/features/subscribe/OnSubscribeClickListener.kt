package com.weltevia.android.features.subscribe

/**
 * Starts the purchase of a product; a null or empty product id starts nothing.
 */
interface OnSubscribeClickListener {
    fun onSubscribeClick(productId: String?)
}
