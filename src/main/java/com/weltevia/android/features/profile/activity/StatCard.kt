/*
 * Validated, parcelable form of one stat card; only the view type and title are required, and
 * every other part may be absent.
 */
package com.weltevia.android.features.profile.activity

import android.os.Parcelable
import com.weltevia.android.features.common.data.models.CtaAction
import com.weltevia.android.features.profile.workoutHistory.Highlight
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from these properties.
 */
@Parcelize
data class StatCard(
    val viewType: ViewType,
    val title: String,
    val action: CtaAction? = null,
    val nudge: CardNudge? = null,
    val weekdays: List<String>? = null,
    val dates: List<Date>? = null,
    val leftContainer: Container? = null,
    val rightContainer: Container? = null,
    val decimalPlaces: Int? = null,
    val todayHighlight: Highlight? = null
) : Parcelable
