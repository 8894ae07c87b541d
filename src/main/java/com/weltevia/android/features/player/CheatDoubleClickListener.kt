/*
 * On a double tap, drives the player activity to its end: position at the maximum duration, 80%
 * completion and a large elapsed total, then toggles playback and opens the end-workout
 * confirmation.
 */
package com.weltevia.android.features.player

import android.view.View

import com.weltevia.android.util.DoubleClickListener

class CheatDoubleClickListener(private val activity: PlayerNewActivity) : DoubleClickListener() {
    override fun onSingleClick(v: View) {
    }

    override fun onDoubleClick(v: View) {
        activity.currentPosition = activity.durationManager.maxDuration
        activity.percentCompleted = 0.80f

        activity.durationManager.total = 4000000000
        activity.playPause()
        activity.onEndWorkoutClick()
        activity.showToast("Cheating mode!")
    }
}
