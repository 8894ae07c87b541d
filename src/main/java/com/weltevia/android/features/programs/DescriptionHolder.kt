/*
 * View holder that fills the four text views of a program description row from a Description. Each
 * view whose text fails notEmpty is hidden.
 */
package com.weltevia.android.features.programs

import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.util.notEmpty

class DescriptionHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * These lookups run once at construction. A missing id leaves null in a non-null TextView
     * property and throws there.
     */
    private val titleTxt: TextView = itemView.findViewById(R.id.program_detail_description_title)
    private val subtitleTxt: TextView = itemView.findViewById(R.id.program_detail_description_subtitle)
    private val topCaptionTxt: TextView = itemView.findViewById(R.id.program_detail_description_top_caption)
    private val descriptionTxt: TextView = itemView.findViewById(R.id.program_detail_description_description)

    fun bind(description: Description) {
        titleTxt.text = description.title
        // Each view's visibility follows its own value. A recycled row bound to a Description
        // without a subtitle hides that view rather than showing it blank.
        titleTxt.isVisible = description.title.notEmpty()

        topCaptionTxt.text = description.topCaption
        topCaptionTxt.isVisible = description.topCaption.notEmpty()

        subtitleTxt.text = description.subtitle
        subtitleTxt.isVisible = description.subtitle.notEmpty()

        descriptionTxt.text = description.description
        descriptionTxt.isVisible = description.description.notEmpty()
    }
}
