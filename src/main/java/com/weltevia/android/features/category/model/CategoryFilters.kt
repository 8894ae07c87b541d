/*
 * Parcelable bundle of category filter types, a layout string and optional exposed filter names.
 */
package com.weltevia.android.features.category.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CategoryFilters(val exposedFilters: List<String>?, val filterTypes: List<FilterType>, val layout: String) : Parcelable {

    /**
     * A null exposedFilters gives an empty list, so callers need no null check.
     */
    val exposedFiltersList: List<String>
        get() = exposedFilters ?: emptyList<String>()
}
