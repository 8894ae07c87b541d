/*
 * Converts a SavedListOpRaw into a SavedListOp through its sanitize(); the declared result is
 * nullable, so callers must handle null.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.library.models.SavedListOp
import com.weltevia.android.features.library.models.SavedListOpRaw

import io.reactivex.functions.Function

object AddWorkoutToListMapper : Function<SavedListOpRaw, SavedListOp?> {
    override fun apply(it: SavedListOpRaw) = it.sanitize()
}
