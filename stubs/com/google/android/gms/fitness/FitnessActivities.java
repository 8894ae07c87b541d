// Stand-in for Google Play services Fitness' com.google.android.gms.fitness.FitnessActivities
// (not served): the activity names a session is tagged with.
package com.google.android.gms.fitness;

public final class FitnessActivities {

    public static final String BIKING_SPINNING = "biking.spinning";
    public static final String ELLIPTICAL = "elliptical";
    public static final String MEDITATION = "meditation";
    public static final String OTHER = "other";
    public static final String ROWING = "rowing";
    public static final String RUNNING = "running";
    public static final String RUNNING_TREADMILL = "running.treadmill";
    public static final String STRENGTH_TRAINING = "strength_training";
    public static final String YOGA = "yoga";

    private FitnessActivities() {
    }
}
