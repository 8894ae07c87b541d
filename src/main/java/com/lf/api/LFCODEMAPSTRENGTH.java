package com.lf.api;

import java.util.HashMap;

/**
 * LF code of a strength machine's QR code to the machine's JSON (StrengthEquipmentInfo). The
 * catalogue is not part of this source tree, so the table starts empty; put() adds entries.
 */
public class LFCODEMAPSTRENGTH {
	public static final HashMap<String, String> lfcodeMap = new HashMap<>();
}
