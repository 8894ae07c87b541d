/*
 * Parcelable experiment record that pairs the inherited experiment ids with a MonthlyStyle, so it
 * can be passed between Android components.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable

import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MonthlyExperiment(
    override val id: String,
    override val experimentId: Int,
    override val variationId: Int,
    override val variationName: String,
    val style: MonthlyStyle
) : Experiment(), Parcelable {

    /**
     * A constant, so it is kept out of the parcel.
     */
    @IgnoredOnParcel
    override val name: String = "MonthlyExperiment"

    /**
     * Each read builds a new MonthlyStyle that copies all six fields of style.
     */
    val monthlyStyle: MonthlyStyle
        get() = MonthlyStyle(
            style.viewType,
            style.subTitle1,
            style.subTitle2,
            style.subTitle3,
            style.yearlyPlan,
            style.showModal
        )
}
