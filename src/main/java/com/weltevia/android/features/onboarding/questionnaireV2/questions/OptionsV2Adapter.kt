/*
 * Shows questionnaire answers as selectable RecyclerView rows, wrapping each AnswerItem in an
 * Option that carries a selected flag. The constructor restores earlier selections. Each tap
 * applies single-select, exclusive or capped multi-select rules. It then reports to enableContinue
 * whether enough options are selected and redraws every row.
 */
package com.weltevia.android.features.onboarding.questionnaireV2.questions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.onboarding.questionnaireV2.AnswerItem
import timber.log.Timber

/**
 * enableContinue gets true once the selected count reaches minSelections; its return value is
 * ignored.
 */
class OptionsV2Adapter(
        selectedValues: Array<Option>?,
        questions: List<AnswerItem>,
        private val maxSelections: Int,
        private val minSelections: Int,
        private val enableContinue: (Boolean) -> Any
) : RecyclerView.Adapter<BaseOptionHolder>() {

    companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_DETAILED = 1
    }

    val items = mutableListOf<Option>()

    init {
        // Restore the previous selection state of each question, if any
        selectedValues?.let {items.addAll( questions.map {
            // Uses the flag of the first restored Option whose answer equals this question;
            // unmatched questions start unselected.
            val selected = selectedValues.filter {opt -> opt.answer == it }.map {opt ->  opt.selected }.firstOrNull() ?: false
            Option(it, selected)
        })
        } ?: run {
            items.addAll( questions.map {
                Option(it, false)
            })
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The result matches TYPE_DETAILED or TYPE_DEFAULT, which onCreateViewHolder uses to pick
        // the image layout.
        return when(items[position].answer.viewType){
            "detailed" -> 1
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseOptionHolder {
        return if (1 == viewType) {
            val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_question_list_v2_image, parent, false)
            ImageOptionHolder(view)
        } else {
            val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_question_list_v2, parent, false)
            OptionHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseOptionHolder, position: Int) {
        holder
                .bind(items[position]) {
                    Timber.d(">>>> selection logic min: $minSelections - max: $maxSelections ")
                    // Single-select: clear the other rows and toggle this one, so tapping the
                    // selected row leaves nothing selected.
                    if (maxSelections == 1){
                        items.filterIndexed { index, _ -> index != position }.forEach {
                            it.selected = false
                        }
                        items[position].selected = !items[position].selected
                    } else if (items[position].answer.overrideMultiSelect) {
                        items.filterIndexed { index, _ -> index != position }.forEach {
                            it.selected = false
                        }
                        items[position].selected = !items[position].selected
                    } else {
                        // A regular tap first drops any exclusive answers.
                        items.filter { it.answer.overrideMultiSelect }.forEach {
                            it.selected = false
                        }
                        // Example: maxSelections 3 with three selected; tapping a fourth
                        // unselected row is ignored, while tapping a selected one deselects it.
                        if ((items.filter { it.selected }.size >= maxSelections) && !items[position].selected) {
                            Timber.d("Max selection arrived")
                        } else {
                            items[position].selected = !items[position].selected
                        }
                    }
                    enableContinue.invoke(items.filter { it.selected }.size >= minSelections)
                    // Other rows' flags may have changed, so every row is rebound.
                    notifyDataSetChanged()
                }
    }
}
