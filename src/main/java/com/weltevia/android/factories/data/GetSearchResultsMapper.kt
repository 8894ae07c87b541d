/*
 * Turns a SearchResults value into a List of WorkoutClass by calling its sanitize(), which here
 * yields the list directly.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.common.data.models.SearchResults
import com.weltevia.android.features.common.data.models.WorkoutClass

import io.reactivex.functions.Function

object GetSearchResultsMapper : Function<SearchResults, List<WorkoutClass>> {
    override fun apply(it: SearchResults) = it.sanitize()
}
