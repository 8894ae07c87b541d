package com.lf.api.models;

import android.location.Location;

import java.util.List;

/**
 * A preset that replays a recorded GPS route: when the console selects it, the route's grade is
 * played back to the console as incline (see ReplayManager).
 */
public class GpsReplayPreset extends WorkoutPreset {
	private final List<Location> replayLocationsList;

	public GpsReplayPreset(String workoutName, String fileName, String presetXMLString, List<Location> replayLocationsList) {
		super(workoutName, fileName, presetXMLString);
		this.replayLocationsList = replayLocationsList;
	}

	public List<Location> getReplayLocationsList() {
		return replayLocationsList;
	}
}
