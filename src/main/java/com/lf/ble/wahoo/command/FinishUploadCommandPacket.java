package com.lf.ble.wahoo.command;

/**
 * Closes an upload: 0x21, item type code, total length (uint32 LE), CRC-16 of the data (LE).
 */
public class FinishUploadCommandPacket {
	static final byte OPCODE = 0x21;

	private final BeginUploadCommandPacket.UploadItemTypes[] itemTypes;
	private final int length;
	private final short crc;

	public FinishUploadCommandPacket(BeginUploadCommandPacket.UploadItemTypes[] itemTypes, int length, short crc) {
		this.itemTypes = itemTypes;
		this.length = length;
		this.crc = crc;
	}

	public byte[] toBytes() {
		return new byte[]{OPCODE, itemTypes.length > 0 ? itemTypes[0].code : 0,
				(byte) length, (byte) (length >> 8), (byte) (length >> 16), (byte) (length >> 24),
				(byte) crc, (byte) (crc >> 8)};
	}
}
