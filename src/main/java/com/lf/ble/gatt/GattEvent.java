package com.lf.ble.gatt;

import java.util.UUID;

/**
 * A GATT callback posted to the lfopen2 flows through their event bus.
 */
public class GattEvent {
	public static final int CONNECTED = 0;
	public static final int SERVICES_DISCOVERED = 1;
	/** A characteristic write finished successfully. */
	public static final int CHARACTERISTIC_WRITE = 2;
	/** The link dropped or a write failed. */
	public static final int FAILED = 3;
	public static final int CHARACTERISTIC_CHANGED = 4;
	public static final int CHARACTERISTIC_READ = 5;

	public final int type;
	/** The characteristic concerned; null for connection events. */
	public final UUID characteristic;
	/** The characteristic's value; never null. */
	public final byte[] value;

	public GattEvent(int type, UUID characteristic, byte[] value) {
		this.type = type;
		this.characteristic = characteristic;
		this.value = value == null ? new byte[0] : value;
	}
}
