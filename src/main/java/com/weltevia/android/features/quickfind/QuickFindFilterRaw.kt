/*
 * Server form of the quick find questions; sanitize builds the QuickFindFilter that the activity
 * shows. A missing title or subtitle becomes an empty string, and a missing multi-select flag or
 * selection becomes false.
 */
package com.weltevia.android.features.quickfind

/**
 * The quick find questions as the server sends them. Groups without a key or options, and options
 * without a value, are dropped.
 */
data class QuickFindFilterRaw(
        val title: String?,
        val subtitle: String?,
        val groups: List<GroupRaw>?
) {
    data class GroupRaw(
            val key: String?,
            val title: String?,
            val isMultiSelect: Boolean?,
            val options: List<OptionRaw>?
    )

    data class OptionRaw(
            val label: String?,
            val value: String?,
            val selected: Boolean?
    )

    fun sanitize(): QuickFindFilter = QuickFindFilter(
            title ?: "",
            subtitle ?: "",
            groups.orEmpty().mapNotNull { group ->
                val key = group.key ?: return@mapNotNull null
                /**
                 * An option without a label shows its value: a value of run with no label becomes
                 * the label run.
                 */
                val options = group.options.orEmpty().mapNotNull { option ->
                    option.value?.let { QuickFindFilter.Option(option.label ?: it, it, option.selected ?: false) }
                }
                /**
                 * This also drops a group whose options all lacked a value.
                 */
                if (options.isEmpty()) null
                else QuickFindFilter.Group(key, group.title ?: "", group.isMultiSelect ?: false, options)
            })
}
