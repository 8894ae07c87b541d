/*
 * Maps a SavedListRaw to a SavedList, or null, by calling its sanitize(); usable in an RxJava map
 * step.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.library.models.SavedList
import com.weltevia.android.features.library.models.SavedListRaw

import io.reactivex.functions.Function

object EditListMapper : Function<SavedListRaw, SavedList?> {
    override fun apply(it: SavedListRaw) = it.sanitize()
}
