package com.lf.api.models;

/**
 * A workout preset offered to the console: its names and its preset XML, Base64 encoded.
 */
public class WorkoutPreset {
	private final String workoutName;
	private final String fileName;
	private final String presetXMLString;

	public WorkoutPreset(String workoutName, String fileName, String presetXMLString) {
		this.workoutName = workoutName;
		this.fileName = fileName;
		this.presetXMLString = presetXMLString;
	}

	public String getWorkoutName() {
		return workoutName;
	}

	public String getFileName() {
		return fileName;
	}

	/** The preset XML, Base64 encoded. */
	public String getPresetXMLString() {
		return presetXMLString;
	}
}
