/*
 * Data holders for a category: its header texts, images, filter flags and the workout classes
 * listed under it, with nested types grouping the image strings and filter flags.
 */
package com.weltevia.android.features.category.model

import com.weltevia.android.features.common.data.models.WorkoutClassRaw

/**
 * Every property is non-nullable, so each must be supplied to build an instance; data-class
 * equality and copy cover all seventeen properties.
 */
data class CategoryV2(
    val associatedClassType: String,
    val created: String,
    val detailedName: String,
    val hasSubCategories: Boolean,
    val headerSubtitle: String,
    val headerTitle: String,
    val headerTopCaption: String,
    val id: String,
    val images: Images,
    val link: String,
    val linkText: String,
    val name: String,
    val nextPageOffset: String,
    val showClassType: Boolean,
    val showFilters: ShowFilters,
    val showHeader: Boolean,
    val workouts: List<WorkoutClassRaw>
) {
    data class Images(
        val icon: String,
        val background: String,
        val expandedBackground: String,
        val averageColor: String
    )

    /**
     * Seven separate flags, one per filter kind, carried as a single value.
     */
    data class ShowFilters(
        val duration: Boolean,
        val speed: Boolean,
        val resistance: Boolean,
        val incline: Boolean,
        val trainer: Boolean,
        val difficulty: Boolean,
        val status: Boolean
    )
}
