/*
 * Gson maps the JSON "message" field of an email-send reply onto successMessage.
 */
package com.weltevia.android.features.referral.model

import com.google.gson.annotations.SerializedName

data class ReferralEmailSendResponse(
    @SerializedName("message") val successMessage: String
)
