package com.lf.ble.wahoo.event;

/**
 * The console's answer to command 0x0C: 0xFD, 0x0E, flags (bit 0: the CSAFE id is valid),
 * CSAFE id (uint16 LE).
 */
public class SupportedTypesEventPacket {
	private boolean validCSafeId;
	private int cSafeId;

	/** A packet shorter than 5 bytes throws IndexOutOfBoundsException. */
	public SupportedTypesEventPacket fromBytes(byte[] data) {
		validCSafeId = (data[2] & 0x01) != 0;
		cSafeId = (data[3] & 0xFF) | ((data[4] & 0xFF) << 8);
		return this;
	}

	public boolean hasValidCSafeId() {
		return validCSafeId;
	}

	public int getcSafeId() {
		return cSafeId;
	}
}
