/*
 * Converts ChallengeDetailRaw into ChallengeDetail through sanitize(), exposed as a stateless
 * RxJava Function whose declared output is non-null.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.challenges.details.ChallengeDetail
import com.weltevia.android.features.challenges.details.ChallengeDetailRaw

import io.reactivex.functions.Function

object GetGroupChallengeMapper : Function<ChallengeDetailRaw, ChallengeDetail> {
    override fun apply(it: ChallengeDetailRaw) = it.sanitize()
}
