package com.weltevia.android.listener;

import com.weltevia.android.features.common.data.models.WorkoutClass;

/**
 * Listener for the actions of a workout card.
 */
public interface OnWorkoutClickListener {
    /**
     * Called when the card is tapped, to open the class.
     */
    void onClassClicked(WorkoutClass item);

    /**
     * Called when the card's play button is tapped, to start the class.
     */
    void onStartClicked(WorkoutClass item);

    /**
     * Called when the card's bookmark is tapped.
     */
    void onBookmark(WorkoutClass item);
}
