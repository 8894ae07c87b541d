/*
 * Built by LFQR.extractLfcode for a Discover login QR. Any one of mac, serial or uuid may be null,
 * but extractLfcode requires at least one of them.
 */
package com.lf.api;

/** Login QR of a Discover console. */
class LFDiscoverLoginInfo extends LFQR {
	final boolean isOnline;
	final String bluetoothClassicMac;
	final String bodySerial;
	final String uuid;
	final String securityId;

	LFDiscoverLoginInfo(boolean isOnline, String bluetoothClassicMac, String bodySerial, String uuid, String securityId) {
		this.isOnline = isOnline;
		this.bluetoothClassicMac = bluetoothClassicMac;
		this.bodySerial = bodySerial;
		this.uuid = uuid;
		this.securityId = securityId;
	}
}
