/*
 * Shows a number-picker question and reports the chosen integer as the answer. `create` stores the
 * question and an optional earlier value in the arguments. `onViewCreated` sets the picker's
 * bounds and unit label and starts it at that value or the question's default, or at a previously
 * submitted answer when no value was passed. `currentValue` follows the picker through its change
 * listener and is what `getAnswer` sends to `respondRange`. When online, and the question has both
 * a move and a CTA text, an underlined link opens that move's video guide.
 */
package com.weltevia.android.features.onboarding.questionnaireV2.questions

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.onboarding.questionnaireV2.RangeQuestion
import com.weltevia.android.features.visualguidesplayer.VideoGuidesActivity
import com.weltevia.android.util.getVisibility
import com.shawnlin.numberpicker.NumberPicker
import kotlinx.android.synthetic.main.fragment_question_range.*

class RangeQuestionFragment : BaseQuestionFragmentV2<RangeQuestion>() {

    // `getInt` cannot return null, so `Int.MIN_VALUE` serves as the absent marker; a value
    // actually passed as `Int.MIN_VALUE` also reads back as null.
    private val selectedRange: Int? by lazy {
        arguments!!.getInt(SELECTED_RANGE, Int.MIN_VALUE).takeIf { it != Int.MIN_VALUE }
    }

    var currentValue: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_question_range, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        text_question.text = question.text
        question.note?.let {
            text_note.text = it
            text_note.visibility = getVisibility(true)
        } ?: run {
            text_note.visibility = getVisibility(false)
        }
        // Example: with no passed value and a default of 5, the picker starts at 5; after
        // `create(q, 8)` it starts at 8.
        currentValue =  selectedRange ?:  question.default

        number_picker.maxValue = question.max
        number_picker.minValue = question.min
        // With unit "kg", the value 70 shows as "70 kg"; without a unit it shows "70". With
        // wrapping on, scrolling past max continues from min.
        number_picker.formatter = NumberPicker.Formatter { value -> question.unit?.let { "$value $it" } ?: value.toString() }
        number_picker.wrapSelectorWheel = true
        number_picker.setOnValueChangedListener { picker, _, _ -> currentValue = picker.value }
        number_picker.value = currentValue

        // The previous answer is applied only when `create` got no value, so a passed value takes
        // priority over it.
        question.previouslySubmittedAnswer?.takeIf { selectedRange == null }?.let {
            number_picker.value = it
        }
        // Re-read so that `currentValue` matches what the picker shows after either assignment
        // above. Next is enabled at once because a value is always selected.
        currentValue = number_picker.value
        enableNext()

        // The link stays hidden when offline, when the question has no move, or when it has no CTA
        // text.
        if (!ParentActivity.isOffline) {
            question.move?.let { moveId ->
                val moveCTA = question.moveCTA
                moveCTA?.let {
                    val title = SpannableString(it)
                    // The underline spans the whole CTA text.
                    title.setSpan(UnderlineSpan(), 0, moveCTA.length, 0)
                    text_video.text = title
                    text_video.setOnClickListener {
                        startActivity(VideoGuidesActivity.getIntent(context!!, moveId))
                    }
                    showHideVideoLinkEvents()
                } ?: run {
                    text_video.visibility = View.GONE
                }
            } ?: run {
                text_video.visibility = View.GONE
            }
        } else text_video.visibility = View.GONE
    }

    private fun showHideVideoLinkEvents() {
        text_video.visibility = getVisibility(!ParentActivity.isOffline)
    }

    companion object {
        fun create(question: RangeQuestion, selectedValue: Int?): RangeQuestionFragment {
            val fragment = RangeQuestionFragment()
            fragment.arguments = fragment.createBundle(question)
            selectedValue?.let { fragment.arguments?.putInt(SELECTED_RANGE, it) }
            return fragment
        }

        const val SELECTED_RANGE = "range"
    }

    // Sends the value the picker last reported, which is the start value if the user never
    // scrolled.
    override fun getAnswer() {
        activityViewModel?.respondRange(question, currentValue)
    }

}
