package com.weltevia.android.features.quickfind

import android.net.Uri

/**
 * The questions of the quick find: each group asks for one workout property ([key]) and offers
 * values to pick.
 */
data class QuickFindFilter(
        val title: String,
        val subtitle: String,
        val groups: List<Group>
) {
    data class Group(
            val key: String,
            val title: String,
            val isMultiSelect: Boolean,
            val options: List<Option>
    )

    data class Option(
            val label: String,
            val value: String,
            var selected: Boolean = false
    )

    /**
     * The picked values as a query string ("key=value&key=value2"), as quick find links carry it.
     */
    fun toQueryString(): String = groups.flatMap { group ->
        group.options.filter { it.selected }.map { group.key + "=" + Uri.encode(it.value) }
    }.joinToString("&")

    fun hasSelection(): Boolean = groups.any { group -> group.options.any { it.selected } }
}
