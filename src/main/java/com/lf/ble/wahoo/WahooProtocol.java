package com.lf.ble.wahoo;

import com.lf.api.models.EquipmentControlFeature;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Commands of the Wahoo equipment control point. A command is an opcode and its little-endian
 * parameter; the console answers 0x80, opcode, result (0x01 success, 0x02 not supported, 0x03
 * invalid parameter, 0x04 failed), then any value read.
 */
public class WahooProtocol {
	static final byte OP_SET_SPEED = 0x02;
	static final byte OP_SET_INCLINE = 0x03;
	static final byte OP_SET_RESISTANCE = 0x04;
	static final byte OP_SET_TARGET_HR = 0x06;
	static final byte OP_START = 0x07;
	static final byte OP_STOP_OR_PAUSE = 0x08;
	static final byte OP_GET_SUPPORTED_FEATURES = 0x40;
	static final byte OP_GET_INCLINE = 0x41;
	static final byte OP_GET_RESISTANCE = 0x42;

	/** Events of a preset upload or a sensor write, reported from the console's notifications. */
	public interface WahooPresetWriteEventCallback {
		void onSucesss(int code);

		void onUploadCompleted();

		void progressEvent(float progress);

		void onEquipmentBusy(String message);

		void onInvalidFormat(String message);

		void onUploadNotPermittedInvalidState(String message);

		void onGeneralException(String message);
	}

	public static byte[] buildEqStart() {
		return new byte[]{OP_START};
	}

	public static byte[] buildEqPause() {
		return new byte[]{OP_STOP_OR_PAUSE, 0x02};
	}

	public static byte[] buildEqFinish() {
		return new byte[]{OP_STOP_OR_PAUSE, 0x01};
	}

	/** Speed in km/h, sent in hundredths. */
	public static byte[] buildEqSetSpeed(double speedKPH) {
		return withValue16(OP_SET_SPEED, (int) Math.round(speedKPH * 100));
	}

	/** Incline in percent, sent in hundredths. */
	public static byte[] buildEqSetInclinePercent(double percent) {
		return withValue16(OP_SET_INCLINE, (int) Math.round(percent * 100));
	}

	/** Resistance level, sent in hundredths. */
	public static byte[] buildEqSetResistance(int level) {
		return withValue16(OP_SET_RESISTANCE, level * 100);
	}

	public static byte[] buildEqSetTargetHr(int bpm) {
		return new byte[]{OP_SET_TARGET_HR, (byte) bpm};
	}

	public static byte[] buildEqGetIncline() {
		return new byte[]{OP_GET_INCLINE};
	}

	public static byte[] buildEqGetResitance() {
		return new byte[]{OP_GET_RESISTANCE};
	}

	public static byte[] buildEqGetSupportedFeatures() {
		return new byte[]{OP_GET_SUPPORTED_FEATURES};
	}

	/** A little-endian sint16 in hundredths: {0xC2, 0x01} gives 4.5. */
	public static double extractDouble_x100(byte[] value) {
		return little(value).getShort() / 100.0;
	}

	/** A little-endian sint16 in hundredths, as a whole number: {0x20, 0x03} gives 8. */
	public static int extractInt_x100(byte[] value) {
		return little(value).getShort() / 100;
	}

	/** The 32-bit little-endian feature flags. */
	public static EquipmentControlFeature extractEquipmentControlFeatureModelByBytes(byte[] value) {
		return new EquipmentControlFeature(little(value).getInt());
	}

	private static ByteBuffer little(byte[] value) {
		return ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static byte[] withValue16(byte opcode, int value) {
		return new byte[]{opcode, (byte) value, (byte) (value >> 8)};
	}
}
