/*
 * Maps a HomeRaw to a non-null Home by calling sanitize(), as a stateless RxJava Function
 * singleton.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.discover.Home
import com.weltevia.android.features.discover.HomeRaw

import io.reactivex.functions.Function

object GetCollectionsMapper : Function<HomeRaw, Home> {
    override fun apply(it: HomeRaw) = it.sanitize()
}
