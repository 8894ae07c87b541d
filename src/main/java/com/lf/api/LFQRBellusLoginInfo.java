package com.lf.api;

/** Login QR of an Integrity console; the server logs the user in by its serial. */
class LFQRBellusLoginInfo extends LFQR {
	final String serial;

	LFQRBellusLoginInfo(String serial) {
		this.serial = serial;
	}
}
