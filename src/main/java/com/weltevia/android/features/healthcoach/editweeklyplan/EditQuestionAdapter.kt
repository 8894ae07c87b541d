/*
 * Feeds a list of questions into a RecyclerView: each row is inflated from item_edit_questionnaire
 * and filled by EditQuestionHolder.bind, which also receives the shared click listener.
 */
package com.weltevia.android.features.healthcoach.editweeklyplan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.onboarding.questionnaireV2.BaseQuestion
import com.weltevia.android.listener.OnItemClickListener

/**
 * The list is held by reference, so when a caller changes its contents it must notify the adapter;
 * the activity does this in showListOfQuestion.
 */
class EditQuestionAdapter(val questions: List<BaseQuestion>, val listener: OnItemClickListener<BaseQuestion>)
    : RecyclerView.Adapter<EditQuestionHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditQuestionHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_edit_questionnaire, parent, false)
        return EditQuestionHolder(itemView)
    }

    override fun getItemCount() = questions.size

    override fun onBindViewHolder(holder: EditQuestionHolder, position: Int) {
        val question = questions[position]
        holder.bind(question, listener)
    }
}
