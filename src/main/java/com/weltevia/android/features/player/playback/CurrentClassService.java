package com.weltevia.android.features.player.playback;

import android.content.Context;

import com.weltevia.android.factories.IntentFactory;
import com.weltevia.android.features.common.data.models.WorkoutClass;

/**
 * Keeps the playing class in memory for the life of the process.
 */
public class CurrentClassService implements ClassService {

    private final Context context;
    private final IntentFactory intentFactory;
    private WorkoutClass currentClass;

    public CurrentClassService(Context context, IntentFactory intentFactory) {
        this.context = context;
        this.intentFactory = intentFactory;
    }

    @Override
    public WorkoutClass getCurrentClass() {
        return currentClass;
    }

    @Override
    public void setCurrentClass(WorkoutClass workoutClass) {
        this.currentClass = workoutClass;
    }

    @Override
    public void reset() {
        currentClass = null;
    }

    @Override
    public void forceStopCurrentClass() {
        // The "force" extra makes the service stop playback and tear itself down.
        context.startService(intentFactory.newStopMusicServiceIntent(true));
        reset();
    }
}
