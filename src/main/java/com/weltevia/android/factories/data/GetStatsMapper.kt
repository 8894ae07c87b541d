/*
 * Sanitizes each StatRaw in order, leaving out those whose sanitize() returns null; an empty input
 * list gives an empty result.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.profile.activity.model.Stat
import com.weltevia.android.features.profile.activity.model.StatRaw

import io.reactivex.functions.Function

object GetStatsMapper : Function<List<StatRaw>, List<Stat>> {
    override fun apply(it: List<StatRaw>) = it.mapNotNull { it.sanitize() }
}
