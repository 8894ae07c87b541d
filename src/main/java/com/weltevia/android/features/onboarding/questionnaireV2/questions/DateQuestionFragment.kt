/*
 * Shows a date question and lets the user pick a date through a spinner dialog. The starting value
 * is the date passed to create, else the previously submitted answer, else the question default.
 * The chosen date lives in currentValue, which the dialog callback overwrites and getAnswer sends
 * to the activity view model. Next is enabled as soon as the view is created.
 */
package com.weltevia.android.features.onboarding.questionnaireV2.questions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.weltevia.android.R
import com.weltevia.android.features.onboarding.questionnaireV2.DateQuestion
import com.weltevia.android.util.getVisibility
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class DateQuestionFragment : BaseQuestionFragmentV2<DateQuestion>() {

    /**
     * Date that is shown and later submitted; set in onViewCreated and replaced on each picker
     * selection.
     */
    var currentValue: DateTime? = null

    /**
     * Null when create had no selection, so the default or previous answer applies.
     */
    private val selectedDate: DateTime? by lazy {
        // Parses the ISO-8601 string that create stored with DateTime.toString back into a
        // DateTime.
        arguments!!.getString(SELECTED_DATE, null)?.let { DateTime(it) }
    }

    companion object {
        const val SELECTED_DATE = "date"

        /**
         * With a null selection nothing extra is stored, so selectedDate stays null and the other
         * sources decide the start value.
         */
        fun create(question: DateQuestion, selectedValue: DateTime?) = DateQuestionFragment().apply {
            arguments = createBundle(question)

            selectedValue?.apply {
                arguments?.putString(SELECTED_DATE, toString())
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_question_date, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatTextView>(R.id.text_question).text = question.text

        // The note view is shown only when the question carries a note and hidden otherwise.
        question.note?.apply {
            requireView().findViewById<AppCompatTextView>(R.id.text_note).text = this
            requireView().findViewById<AppCompatTextView>(R.id.text_note).visibility = getVisibility(true)
        } ?: run { requireView().findViewById<AppCompatTextView>(R.id.text_note).visibility = getVisibility(false) }


        currentValue = selectedDate ?: DateTime(question.default)

        // Without a stored selection, the previously submitted answer beats the default.
        question.previouslySubmittedAnswer?.takeIf { selectedDate == null }?.let {
            currentValue = DateTime(it)
        }


        // Fallback starting point of thirteen years before today.
        if(currentValue==null){
            currentValue  =DateTime.now().minusYears(13)
        }

        // YYYY is Joda's year-of-era, so this renders like "March 05, 2010" in an English locale.
        requireView().findViewById<AppCompatTextView>(R.id.selected_value).text = currentValue?.toString(DateTimeFormat.forPattern("MMMM dd, YYYY"))
        requireView().findViewById<AppCompatTextView>(R.id.selected_value).setOnClickListener {
            showPicker()
        }
        // By this point currentValue is non-null, so Next can be enabled immediately.
        enableNext()
    }


    private fun showPicker() {
        // Does nothing when detached; the displayed value is refreshed before the dialog opens.
        activity?.let {


            if(currentValue==null){
                currentValue  =DateTime.now().minusYears(13)
            }
            requireView().findViewById<AppCompatTextView>(R.id.selected_value).text = currentValue?.toString(DateTimeFormat.forPattern("MMMM dd, YYYY"))

            // Joda months run 1 to 12 while the dialog uses zero-based months, hence the -1 on
            // defaultDate and minDate and the +1 in the callback; March is 3 in Joda and 2 for the
            // dialog. The upper bound is today, taken from Calendar, whose MONTH is already
            // zero-based.
            SpinnerDatePickerDialogBuilder()
                .context(activity as Context)
                .showTitle(false)
                .dialogTheme(android.R.style.Theme_Material_Light_Dialog_Alert)
                .spinnerTheme(R.style.NumberPickerStyle)
                .callback { _, year, monthOfYear, dayOfMonth ->
                    currentValue = DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, 0)
                    // The dialog can report after the fragment is detached, so the view is touched
                    // only while attached; currentValue is updated either way.
                    if (activity != null && isAdded) {
                        requireView().findViewById<AppCompatTextView>(R.id.selected_value).text = currentValue?.toString(DateTimeFormat.forPattern("MMMM dd, YYYY"))
                        requireView().findViewById<AppCompatTextView>(R.id.selected_value).isEnabled = true
                    }

                }
                .defaultDate(DateTime(currentValue).year, DateTime(currentValue).monthOfYear-1, DateTime(currentValue).dayOfMonth)
                .minDate(DateTime(question.min.time).year,DateTime(question.min.time).monthOfYear-1, DateTime(question.min.time).dayOfMonth)
                .maxDate(
                    Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH),
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                )
                .build()
                .show()

        }
    }


    /**
     * Sends nothing while currentValue or the view model is null; otherwise the date is converted
     * to java.util.Date.
     */
    override fun getAnswer() {
        currentValue?.let { activityViewModel?.respondDate(question, it.toDate()) }
    }

}
