/*
 * Converts a ReferralContentRaw into ReferralContent by delegating to sanitize(); no state is
 * kept, so the single object instance can be shared.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.referral.model.ReferralContent
import com.weltevia.android.features.referral.model.ReferralContentRaw

import io.reactivex.functions.Function

object GetReferralContentMapper : Function<ReferralContentRaw, ReferralContent> {
    override fun apply(it: ReferralContentRaw) = it.sanitize()
}
