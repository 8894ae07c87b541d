package com.lf.ble.wahoo;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.lf.ble.StreamData;
import com.lf.ble.gatt.GattCallbacks;

import java.util.UUID;

/**
 * GATT callbacks of a WahooFlow. Read and write results release the latch WahooFlow waits on for
 * that characteristic; control point replies (0x80, request opcode, result, ...) release the
 * latch of the command; measurement and state notifications become stream and state events; a
 * summary read nobody waits for is the end-of-workout summary.
 */
class WahooGattCallbacks extends GattCallbacks {
	private static final byte CONTROL_RESPONSE = (byte) 0x80;
	private final WahooFlow flow;

	WahooGattCallbacks(WahooFlow flow) {
		super(flow);
		this.flow = flow;
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		boolean awaited = release(characteristic, status);
		if (!awaited && status == BluetoothGatt.GATT_SUCCESS
				&& WahooFlow.uuidCharacteristicWahooEquipmentMeasurementSummary.equals(characteristic.getUuid())) {
			flow.workoutSummaryChunkReceived_Callback(characteristic.getValue());
		}
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		release(characteristic, status);
		super.onCharacteristicWrite(gatt, characteristic, status);
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		UUID uuid = characteristic.getUuid();
		byte[] value = characteristic.getValue();
		if (WahooFlow.uuidCharacteristicWahooEquipmentMeasurement.equals(uuid)) {
			flow.consoleStreamData_Callback(new StreamData(uuid, value));
			return;
		}
		if (WahooFlow.uuidCharacteristicWahooEquipmentState.equals(uuid)) {
			flow.currentStateChange_Callback(value);
			return;
		}
		if (WahooFlow.uuidCharacteristicWahooEquipmentContorl.equals(uuid)
				&& value != null && value.length >= 3 && value[0] == CONTROL_RESPONSE) {
			WahooFlow.CustomLatch latch = flow.wahooWriteEquipmentCommandMap.remove(value[1] & 0xFF);
			if (latch != null) {
				latch.value = value;
				latch.countDown();
			}
		}
		super.onCharacteristicChanged(gatt, characteristic);
	}

	/** Returns whether a read or write of the characteristic was being waited for. */
	private boolean release(BluetoothGattCharacteristic characteristic, int status) {
		WahooFlow.CustomLatch latch = flow.latchHashMap.remove(characteristic);
		if (latch == null) return false;
		latch.status = status;
		latch.value = characteristic.getValue();
		latch.countDown();
		return true;
	}
}
