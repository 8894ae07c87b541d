/*
 * Maps a QuickFindFilterRaw to a QuickFindFilter via sanitize(); the declared result is nullable,
 * so downstream code must handle null.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.quickfind.QuickFindFilter
import com.weltevia.android.features.quickfind.QuickFindFilterRaw

import io.reactivex.functions.Function

object GetQuickFindFilterMapper : Function<QuickFindFilterRaw, QuickFindFilter?> {
    override fun apply(it: QuickFindFilterRaw) = it.sanitize()
}
