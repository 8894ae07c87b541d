package com.lf.api;

/**
 * Connection events of a GATT session (WahooFlow) reported back to WorkoutManager.
 */
public interface Lfopen2BleConnectionState {
	void onConnected();

	void onDisconnected();

	void onError(Exception e);
}
