/*
 * Shows a class as a padded vertical bar, with a single-line title over a single-line trainer
 * name; setData fills both lines and makes the whole bar the click target.
 */
package com.weltevia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.util.dpToPx

/**
 * The bar that shows the class playing in the background; a tap on it goes to the player.
 */
class CurrentPlayingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : LinearLayout(context, attrs, defStyleAttr) {

  private val title = TextView(context).apply { setSingleLine() }
  private val trainer = TextView(context).apply { setSingleLine() }

  init {
    orientation = VERTICAL
    gravity = Gravity.CENTER_VERTICAL
    setPadding(16.dpToPx, 8.dpToPx, 16.dpToPx, 8.dpToPx)
    addView(title)
    addView(trainer)
  }

  fun setData(cls: WorkoutClass?, listener: View.OnClickListener) {
    // A null class empties both lines, so no text from an earlier class stays.
    title.text = cls?.name ?: ""
    trainer.text = cls?.trainer?.name ?: ""
    // GONE rather than INVISIBLE, so when there is no trainer name the title alone is centred
    // vertically.
    trainer.visibility = if (cls?.trainer?.name.isNullOrEmpty()) View.GONE else View.VISIBLE
    // Each call replaces any listener set earlier.
    setOnClickListener(listener)
  }
}
