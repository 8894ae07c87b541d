/*
 * Translates Android GATT callbacks into handler calls, reducing each status code to a success
 * branch or a failure branch. The status number is not passed on, and neither is the
 * characteristic for writes.
 */
package com.lf.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

/**
 * Passes the Android GATT callbacks on to an IGattCallbackHandler: connection, service discovery,
 * write results and notifications. Protocol-specific routing is added by subclasses.
 */
public class GattCallbacks extends BluetoothGattCallback {
	protected final IGattCallbackHandler handler;

	public GattCallbacks(IGattCallbackHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		// A connected state with a non-success status fires neither callback, because only a
		// disconnected state reaches the else branch.
		if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
			handler.gattDeviceConnected_Callback();
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			handler.gattDeviceDisconnected_Callback();
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			handler.serviceDiscoverySuccess_Callback();
		} else {
			handler.serviceDiscoveryFailed_Callback();
		}
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			handler.gattWriteSuccess_Callback();
		} else {
			handler.gattWriteFailed_Callback();
		}
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		// The characteristic object itself is handed over, not its value bytes.
		handler.consoleNotification_Callback(characteristic);
	}
}
