/*
 * Turns a SavedListRaw into a nullable SavedList by delegating to sanitize(), for use as an RxJava
 * Function.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.library.models.SavedList
import com.weltevia.android.features.library.models.SavedListRaw

import io.reactivex.functions.Function

object CreateNewListMapper : Function<SavedListRaw, SavedList?> {
    override fun apply(it: SavedListRaw) = it.sanitize()
}
