package com.weltevia.android.features.onboarding.questionnaireV2.questions

/**
 * A measure read with two pickers, e.g. minutes and seconds for a pace or feet and inches for a
 * height; [unitToSubunitFactor] subunits make one unit.
 */
data class UnitInformation(val unit: UnitData, val subUnit: UnitData, val unitToSubunitFactor: Int) {

    data class UnitData(val subfix: String, val defaultValue: Int, val minValue: Int, val maxValue: Int)
}
