/*
 * Immutable style settings for the workout card play button: its type, its style id and a
 * highlight whose colors may be null while border width stays an integer.
 */
package com.weltevia.android.factories

data class AppStyles(
        val workoutCardPlayButton: WorkoutCardPlayButton) {


    data class WorkoutCardPlayButton(
            val buttonType: String,
            val highlight: Highlight,
            val styleId: String) {


        data class Highlight(
                val backgroundColor: String?,
                val borderColor: String?,
                val borderWidth: Int,
                val textColor: String?)
    }
}
