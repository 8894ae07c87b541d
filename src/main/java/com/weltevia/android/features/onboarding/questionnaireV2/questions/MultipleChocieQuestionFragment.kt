/*
 * Shows one multiple-choice question as a vertical list of options and can pre-select options
 * passed in through the arguments bundle. The companion's create stores the question and any
 * earlier selection in the bundle. onViewCreated works out the selection limits, filters the
 * answers, and gives them to OptionsV2Adapter, whose Boolean callback switches Next on or off.
 * getAnswer and getData both cast the adapter, so they need onViewCreated to have run first.
 */
package com.weltevia.android.features.onboarding.questionnaireV2.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.weltevia.android.R
import com.weltevia.android.features.onboarding.questionnaireV2.MultipleChoiceQuestion
import com.weltevia.android.util.getVisibility
import com.weltevia.android.views.recycler.SpacesItemDecoration

import kotlinx.android.synthetic.main.fragment_question_multiplechoice.*

class MultipleChocieQuestionFragment : BaseQuestionFragmentV2<MultipleChoiceQuestion>() {

    // Read from the arguments once, on first use. An empty stored array counts as no earlier
    // selection (null), so both the adapter and the check at the end of onViewCreated see only
    // real selections.
    private val selectedOptions: Array<Option>? by lazy {
        arguments!!.getParcelableArray(SELECTED_OPTIONS)?.let {
            if (it.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                it as Array<Option>
            } else {
                null
            }
        }
    }

    //region View initialization
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_question_multiplechoice, container, false)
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

        (recycler_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_view.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycler_view.addItemDecoration(SpacesItemDecoration(resources,
                R.dimen.questionnaire_options_spacing))

        // Single-select questions are fixed at exactly one choice. Multi-select falls back to all
        // answers as the maximum and one as the minimum; for example, five answers with no limits
        // give max 5 and min 1.
        val maxNumberSelected: Int = if (question.isMultiSelect) question.maxNumberSelected ?: question.answers.size
        else 1
        val minNumberSelected: Int = if (question.isMultiSelect) question.minNumberSelected ?: 1
        else 1
        // Answers with a showIf are kept only if the activity view model approves them. Answers
        // without one, or any answer when no view model is attached, stay in the list.
        recycler_view.adapter = OptionsV2Adapter(selectedOptions, question.answers.filter {
            it.showIf?.let { showIf -> activityViewModel?.evaluateShowIf(showIf) ?: true }
                    ?: true
        }, maxNumberSelected, minNumberSelected) {
            if (it) {
                this.enableNext()
            } else {
                this.disableNext()
            }
        }
        // A restored selection that is not empty turns Next on here directly, on top of what the
        // adapter callback reports.
        selectedOptions?.takeIf { it.isNotEmpty() }?.let {
            enableNext()
        }
    }
    //endregion

    //region Answer responses
    override fun getAnswer() {
        // Sends the adapter's whole item list to the view model.
        activityViewModel?.respondMultipleChoice(question, (recycler_view.adapter as OptionsV2Adapter).items)
    }
    //endregion

    //region Answer Accessors
    fun getData(): List<Option> {
        return (recycler_view.adapter as OptionsV2Adapter).items
    }
    //endregion

    companion object {
        /**
         * A null selectedValue leaves the key unset. An empty list is stored, but selectedOptions
         * later reads it as null.
         */
        fun create(question: MultipleChoiceQuestion, selectedValue: List<Option>?): MultipleChocieQuestionFragment {
            return MultipleChocieQuestionFragment().apply {
                arguments = createBundle(question)
                selectedValue?.let {
                    this.arguments?.putParcelableArray(SELECTED_OPTIONS, it.toTypedArray())
                }
            }
        }

        const val SELECTED_OPTIONS = "options"
    }
}
