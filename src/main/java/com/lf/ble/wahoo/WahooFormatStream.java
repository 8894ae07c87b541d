package com.lf.ble.wahoo;

import com.lf.api.models.WorkoutStream;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A Wahoo equipment measurement record. Little-endian: 16-bit flags, then each field whose flag
 * bit is set, in bit order: 0 speed (uint16, 0.01 km/h), 1 cadence (uint16, rpm), 2 distance
 * (uint24, m), 3 incline (sint16, 0.01 %), 4 resistance level (uint8), 5 energy (uint16, kcal),
 * 6 heart rate (uint8, bpm), 7 elapsed time (uint16, s), 8 remaining time (uint16, s).
 */
public class WahooFormatStream {
	protected int flags;
	protected double speedKph;
	protected int cadence;
	protected int distanceMeters;
	protected double inclinePercent;
	protected int resistanceLevel;
	protected int calories;
	protected int heartRate;
	protected int elapsedSeconds;
	protected int remainingSeconds;

	protected WahooFormatStream() {
	}

	public WahooFormatStream(byte[] value) {
		parse(value);
	}

	/** A record shorter than its flags announce throws a runtime exception. */
	protected void parse(byte[] value) {
		ByteBuffer b = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
		flags = b.getShort() & 0xFFFF;
		if (has(0)) speedKph = (b.getShort() & 0xFFFF) / 100.0;
		if (has(1)) cadence = b.getShort() & 0xFFFF;
		if (has(2)) distanceMeters = (b.getShort() & 0xFFFF) | ((b.get() & 0xFF) << 16);
		if (has(3)) inclinePercent = b.getShort() / 100.0;
		if (has(4)) resistanceLevel = b.get() & 0xFF;
		if (has(5)) calories = b.getShort() & 0xFFFF;
		if (has(6)) heartRate = b.get() & 0xFF;
		if (has(7)) elapsedSeconds = b.getShort() & 0xFFFF;
		if (has(8)) remainingSeconds = b.getShort() & 0xFFFF;
	}

	private boolean has(int bit) {
		return (flags & (1 << bit)) != 0;
	}

	public double getSpeedKph() {
		return speedKph;
	}

	public int getDistanceMeters() {
		return distanceMeters;
	}

	public int getCalories() {
		return calories;
	}

	public int getHeartRate() {
		return heartRate;
	}

	public int getElapsedSeconds() {
		return elapsedSeconds;
	}

	public WorkoutStream toLfconnectStream() {
		WorkoutStream stream = new WorkoutStream();
		stream.setCurrentSpeed(speedKph);
		stream.setCurrentSpeedRPM(cadence);
		stream.setAccumulatedDistance(distanceMeters);
		stream.setCurrentIncline(inclinePercent);
		stream.setCurrentLevel(resistanceLevel);
		stream.setAccumulatedCalories(calories);
		stream.setCurrentHeartRate(heartRate);
		stream.setWorkoutElapseSeconds(elapsedSeconds);
		if (has(8)) stream.setTargetWorkoutSeconds(elapsedSeconds + remainingSeconds);
		return stream;
	}
}
