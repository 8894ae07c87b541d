/*
 * Sticky header row holding workout stages plus an initial and a changeable current selection.
 */
package com.weltevia.android.features.programs

import com.weltevia.android.views.stickyheaders.exposed.StickyHeader

data class WorkoutStagesRowItem(
    val initialSelection: Int,
    var currentSelection: Int? = initialSelection,
    val stages: List<WorkoutStage>
) : StickyHeader
