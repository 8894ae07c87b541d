/*
 * Binds one answer option to a list row. It fills in the text, and shows the note and icon only
 * when their values are present, loading the icon from a URL with Picasso. It then colours the
 * icon, text and note according to the option's selected flag. Clicks go to the caller's callback,
 * and the holder keeps no state between binds.
 */
package com.weltevia.android.features.onboarding.questionnaireV2.questions

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.weltevia.android.R
import com.weltevia.android.util.getVisibility
import com.weltevia.android.util.tintIt
import com.squareup.picasso.Picasso

class ImageOptionHolder(itemView: View) : BaseOptionHolder(itemView) {

    override fun bind(option: Option, onClick: () -> Unit) {

        itemView.findViewById<AppCompatTextView>(R.id.item_text).text = option.answer.text

        // Visibility is set in both branches so that a view that was bound before doesn't keep a
        // stale note.
        if (option.answer.note != null) {
            itemView.findViewById<AppCompatTextView>(R.id.item_note).text = option.answer.note
            itemView.findViewById<AppCompatTextView>(R.id.item_note).visibility = getVisibility(true)
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.item_note).visibility = getVisibility(false)
        }

        // Picasso loads the icon asynchronously, so the view becomes visible as soon as the
        // request starts, before the image arrives.
        if (option.answer.iconUrl != null) {
            Picasso
                    .get()
                    .load(option.answer.iconUrl)
                    .into(itemView.findViewById<ImageView>(R.id.item_icon))
            itemView.findViewById<ImageView>(R.id.item_icon).visibility = getVisibility(true)
        } else {
            itemView.findViewById<ImageView>(R.id.item_icon).visibility = getVisibility(false)
        }

        // The tint is applied even when no icon URL exists, so a hidden icon still gets the colour
        // for the current state.
        if (option.selected) {
            itemView.findViewById<ImageView>(R.id.item_icon).tintIt(color(R.color.questionnaire_selected_image_question))
            itemView.findViewById<AppCompatTextView>(R.id.item_text).setTextColor(color(R.color.questionnaire_selected_image_question_text_color_selected))
            itemView.findViewById<AppCompatTextView>(R.id.item_note).setTextColor(color(R.color.questionnaire_selected_image_question_note_color_selected))
        } else {
            itemView.findViewById<ImageView>(R.id.item_icon).tintIt(color(R.color.questionnaire_unselected_image_question))
            itemView.findViewById<AppCompatTextView>(R.id.item_text).setTextColor(color(R.color.questionnaire_selected_image_question_text_color_unselected))
            itemView.findViewById<AppCompatTextView>(R.id.item_note).setTextColor(color(R.color.questionnaire_selected_image_question_note_color_unselected))
        }

        // Each bind replaces any earlier listener, so a click always runs the callback from the
        // latest bind.
        itemView.setOnClickListener {
            onClick.invoke()
        }

        // Setting isSelected on the root view lets state-based drawables follow the same flag as
        // the colours above.
        itemView.isSelected = option.selected
    }

    /**
     * Resolves a colour resource against the row's context and its theme.
     */
    fun color(colorId: Int): Int = ContextCompat.getColor(itemView.context, colorId)
}
