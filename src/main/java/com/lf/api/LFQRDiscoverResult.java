package com.lf.api;

/** Result QR: the finished workout as JSON text (see WorkoutResult.setEquipmentResultFromQR). */
class LFQRDiscoverResult extends LFQR {
	final String qrResultString;

	LFQRDiscoverResult(String qrResultString) {
		this.qrResultString = qrResultString;
	}
}
