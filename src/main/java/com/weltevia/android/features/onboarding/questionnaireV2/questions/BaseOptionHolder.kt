/*
 * Base RecyclerView holder whose subclasses bind an Option and wire a click callback to it.
 */
package com.weltevia.android.features.onboarding.questionnaireV2.questions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseOptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(option: Option, onClick: () -> Unit)
}
