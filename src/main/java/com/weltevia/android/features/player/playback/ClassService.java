package com.weltevia.android.features.player.playback;

import com.weltevia.android.features.common.data.models.WorkoutClass;

/**
 * Holds the class that the music service plays, shared by the player and every screen that
 * shows the now-playing bar.
 */
public interface ClassService {

    /**
     * The class being played, or null when none is.
     */
    WorkoutClass getCurrentClass();

    void setCurrentClass(WorkoutClass workoutClass);

    /**
     * Forgets the current class.
     */
    void reset();

    /**
     * Stops the music service and forgets the current class.
     */
    void forceStopCurrentClass();
}
