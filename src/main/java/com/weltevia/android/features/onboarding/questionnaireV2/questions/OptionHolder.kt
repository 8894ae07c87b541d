/*
 * Binds one option row: it shows the answer text, sends clicks to the given callback, and sets the
 * row's selected state.
 */
package com.weltevia.android.features.onboarding.questionnaireV2.questions

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.weltevia.android.R

class OptionHolder(itemView: View) : BaseOptionHolder(itemView) {

    private val textTitle = itemView.findViewById<AppCompatTextView>(R.id.text_content)

    override fun bind(option: Option, onClick: () -> Unit) {
        this.textTitle.text = option.answer.text
        // The click listener is replaced on every bind, so a recycled row only calls the latest
        // callback.
        itemView.setOnClickListener { onClick() }
        itemView.isSelected = option.selected
    }
}
