/*
 * Lets any FragmentActivity forward analytics events, and the calls do nothing outside
 * JoinChallengeActivity.
 */
package com.weltevia.android.features.challenges.join

import androidx.fragment.app.FragmentActivity

fun FragmentActivity.callScreenEvent(name: String) {
    if (this is JoinChallengeActivity) {
        screenEvent(name)
    }
}

fun FragmentActivity.callTrackEvent(name: String) {
    if (this is JoinChallengeActivity) {
        trackEvent(name)
    }
}
