package com.lf.ble.wahoo.command;

/**
 * Opens an upload on the console's user data point: 0x1F, number of item types, type codes.
 */
public class BeginUploadCommandPacket {
	static final byte OPCODE = 0x1F;

	public enum UploadItemTypes {
		WORKOUT_PROGRAM((byte) 0x01);

		final byte code;

		UploadItemTypes(byte code) {
			this.code = code;
		}
	}

	private final UploadItemTypes[] itemTypes;

	public BeginUploadCommandPacket(UploadItemTypes[] itemTypes) {
		this.itemTypes = itemTypes;
	}

	public byte[] toBytes() {
		byte[] packet = new byte[2 + itemTypes.length];
		packet[0] = OPCODE;
		packet[1] = (byte) itemTypes.length;
		for (int i = 0; i < itemTypes.length; i++) {
			packet[2 + i] = itemTypes[i].code;
		}
		return packet;
	}
}
