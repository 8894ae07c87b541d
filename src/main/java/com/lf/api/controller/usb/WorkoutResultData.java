package com.lf.api.controller.usb;

/**
 * A workout result file being received from an lfopen1 console, chunk by chunk.
 */
public class WorkoutResultData {
	public String mFileName;
	/** One entry per chunk index; null until the first chunk says how many there are. */
	public int[][] chunks;
	public int chunksReceived;
}
