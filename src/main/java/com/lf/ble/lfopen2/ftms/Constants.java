package com.lf.ble.lfopen2.ftms;

import java.util.UUID;

/**
 * Bluetooth SIG numbers used to recognise lfopen2 consoles.
 */
public class Constants {
	/** Fitness Machine Service (0x1826). */
	public static final UUID uuidServiceFTMS = UUID.fromString("00001826-0000-1000-8000-00805f9b34fb");
}
