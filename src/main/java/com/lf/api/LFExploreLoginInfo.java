package com.lf.api;

/** Login QR of an Explore console. */
class LFExploreLoginInfo extends LFQR {
	final boolean isOnline;
	final String bluetoothClassicMac;

	LFExploreLoginInfo(boolean isOnline, String bluetoothClassicMac) {
		this.isOnline = isOnline;
		this.bluetoothClassicMac = bluetoothClassicMac;
	}
}
