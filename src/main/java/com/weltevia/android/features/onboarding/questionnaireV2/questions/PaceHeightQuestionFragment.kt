/*
 * Shows two number pickers for either a pace in minutes and seconds or a height in feet and
 * inches, chosen by the question's isPace flag. create splits a stored total of subunits into a
 * whole unit and a remainder and puts both in the fragment arguments. The lazy selectedMinutes and
 * selectedSeconds read them back. onViewCreated picks the unit table, seeds the current values
 * from defaults or the stored pair, and wires each picker to update its field. getAnswer sends
 * both values with the conversion factor to the activity view model.
 */
package com.weltevia.android.features.onboarding.questionnaireV2.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.weltevia.android.R
import com.weltevia.android.features.onboarding.questionnaireV2.PaceHeightQuestion
import com.weltevia.android.util.getVisibility
import com.shawnlin.numberpicker.NumberPicker

class PaceHeightQuestionFragment: BaseQuestionFragmentV2<PaceHeightQuestion>() {

    companion object {
        const val SELECTED_VALUE_UNIT = "unit"
        const val SELECTED_VALUE_SUBUNIT = "subUnit"

        const val MINUTES_MIN = 4
        const val MINUTES_MAX = 60
        const val MINUTES_DEFAULT = 10
        const val MINUTES_SUBFIX = "min"

        const val SECONDS_MIN = 0
        const val SECONDS_MAX = 59
        const val SECONDS_DEFAULT = 0
        const val SECONDS_SUBFIX = "sec"
        const val SECONDS_IN_MINUTE = 60 // 60

        const val FEET_MIN = 2
        const val FEET_MAX = 8
        const val FEET_DEFAULT = 5
        const val FEET_SUBFIX = "'"

        const val INCHES_MIN = 0
        const val INCHES_MAX = 11
        const val INCHES_DEFAULT = 4
        const val INCHES_SUBFIX = "''"
        const val INCHES_IN_FOOT = 12 // 12

        /**
         * Pace table: minutes run 4 to 60 with a default of 10, and seconds run 0 to 59.
         */
        val paceUnitInformation = UnitInformation(
                UnitInformation.UnitData(MINUTES_SUBFIX, MINUTES_DEFAULT, MINUTES_MIN, MINUTES_MAX),
                UnitInformation.UnitData(SECONDS_SUBFIX, SECONDS_DEFAULT, SECONDS_MIN, SECONDS_MAX),
                SECONDS_IN_MINUTE)

        /**
         * Height table: feet run 2 to 8 with a default of 5, and inches run 0 to 11 with a default
         * of 4.
         */
        val heightUnitInformation = UnitInformation(
                UnitInformation.UnitData(FEET_SUBFIX, FEET_DEFAULT, FEET_MIN, FEET_MAX),
                UnitInformation.UnitData(INCHES_SUBFIX, INCHES_DEFAULT, INCHES_MIN, INCHES_MAX),
                INCHES_IN_FOOT)

        /**
         * selectedValue is a total in the smaller unit, and null means nothing is stored, so the
         * pickers fall back to defaults.
         */
        fun create(question: PaceHeightQuestion, selectedValue: Int?): PaceHeightQuestionFragment {
            val fragment = PaceHeightQuestionFragment()
            fragment.arguments = fragment.createBundle(question)

            if(selectedValue != null) {
                val selectedUnitFactor = if(question.isPace) {
                    paceUnitInformation.unitToSubunitFactor
                } else {
                    heightUnitInformation.unitToSubunitFactor
                }
                // The minutes and seconds names are used for height too; for example, 70 inches
                // with a factor of 12 gives 70 / 12 = 5 feet and 70 - 60 = 10 inches.
                val minutes = selectedValue / selectedUnitFactor
                val seconds = selectedValue - minutes * selectedUnitFactor

                // The safe call means the split values are dropped if createBundle left arguments
                // null.
                fragment.arguments?.apply {
                    putInt(SELECTED_VALUE_UNIT, minutes)
                    putInt(SELECTED_VALUE_SUBUNIT, seconds)
                }
            }
            return fragment
        }
    }

    private lateinit var unitInformation: UnitInformation

    private var currentUnitValue = 0
    private var currentSubUnitValue = 0

    private val selectedMinutes: Int? by lazy {
        // getInt cannot return null, so Int.MIN_VALUE marks a missing value; arguments!! throws if
        // the fragment was built without arguments.
        val selectedUnitValue = arguments!!.getInt(SELECTED_VALUE_UNIT, Int.MIN_VALUE)
        if (selectedUnitValue != Int.MIN_VALUE) {
            return@lazy selectedUnitValue
        } else {
            return@lazy null
        }
    }

    private val selectedSeconds: Int? by lazy {
        val selectedSubUnitValue = arguments!!.getInt(SELECTED_VALUE_SUBUNIT, Int.MIN_VALUE)
        if (selectedSubUnitValue != Int.MIN_VALUE) {
            return@lazy selectedSubUnitValue
        } else {
            return@lazy null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_question_pace, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // unitInformation is lateinit and first assigned here, so getAnswer before the view is
        // created would throw UninitializedPropertyAccessException.
        unitInformation = if (question.isPace) paceUnitInformation else heightUnitInformation
        currentUnitValue = unitInformation.unit.defaultValue
        currentSubUnitValue = unitInformation.subUnit.defaultValue

        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatTextView>(R.id.text_question).text = question.text

        question.note?.let { note ->
            view.findViewById<AppCompatTextView>(R.id.text_note).text = note
            view.findViewById<AppCompatTextView>(R.id.text_note).visibility = getVisibility(true)
        } ?: kotlin.run {
            view.findViewById<AppCompatTextView>(R.id.text_note).visibility = getVisibility(false)
        }

        // Stored values replace the defaults only when both the unit and the subunit are present.
        selectedMinutes?.let { minutes ->
            selectedSeconds?.let { seconds ->
                currentUnitValue = minutes
                currentSubUnitValue = seconds
            }
        }

        // Minutes
        view.findViewById<NumberPicker>(R.id.number_picker_minutes).apply {
            maxValue = unitInformation.unit.maxValue
            value = currentUnitValue
            minValue = unitInformation.unit.minValue
            // Labels each entry with its unit suffix, for example "10 min" or "5 '".
            formatter = NumberPicker.Formatter { "$it ${unitInformation.unit.subfix}" }
            // Scrolling past either end of the range wraps around to the other end.
            wrapSelectorWheel = true

            // Reads the picker's own value instead of the listener arguments, so the field always
            // mirrors what is shown.
            setOnValueChangedListener { _, _, _ ->
                currentUnitValue = value
            }
        }

        // Seconds
        view.findViewById<NumberPicker>(R.id.number_picker_seconds).apply {
            maxValue = unitInformation.subUnit.maxValue
            value = currentSubUnitValue
            minValue = unitInformation.subUnit.minValue
            formatter = NumberPicker.Formatter { "$it ${unitInformation.subUnit.subfix}" }
            wrapSelectorWheel = true

            setOnValueChangedListener { _, _, _ ->
                currentSubUnitValue = value
            }
        }

        // Next is enabled at once because the seeded values already form an answer.
        enableNext()
    }

    override fun getAnswer() {
        // The factor is the same one create used to split a stored total.
        activityViewModel?.respondPaceHeight(question, currentUnitValue, currentSubUnitValue, unitInformation.unitToSubunitFactor)
    }
}
