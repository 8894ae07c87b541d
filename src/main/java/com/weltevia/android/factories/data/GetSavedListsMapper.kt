/*
 * Sanitizes every SavedListRaw in the list, keeping input order and omitting entries whose
 * sanitize() returns null, so output may be shorter.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.library.models.SavedList
import com.weltevia.android.features.library.models.SavedListRaw

import io.reactivex.functions.Function

object GetSavedListsMapper : Function<List<SavedListRaw>, List<SavedList>> {
    override fun apply(it: List<SavedListRaw>) = it.mapNotNull { it.sanitize() }
}
