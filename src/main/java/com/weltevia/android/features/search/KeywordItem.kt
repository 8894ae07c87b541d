package com.weltevia.android.features.search

/**
 * A recent search shown under the search field.
 */
data class KeywordItem(val keyword: String)
