/*
 * Shared string constants: layout experiment names, the sort filter id, the type keys compared
 * against FilterType.type, and a change-source value.
 */
package com.weltevia.android.features.category.model

class FilterCont {
    companion object {

        val EXPERIMENT_TYPE_LEGACY = "legacy"
        val EXPERIMENT_TYPE_EXPOSED = "exposed"
        val EXPERIMENT_TYPE_DUAL = "dual"

        val FILTER_ID_SORT = "sort"

        val FILTER_TYPE_INLINE = "inline"
        val FILTER_TYPE_LIST = "list"
        val FILTER_TYPE_RANGE = "range"
        val FILTER_TYPE_ALL = "all"

        val FILTER_CHANGE_SOURCE_ALL_FILTERS = "all-filters"
    }
}
