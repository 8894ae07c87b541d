package com.lf.api;

import java.util.HashMap;

/**
 * CSAFE device type of a cardio console to its JSON (CardioEquipmentInfo.initByJson). The
 * catalogue is not part of this source tree, so the table starts empty; put() adds entries.
 */
public class LFCODEMAPCARDIO {
	public static final HashMap<Integer, String> cardioMap = new HashMap<>();
}
