package com.weltevia.android.features.lfconnect

import com.lf.api.utils.LFHelper.EqType
import com.weltevia.android.R

/**
 * The name shown for an equipment type (an [EqType] value, as LFHelper gives it for a console or
 * a CSAFE id); an unknown or missing type reads as Life Fitness equipment.
 */
fun getDeviceName(eqTypeVal: Int?): String = when (eqTypeVal) {
    EqType.TREADMILL.eqTypeVal -> "Treadmill"
    EqType.BIKE.eqTypeVal -> "Bike"
    EqType.STEPPER.eqTypeVal -> "Stepper"
    EqType.STEP_MILL.eqTypeVal -> "Stair Climber"
    EqType.CROSS_TRAINER.eqTypeVal -> "Cross-Trainer"
    EqType.TOTAL_BODY_TRAINER.eqTypeVal -> "Total Body Trainer"
    EqType.TREAD_CLIMBER.eqTypeVal -> "Tread Climber"
    EqType.ROWER.eqTypeVal -> "Rower"
    else -> "Life Fitness Equipment"
}

/**
 * The icon of an equipment type: treadmills have their own, other equipment a generic one.
 */
fun getDeviceIcon(eqTypeVal: Int): Int = when (eqTypeVal) {
    EqType.TREADMILL.eqTypeVal, EqType.TREAD_CLIMBER.eqTypeVal -> R.drawable.class_detail_treadmill
    else -> R.drawable.ic_lf_equipment
}
