/*
 * Renders one question row as a title plus a one-line summary of the previously submitted answer,
 * formatted by question subtype, and forwards taps on the whole row to the listener. bind runs on
 * every rebind, so it looks up the views and replaces the click listener each time rather than
 * keeping state in the holder.
 */
package com.weltevia.android.features.healthcoach.editweeklyplan

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.onboarding.questionnaireV2.BaseQuestion
import com.weltevia.android.features.onboarding.questionnaireV2.DateQuestion
import com.weltevia.android.features.onboarding.questionnaireV2.MultipleChoiceQuestion
import com.weltevia.android.features.onboarding.questionnaireV2.PaceHeightQuestion
import com.weltevia.android.features.onboarding.questionnaireV2.RangeQuestion
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.getInchesToHeight
import com.weltevia.android.util.getSecondsToPace
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class EditQuestionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(q: BaseQuestion, listener: OnItemClickListener<BaseQuestion>) {
        val title = itemView.findViewById<TextView>(R.id.edit_question_title)
        title.text = (q.text)

        val answer = when (q) {
            is DateQuestion -> {
                // The stored answer goes straight into the Joda DateTime constructor, and the
                // pattern renders the full month name, two-digit day and four-digit year.
                val dateTime = DateTime(q.previouslySubmittedAnswer)
                val formatter = DateTimeFormat.forPattern("MMMM dd, YYYY")
                dateTime.toString(formatter)
            }
            is MultipleChoiceQuestion -> {
                // Builds ", text" pieces in the order of the submitted ids, matching each id
                // against the answer ids; ids with no matching answer add nothing. Example: ids
                // [2, 5] with texts Walk and Run give ", Walk, Run", which is trimmed to "Walk,
                // Run". A null answer shows "".
                var textAnswer = ""
                q.previouslySubmittedAnswer?.let {
                    it.forEach { answerId ->
                        q.answers.forEach { answer ->
                            textAnswer = if (answerId == answer.id) "$textAnswer, ${answer.text}" else textAnswer
                        }
                    }
                    // Drop the leading ", " separator
                    if (textAnswer.isNotEmpty()) {
                        textAnswer = textAnswer.substring(2, textAnswer.length)
                    }
                }
                textAnswer
            }
            is RangeQuestion -> {
                // The unit is appended with a leading space only when it is non-blank. For
                // example, 30 with unit "min" shows "30 min", while a blank or null unit shows
                // just "30". A null answer shows an empty string.
                q.previouslySubmittedAnswer?.let {answerValue ->
                    "${answerValue}${q.unit?.run { if (isBlank()) return@run "" else return@run " ${q.unit}" } ?: ""}"
                } ?: ""
            }
            is PaceHeightQuestion -> {
                // Pace questions format the stored value as seconds, and all others format it as
                // inches, using the util extensions.
                q.previouslySubmittedAnswer?.let {answerValue ->
                    if (q.isPace) answerValue.getSecondsToPace() else answerValue.getInchesToHeight()
                } ?: ""
            }
            else -> {
                // Other subtypes show their paramKey instead of an answer.
                q.paramKey
            }
        }

        val content = itemView.findViewById<TextView>(R.id.edit_question_answer)
        content.text = answer
        itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener.onItemClicked(q)
            }
        })
    }
}
