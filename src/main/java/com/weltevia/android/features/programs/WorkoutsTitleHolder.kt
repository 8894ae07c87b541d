/*
 * Row holder that shows a WorkoutsTitle's text in the program detail title view; a null title
 * leaves the view empty.
 */
package com.weltevia.android.features.programs

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R

class WorkoutsTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleTxt: TextView = itemView.findViewById(R.id.program_detail_title)
    fun bind(workouts: WorkoutsTitle) {
        titleTxt.text = workouts.title
    }
}
