/*
 * Extension functions that derive filter-bar labels and change state from CategoryFilters and
 * FilterType. hasOptionsChanged is the core test: a range filter has changed when its selected
 * bounds differ from its default bounds, and a list filter has changed when it has a selected
 * non-default option. The title, count and button-state helpers all build on it. In the exposed
 * layout, filters listed in exposedFiltersList are left out of counts; in other layouts only the
 * sort filter is.
 */
package com.weltevia.android.features.category.model

import com.weltevia.android.features.category.model.FilterCont.Companion.FILTER_TYPE_ALL
import com.weltevia.android.features.category.model.FilterCont.Companion.FILTER_TYPE_INLINE
import com.weltevia.android.features.category.model.FilterCont.Companion.FILTER_TYPE_LIST
import com.weltevia.android.features.category.model.FilterCont.Companion.FILTER_TYPE_RANGE
import com.weltevia.android.features.category.v2.filter.list.ImageListFilterAdapter
import com.google.gson.Gson

/**
 * Skips exposed filters whatever the layout, so two changed non-exposed filters give "Filters 2".
 */
fun CategoryFilters.getSelectedTitle(): String {
    val count = filterTypes.count { filter ->
        filter.hasOptionsChanged() && !isExposedFilter(filter)
    }
    return if (count > 0) {
        "Filters $count"
    } else {
        "More filters"
    }
}

fun CategoryFilters.getSelectedDualTitle(): String {
    val title = "Filters"
    // Other layouts skip only sort, so a changed exposed filter still counts there.
    val count = filterTypes.count { filter ->
        if (layout.contentEquals(FilterCont.EXPERIMENT_TYPE_EXPOSED)) {
            filter.hasOptionsChanged() && !isExposedFilter(filter)
        } else {
            // Should not count if sort is selected.
            filter.hasOptionsChanged() && !filter.id.contentEquals(FilterCont.FILTER_ID_SORT)
        }
    }
    return if (count > 0) {
        "$title $count"
    } else {
        title
    }
}

fun CategoryFilters.getMoreFilterList(): List<FilterType> {
    val filterList: List<FilterType> = filterTypes
    // Uses the same rule as getSelectedDualTitle, so this list's size equals that title's count.
    val result = filterList.filter { filter ->
        if (layout.contentEquals(FilterCont.EXPERIMENT_TYPE_EXPOSED)) {
            filter.hasOptionsChanged() && !isExposedFilter(filter)
        } else {
            // Should not include if sort is selected.
            filter.hasOptionsChanged() && !filter.id.contentEquals(FilterCont.FILTER_ID_SORT)
        }
    }
    return result
}

/**
 * True exactly when getSelectedDualTitle would show a nonzero count.
 */
fun CategoryFilters.haveFiltersChanged(): Boolean {
    return if (layout.contentEquals(FilterCont.EXPERIMENT_TYPE_EXPOSED)) {
        filterTypes.any { filter ->
            filter.hasOptionsChanged() && !isExposedFilter(filter)
        }
    } else {
        filterTypes.any { filter ->
            // Should not count if sort is selected.
            filter.hasOptionsChanged() && !filter.id.contentEquals(FilterCont.FILTER_ID_SORT)
        }
    }
}

fun CategoryFilters.isExposedFilter(filter: FilterType): Boolean {
    return exposedFiltersList.any { filterId ->
        filterId.contentEquals(filter.id)
    }
}

fun CategoryFilters.cloneFilters(): CategoryFilters {
    // Serialising and then parsing builds new nested objects, so edits to the copy do not reach
    // the original.
    val convertedJson = Gson().toJson(this, CategoryFilters::class.java)
    return Gson().fromJson(convertedJson, CategoryFilters::class.java)
}

fun FilterType.getCurrentTitle(): String {
    // Types that match none of the FilterCont constants fall back to the raw title.
    return when (type) {
        FILTER_TYPE_RANGE -> this.rangeTitle()
        FILTER_TYPE_INLINE -> this.listTitle()
        FILTER_TYPE_LIST -> this.listTitle()
        FILTER_TYPE_ALL -> "More filters"

        else ->
            title
    }
}

fun FilterType.getCurrentLongTitle(): String {
    return when (type) {
        FILTER_TYPE_RANGE -> this.rangeTitle()
        FILTER_TYPE_INLINE -> this.listLongTitle()
        FILTER_TYPE_LIST -> this.listLongTitle()
        FILTER_TYPE_ALL -> "More filters"

        else ->
            title
    }
}

fun FilterType.rangeTitle(): String {
    // For example, a selected 10 to 100 with short name "kg" gives "10 - 100 kg".
    return if (this.hasOptionsChanged()) {
        "${getRangeMinReadableValue()} - ${getRangeMaxReadableValue()} ${this.units.shortName}"
    } else {
        this.title
    }
}

fun FilterType.listTitle(): String {
    return if (isMultiSelect) {
        val count = this.options.count { option ->
            option.selected
        }
        // For example, three selected options give "Size 3".
        when (count) {
            0 -> {
                title
            }
            1 -> {
                val option = this.options.first { it.selected }
                option.label
            }
            else -> {
                "$title $count"
            }
        }
    } else {
        // Sorting descending on a Boolean puts selected options ahead of defaults, so the label is
        // the chosen option, then the default, then the title.
        val sortedOptions = this.options
            .filter { option ->
                option.selected || option.default
            }
            .sortedByDescending { option ->
                option.selected
            }
        val selectedOption = sortedOptions.firstOrNull()
        selectedOption?.label
            ?: this.title
    }
}

fun FilterType.listLongTitle(): String {
    return if (isMultiSelect) {
        val count = this.options.count { option ->
            option.selected
        }
        if (count == 0)
            ImageListFilterAdapter.ALL
        else
            "Selected $count"
    } else {
        val sortedOptions = this.options
            .filter { option ->
                option.selected || option.default
            }
            .sortedByDescending { option ->
                option.selected
            }
        val selectedOption = sortedOptions.firstOrNull()
        selectedOption?.label
            ?: this.title
    }
}

fun FilterType.isFilterButtonSelected(): Boolean {
    // The "all" type and any unknown type never show as selected.
    return when (type) {
        FILTER_TYPE_RANGE -> hasOptionsChanged()
        FILTER_TYPE_INLINE -> hasOptionsChanged()
        FILTER_TYPE_LIST -> hasOptionsChanged()

        else ->
            false
    }
}

fun FilterType.hasOptionsChanged(): Boolean {
    return if (options.isEmpty()) {
        // Range section.
        if (!(maximum.selected == -1 && minimum.selected == -1)) {
            // Comparing formatted strings: a default 0 - 500 with a selected 0 - 500 matches, so
            // it is unchanged.
            val range = "${this.minimum.value} - ${this.maximum.value} ${this.units.shortName}"
            val selectedRange = "${this.minimum.selected} - ${this.maximum.selected} ${this.units.shortName}"
            !range.contentEquals(selectedRange)
        } else {
            false
        }
    } else {
        // Inline & list ones.
        options.any { option ->
            option.selected && !option.default
        }
    }
}

fun FilterType.getRangeMinReadableValue(): String {
    // A value of -1 means unset, so the default bound is shown instead.
    return if (this.minimum.selected > -1) {
        "${this.minimum.selected}"
    } else {
        "${this.minimum.value}"
    }
}

fun FilterType.getRangeMaxReadableValue(): String {
    return if (this.maximum.selected > -1) {
        "${this.maximum.selected}"
    } else {
        "${this.maximum.value}"
    }
}
