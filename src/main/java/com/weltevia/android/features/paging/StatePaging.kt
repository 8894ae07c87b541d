package com.weltevia.android.features.paging

/**
 * State of a paged list's loading, as its data source reports it.
 */
enum class StatePaging {
    LOADING,
    DONE,
    ERROR
}
