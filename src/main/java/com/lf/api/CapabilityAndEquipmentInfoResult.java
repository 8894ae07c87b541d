/*
 * Holds, as one value, everything decoded from a scanned equipment QR code: the connection flags,
 * the equipment family, the kind of QR and the payload object for that kind. The constructor only
 * copies its eight arguments into final fields.
 */
package com.lf.api;

/**
 * What a scanned QR code tells about the equipment (WorkoutManager.getEquipmentCapabilityAndInfo).
 */
public class CapabilityAndEquipmentInfoResult {
	public enum EQUIPMENT_FAMILY { UNKNOWN, STRENGTH, DISCOVER, INTEGRITY, EXPLORE }

	public enum QR_TYPE { UNKNOWN, STRENGTH_INFO, CARDIO_LOGIN, CARDIO_RESULT }

	public final boolean isOnline;
	public final boolean isAutoConnectBluetooth;
	public final boolean isProduction;
	public final EQUIPMENT_FAMILY equipmentFamily;
	public final QR_TYPE qrType;
	/**
	 * The final fields fix which objects are held, but StrengthEquipmentInfo and
	 * CardioEquipmentInfo have public non-final fields, so their contents can still change after
	 * construction.
	 */
	public final StrengthEquipmentInfo strengthEquipmentInfo;
	public final CardioEquipmentInfo cardioEquipmentInfo;
	public final WorkoutResult workoutResult;

	public CapabilityAndEquipmentInfoResult(boolean isOnline, boolean isAutoConnectBluetooth, boolean isProduction,
			EQUIPMENT_FAMILY equipmentFamily, QR_TYPE qrType, StrengthEquipmentInfo strengthEquipmentInfo,
			CardioEquipmentInfo cardioEquipmentInfo, WorkoutResult workoutResult) {
		this.isOnline = isOnline;
		this.isAutoConnectBluetooth = isAutoConnectBluetooth;
		this.isProduction = isProduction;
		this.equipmentFamily = equipmentFamily;
		this.qrType = qrType;
		this.strengthEquipmentInfo = strengthEquipmentInfo;
		this.cardioEquipmentInfo = cardioEquipmentInfo;
		this.workoutResult = workoutResult;
	}
}
