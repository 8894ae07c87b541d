package com.lf.api;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.lf.api.exceptions.FailedToWriteException;

import java.util.List;

/**
 * Plays a recorded GPS route back to the console as incline: the grade of each leg of the route
 * is sent when the leg began, timed from the first location.
 */
class ReplayManager {
	static final double MAX_INCLINE = 15.0;
	private static ReplayManager instance;
	private final Handler handler = new Handler(Looper.getMainLooper());

	static synchronized ReplayManager getInstance(Context context) {
		if (instance == null) {
			instance = new ReplayManager();
		}
		return instance;
	}

	/** Replaces any replay in progress. */
	void start(List<Location> route) throws FailedToWriteException {
		if (route == null || route.size() < 2) {
			throw new FailedToWriteException("A replay route needs at least two locations");
		}
		handler.removeCallbacksAndMessages(null);
		long startTime = route.get(0).getTime();
		for (int i = 1; i < route.size(); i++) {
			Location from = route.get(i - 1);
			Location to = route.get(i);
			float meters = from.distanceTo(to);
			if (meters <= 0 || !from.hasAltitude() || !to.hasAltitude()) {
				continue;
			}
			double grade = (to.getAltitude() - from.getAltitude()) * 100.0 / meters;
			final double incline = Math.round(Math.max(0, Math.min(MAX_INCLINE, grade)) * 2) / 2.0;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					WorkoutManager.getInstance().sendSetWorkoutIncline(incline);
				}
			}, Math.max(0, from.getTime() - startTime));
		}
	}
}
