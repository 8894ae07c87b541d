package com.lf.api;

import android.bluetooth.BluetoothDevice;

/**
 * Callback of WorkoutManager.scanforCompatibleEquipments, called on the main thread.
 */
public interface LifefitnessLEScanResult {
	void onScanStart();

	/** lfopenType is one of WorkoutManager.LFOPEN_SERIES_*; each device is reported once. */
	void onLifeFitnessEquipmentFound(BluetoothDevice device, int rssi, int lfopenType);

	void onScanEnd();
}
