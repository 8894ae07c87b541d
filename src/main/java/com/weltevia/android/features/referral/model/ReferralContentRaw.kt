/*
 * Nullable referral content whose sanitize call builds the non-null ReferralContent used by the
 * rest of the app.
 */
package com.weltevia.android.features.referral.model

import com.weltevia.android.features.common.data.RawData

data class ReferralContentRaw(
    private val content: String?,
    private val subject: String?,
    private val referralLinkId: String?,
    private val senderName: String?
) : RawData<ReferralContent> {

    /**
     * Null subject and sender pass through unchanged, a null content becomes empty text, and a
     * null link id becomes "1".
     */
    override fun sanitize(): ReferralContent {
        return ReferralContent(
            content ?: "",
            subject,
            referralLinkId ?: "1",
            senderName
        )
    }
}
