/*
 * Exposes UserRecommendationsRaw.sanitize as an RxJava Function, so a raw recommendations response
 * maps to UserRecommendations.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.recommendations.UserRecommendations
import com.weltevia.android.features.recommendations.UserRecommendationsRaw

import io.reactivex.functions.Function

object UserRecommendationsSanitizer : Function<UserRecommendationsRaw, UserRecommendations> {
    override fun apply(raw: UserRecommendationsRaw) = raw.sanitize()
}
