package com.lf.api;

public class ConstantsLfopen {
	/** Turns on the verbose GATT logging of the lfopen1 BLE transport. */
	public static boolean isDebug = false;
}
