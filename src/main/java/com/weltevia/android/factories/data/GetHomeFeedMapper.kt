/*
 * Sanitizes each HomeViewRaw in order and drops those whose sanitize() returns null; an empty
 * input yields an empty list.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.discover.HomeView
import com.weltevia.android.features.discover.HomeViewRaw

import io.reactivex.functions.Function

object GetHomeFeedMapper : Function<List<HomeViewRaw>, List<HomeView>> {
    override fun apply(it: List<HomeViewRaw>) = it.mapNotNull { it.sanitize() }
}
