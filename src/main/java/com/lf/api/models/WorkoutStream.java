/*
 * Mutable holder for one live sample, with a plain getter and setter per field and no checks or
 * conversions. StreamData's FTMS readers create a fresh instance for each notification and set
 * only the fields whose flag bits the record carries. Any field the record lacked stays 0.0, or 0
 * for workoutState, so a zero can mean either a real zero or a value that was not sent.
 */
package com.lf.api.models;

/**
 * One sample of live workout data from the console.
 */
public class WorkoutStream {
	private double workoutElapseSeconds; // elapsed workout time, seconds
	/**
	 * StreamData sets this to elapsed plus remaining seconds, so elapsed 120 and remaining 480
	 * give 600; with no elapsed field it is just the remaining time.
	 */
	private double targetWorkoutSeconds;
	private double accumulatedCalories; // kcal
	private double targetCalories;
	private double accumulatedDistance; // metres
	private double targetDistance;
	/**
	 * Filled from treadmill records as the raw count divided by 10 (raw 25 gives 2.5), but from
	 * stair climber records as the raw count unscaled.
	 */
	private double accumulatedDistanceClimbed;
	private double targetDistanceClibmed;
	/**
	 * Bike records store half the raw value (raw 180 gives 90.0); cross trainer and stair climber
	 * records store the raw value as is.
	 */
	private double currentSpeedRPM;
	/**
	 * Set from FTMS records as the raw 16-bit value divided by 100, so raw 250 gives 2.5.
	 */
	private double currentSpeed;
	private double targetSpeed;
	/**
	 * Signed: FTMS records give tenths, so raw -15 gives -1.5.
	 */
	private double currentIncline;
	private double targetIncline;
	private double currentHeartRate; // beats per minute
	private double targetHeartRate;
	private double currentResistance;
	/**
	 * Bike records store the signed raw value; cross trainer records divide it by 10, so raw 35
	 * gives 3.5.
	 */
	private double currentLevel;
	private int workoutState; // 1 running, 2 paused, 3 and 4 ended
	private double _elapsedHRZone;
	private double _targetHrZone;

	public double getWorkoutElapseSeconds() {
		return workoutElapseSeconds;
	}

	public void setWorkoutElapseSeconds(double value) {
		workoutElapseSeconds = value;
	}

	public double getTargetWorkoutSeconds() {
		return targetWorkoutSeconds;
	}

	public void setTargetWorkoutSeconds(double value) {
		targetWorkoutSeconds = value;
	}

	public double getAccumulatedCalories() {
		return accumulatedCalories;
	}

	public void setAccumulatedCalories(double value) {
		accumulatedCalories = value;
	}

	public double getTargetCalories() {
		return targetCalories;
	}

	public void setTargetCalories(double value) {
		targetCalories = value;
	}

	public double getAccumulatedDistance() {
		return accumulatedDistance;
	}

	public void setAccumulatedDistance(double value) {
		accumulatedDistance = value;
	}

	public double getTargetDistance() {
		return targetDistance;
	}

	public void setTargetDistance(double value) {
		targetDistance = value;
	}

	public double getAccumulatedDistanceClimbed() {
		return accumulatedDistanceClimbed;
	}

	public void setAccumulatedDistanceClimbed(double value) {
		accumulatedDistanceClimbed = value;
	}

	public double getTargetDistanceClibmed() {
		return targetDistanceClibmed;
	}

	public void setTargetDistanceClibmed(double value) {
		targetDistanceClibmed = value;
	}

	public double getCurrentSpeedRPM() {
		return currentSpeedRPM;
	}

	public void setCurrentSpeedRPM(double value) {
		currentSpeedRPM = value;
	}

	public double getCurrentSpeed() {
		return currentSpeed;
	}

	public void setCurrentSpeed(double value) {
		currentSpeed = value;
	}

	public double getTargetSpeed() {
		return targetSpeed;
	}

	public void setTargetSpeed(double value) {
		targetSpeed = value;
	}

	public double getCurrentIncline() {
		return currentIncline;
	}

	public void setCurrentIncline(double value) {
		currentIncline = value;
	}

	public double getTargetIncline() {
		return targetIncline;
	}

	public void setTargetIncline(double value) {
		targetIncline = value;
	}

	public double getCurrentHeartRate() {
		return currentHeartRate;
	}

	public void setCurrentHeartRate(double value) {
		currentHeartRate = value;
	}

	public double getTargetHeartRate() {
		return targetHeartRate;
	}

	public void setTargetHeartRate(double value) {
		targetHeartRate = value;
	}

	public double getCurrentResistance() {
		return currentResistance;
	}

	public void setCurrentResistance(double value) {
		currentResistance = value;
	}

	public double getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(double value) {
		currentLevel = value;
	}

	public int getWorkoutState() {
		return workoutState;
	}

	public void setWorkoutState(int value) {
		workoutState = value;
	}

	public double get_elapsedHRZone() {
		return _elapsedHRZone;
	}

	public void set_elapsedHRZone(double value) {
		_elapsedHRZone = value;
	}

	public double get_targetHrZone() {
		return _targetHrZone;
	}

	public void set_targetHrZone(double value) {
		_targetHrZone = value;
	}
}
