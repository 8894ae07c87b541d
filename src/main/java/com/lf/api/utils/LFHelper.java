package com.lf.api.utils;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;

import com.lf.api.WorkoutManager;
import com.lf.ble.lfopen2.ftms.Constants;

import java.util.Map;

/**
 * Tells what kind of equipment an advertising console is.
 */
public class LFHelper {

	/** CSAFE device type id to generic equipment type (EqType values). */
	public static final Map<Integer, Integer> deviceTypeMap = WorkoutManager.lfDeviceTypeToWahooMap;

	public enum EqType {
		UNKNOWN(-1), TREADMILL(1), BIKE(2), STEPPER(3), STEP_MILL(4), CROSS_TRAINER(5),
		TOTAL_BODY_TRAINER(6), TREAD_CLIMBER(7), ROWER(8);

		public final int eqTypeVal;

		EqType(int eqTypeVal) {
			this.eqTypeVal = eqTypeVal;
		}

		static EqType fromValue(Integer value) {
			for (EqType type : values()) {
				if (value != null && type.eqTypeVal == value) return type;
			}
			return UNKNOWN;
		}
	}

	public static class BLEDeviceInformation {
		/** The CSAFE id from the console's name; null when the name has none. */
		public final Integer csafeId;
		public final EqType eqType;

		BLEDeviceInformation(Integer csafeId, EqType eqType) {
			this.csafeId = csafeId;
			this.eqType = eqType;
		}
	}

	/**
	 * LF consoles end their BLE name with their 3-digit CSAFE id; without one, the machine type
	 * of the FTMS service data is used.
	 */
	public static BLEDeviceInformation getBLEDeviceInformation(ScanResult result) {
		Integer csafeId = null;
		String name = result.getDevice() == null ? null : result.getDevice().getName();
		if (name != null && name.length() >= 3) {
			try {
				csafeId = Integer.parseInt(name.substring(name.length() - 3));
			} catch (NumberFormatException ignored) {
			}
		}
		EqType type = EqType.fromValue(csafeId == null ? null : deviceTypeMap.get(csafeId));
		if (type == EqType.UNKNOWN) {
			type = ftmsMachineType(result.getScanRecord());
		}
		return new BLEDeviceInformation(csafeId, type);
	}

	/** FTMS service data: flags, then machine type bits (treadmill, cross trainer, step climber, stair climber, rower, bike). */
	private static EqType ftmsMachineType(ScanRecord record) {
		byte[] data = record == null ? null : record.getServiceData(new ParcelUuid(Constants.uuidServiceFTMS));
		if (data == null || data.length < 2) return EqType.UNKNOWN;
		int bits = data[1] & 0xFF;
		EqType[] byBit = {EqType.TREADMILL, EqType.CROSS_TRAINER, EqType.STEPPER, EqType.STEP_MILL, EqType.ROWER, EqType.BIKE};
		for (int i = 0; i < byBit.length; i++) {
			if ((bits & (1 << i)) != 0) return byBit[i];
		}
		return EqType.UNKNOWN;
	}
}
