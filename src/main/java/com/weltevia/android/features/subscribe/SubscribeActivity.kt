/*
 * Shows the plans paywall fragment over the billing base activity, and logs a close event whenever
 * the screen finishes.
 */
package com.weltevia.android.features.subscribe

import android.os.Bundle
import com.weltevia.android.features.carousel.SubscribeFragmentV3

/**
 * The subscribe screen: the plans paywall (SubscribeFragmentV3) over Google Play billing.
 */
class SubscribeActivity : BillingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start adds the fragment, because after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SubscribeFragmentV3.newInstance())
                .commit()
        }
    }

    override fun finish() {
        super.finish()
        analyticsProvider.track("subscriptionClose")
    }
}
