package com.lf.ble.wahoo;

import java.nio.BufferUnderflowException;

/**
 * The end-of-workout summary of a Wahoo console: the totals, in the layout of the measurement
 * record (WahooFormatStream).
 */
public class WahooWorkoutSummary extends WahooFormatStream {

	/** A truncated summary keeps the totals read before its end. */
	public void extractValues(byte[] value) {
		try {
			parse(value);
		} catch (BufferUnderflowException | NullPointerException e) {
			e.printStackTrace();
		}
	}
}
