/*
 * Parcelable referral message with its text, referral link id and optional subject and sender
 * name, so it can be passed between Android components.
 */
package com.weltevia.android.features.referral.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ReferralContent(
    val content: String,
    val subject: String? = null,
    val referralLinkId: String,
    val senderName: String? = null
) : Parcelable {
    companion object {
        const val TYPE_EMAIL = "email"
        const val TYPE_SMS = "sms"
    }
}
