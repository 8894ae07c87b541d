/*
 * Maps one SavedListRaw to a SavedList via sanitize(), passing the nullable result straight
 * through to the caller.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.library.models.SavedList
import com.weltevia.android.features.library.models.SavedListRaw

import io.reactivex.functions.Function

object GetSavedListMapper : Function<SavedListRaw, SavedList?> {
    override fun apply(it: SavedListRaw) = it.sanitize()
}
