/*
 * Describes one filter as a parcelable value with options, numeric bounds, step, decimal places,
 * units, and mutable selection and expansion flags; every property has a default.
 */
package com.weltevia.android.features.category.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the Parcel code from the primary constructor, so isSelected and isExpanded are
 * saved and restored too.
 */
@Parcelize
data class FilterType(
        val id: String = "",
        val isMultiSelect: Boolean = false,
        val maximum: FilterOptionMaximum = FilterOptionMaximum(),
        val minimum: FilterOptionMinimum = FilterOptionMinimum(),
        val options: List<FilterOption> = listOf(),
        val title: String = "",
        val step: Int = 0,
        val decimalPlaces: Int = 0,
        val type: String = "",
        val units: FilterOptionUnits = FilterOptionUnits(),
        var isSelected: Boolean = false,
        var isExpanded: Boolean = false
) : Parcelable
