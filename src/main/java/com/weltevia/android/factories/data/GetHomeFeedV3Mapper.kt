/*
 * Converts HomeRaw into Home through sanitize(); the object keeps no state and adds no logic
 * beyond that call.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.discover.Home
import com.weltevia.android.features.discover.HomeRaw

import io.reactivex.functions.Function

object GetHomeFeedV3Mapper : Function<HomeRaw, Home> {
    override fun apply(it: HomeRaw) = it.sanitize()
}
