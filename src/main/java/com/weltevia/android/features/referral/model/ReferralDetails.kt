/*
 * Referral screen details in which every field is nullable and defaults to null, so a caller can
 * set any subset by name.
 */
package com.weltevia.android.features.referral.model

data class ReferralDetails(
    val title: String? = null,
    val promoTitle: String? = null,
    val promoDescription: String? = null,
    val remainingText: String? = null,
    val remainingCount: Int? = null,
    val redemptionText: String? = null,
    val redemptionCount: Int? = null,
    val emailCta: String? = null,
    val smsCta: String? = null
)
