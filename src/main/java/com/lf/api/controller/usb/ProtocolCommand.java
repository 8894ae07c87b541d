package com.lf.api.controller.usb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One lfopen1 message: a protocol id and its payload. Payload values are bytes held as ints;
 * values read from the console are signed (-128..127), values to send may be 0..255 or signed.
 *
 * On the wire a message is framed as 0x7E, id, payload length (2 bytes, big-endian), payload,
 * checksum, where the checksum is the byte sum of id, length and payload.
 */
public class ProtocolCommand {
	static final int FRAME_START = 0x7E;

	public byte mProtocolId;
	public int[] mProtocolMessage;

	public ProtocolCommand(byte protocolId, int[] message) {
		mProtocolId = protocolId;
		mProtocolMessage = message == null ? new int[0] : message;
	}

	/** Answer (id 2) to the console's request for the number of presets. */
	public static ProtocolCommand returnNumberOfPreset(int numberOfPresets) {
		return new ProtocolCommand((byte) 2, new int[]{(numberOfPresets >> 8) & 0xFF, numberOfPresets & 0xFF});
	}

	public byte[] toBytes() {
		int length = mProtocolMessage.length;
		byte[] frame = new byte[length + 5];
		frame[0] = (byte) FRAME_START;
		frame[1] = mProtocolId;
		frame[2] = (byte) (length >> 8);
		frame[3] = (byte) length;
		byte checksum = (byte) (frame[1] + frame[2] + frame[3]);
		for (int i = 0; i < length; i++) {
			frame[4 + i] = (byte) mProtocolMessage[i];
			checksum += frame[4 + i];
		}
		frame[length + 4] = checksum;
		return frame;
	}

	/**
	 * Reads the next well-formed message, skipping bytes until a frame start and dropping frames
	 * whose checksum does not match. Returns null at the end of the stream.
	 */
	public static ProtocolCommand read(InputStream in) throws IOException {
		while (true) {
			int b;
			do {
				b = in.read();
				if (b < 0) return null;
			} while (b != FRAME_START);
			int id = in.read();
			int lengthHigh = in.read();
			int lengthLow = in.read();
			if (lengthLow < 0) return null;
			int length = (lengthHigh << 8) | lengthLow;
			ByteArrayOutputStream payload = new ByteArrayOutputStream(length);
			byte checksum = (byte) (id + lengthHigh + lengthLow);
			for (int i = 0; i < length; i++) {
				int value = in.read();
				if (value < 0) return null;
				payload.write(value);
				checksum += (byte) value;
			}
			int expected = in.read();
			if (expected < 0) return null;
			if ((byte) expected != checksum) continue;
			byte[] bytes = payload.toByteArray();
			int[] message = new int[bytes.length];
			for (int i = 0; i < bytes.length; i++) {
				message[i] = bytes[i];
			}
			return new ProtocolCommand((byte) id, message);
		}
	}
}
