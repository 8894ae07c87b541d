package com.lf.api.models;

/**
 * What is known of the connected console when onConnected is called.
 */
public class EquipmentInformation {
	/** The console's CSAFE device type id; null when unknown. */
	public Integer lifefitnessCsafeId;
	/** Generic equipment type (1 treadmill, 2 bike, 4 stepper, 5 cross trainer); null when unknown. */
	public Integer fitnessEquipment;
	public boolean startWorkoutPreset;
	public boolean supportWorkoutLibraryList;
	public boolean supportWorkoutSummary;
}
