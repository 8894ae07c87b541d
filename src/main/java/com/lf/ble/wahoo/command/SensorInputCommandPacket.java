package com.lf.ble.wahoo.command;

/**
 * One sensor reading for the console's sensor measurement input: sensor type, value (both
 * uint16 LE).
 */
public class SensorInputCommandPacket {
	private final short value;
	private final short sensorType;

	public SensorInputCommandPacket(short value, short sensorType) {
		this.value = value;
		this.sensorType = sensorType;
	}

	public byte[] toByte() {
		return new byte[]{(byte) sensorType, (byte) (sensorType >> 8), (byte) value, (byte) (value >> 8)};
	}
}
