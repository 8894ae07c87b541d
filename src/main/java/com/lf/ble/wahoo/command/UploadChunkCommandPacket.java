package com.lf.ble.wahoo.command;

import com.lf.api.utils.ByteArrayHelper;
import com.lf.ble.wahoo.WahooFlow;

/**
 * One piece of an upload: 0x20, sequence number (wraps after 255), data. A packet fills one
 * WahooFlow.MTU write.
 */
public class UploadChunkCommandPacket {
	static final byte OPCODE = 0x20;

	private final byte sequenceNumber;
	private final byte[] data;

	UploadChunkCommandPacket(byte sequenceNumber, byte[] data) {
		this.sequenceNumber = sequenceNumber;
		this.data = data;
	}

	/** Splits the upload into numbered packets. */
	public static UploadChunkCommandPacket[] subStract(byte[] upload) {
		byte[][] pieces = ByteArrayHelper.splitDataByMTU(upload, WahooFlow.MTU - 2);
		UploadChunkCommandPacket[] packets = new UploadChunkCommandPacket[pieces.length];
		for (int i = 0; i < pieces.length; i++) {
			packets[i] = new UploadChunkCommandPacket((byte) i, pieces[i]);
		}
		return packets;
	}

	public byte getSequenceNumber() {
		return sequenceNumber;
	}

	public byte[] getData() {
		return data;
	}

	public byte[] toBytes() {
		byte[] packet = new byte[2 + data.length];
		packet[0] = OPCODE;
		packet[1] = sequenceNumber;
		System.arraycopy(data, 0, packet, 2, data.length);
		return packet;
	}
}
