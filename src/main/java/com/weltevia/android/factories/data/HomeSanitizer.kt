/*
 * Adapts HomeRaw.sanitize for use as an RxJava mapping function that produces a Home.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.discover.Home
import com.weltevia.android.features.discover.HomeRaw

import io.reactivex.functions.Function

object HomeSanitizer : Function<HomeRaw, Home> {
    override fun apply(raw: HomeRaw) = raw.sanitize()
}
