/*
 * Email send payload with sender, a mutable recipient list, subject, body and referral link id,
 * all private.
 */
package com.weltevia.android.features.referral.model

data class ReferralEmailContent(
    private val senderName: String,
    private val recipients: MutableList<String>,
    private val subject: String,
    private val body: String,
    private val referralLinkId: String
)
