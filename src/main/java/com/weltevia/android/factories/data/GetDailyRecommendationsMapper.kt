/*
 * Converts DailyRecommendationsRaw to DailyRecommendations via sanitize(); the object holds no
 * state, so one shared instance can serve every stream.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.recommendations.DailyRecommendations
import com.weltevia.android.features.recommendations.DailyRecommendationsRaw

import io.reactivex.functions.Function

object GetDailyRecommendationsMapper : Function<DailyRecommendationsRaw, DailyRecommendations> {
    override fun apply(it: DailyRecommendationsRaw) = it.sanitize()
}
