/*
 * Maps a HomeRaw to a Home by calling sanitize(), with no extra handling around that call.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.discover.Home
import com.weltevia.android.features.discover.HomeRaw

import io.reactivex.functions.Function

object GetHomeFeedV2Mapper : Function<HomeRaw, Home> {
    override fun apply(it: HomeRaw) = it.sanitize()
}
