/*
 * Callback contract a console session implements. The base GattCallbacks calls seven of these
 * methods: connect, disconnect, discovery success and failure, write success and failure, and
 * console notification.
 */
package com.lf.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import com.lf.ble.StreamData;

/**
 * Receives the GATT events of a console session from GattCallbacks.
 */
public interface IGattCallbackHandler {
	void deviceUnpairedNormally(BluetoothDevice device);

	void gattDeviceConnected_Callback();

	byte[] gattGetCharDataForDevice_Callback(BluetoothDevice d, BluetoothGattCharacteristic characteristic);

	void gattSetCharDataForDevice_Callback(BluetoothDevice d, byte[] dataArray);

	void gattDeviceDisconnected_Callback();

	/**
	 * Called for any non-success write status; GattCallbacks passes no status code.
	 */
	void gattWriteFailed_Callback();

	void gattWriteSuccess_Callback();

	void lfopen2Login_Callback(BluetoothDevice d);

	void serviceDiscoveryFailed_Callback();

	void eurotasDataRec(byte[] valueCharacter);

	void serviceDiscoverySuccess_Callback();

	void sendUserData_Callback();

	void currentStateChange_Callback(byte[] dataArray);

	void sendCurrentStatus_Callback();

	void workoutSummaryChunkReceived_Callback(byte[] dataArray);

	void consoleNotification_Callback(BluetoothGattCharacteristic gattCharacteristic);

	/**
	 * The StreamData passed here can decode to null for empty, truncated or unknown records.
	 */
	void consoleStreamData_Callback(StreamData streamData);
}
