package com.lf.api;

import android.net.Uri;
import android.util.Base64;

import com.lf.api.exceptions.UnsupportedEquipmentException;

/**
 * What a console's QR code carries. The code is a URL whose query holds t (equipment kind, "c"
 * for cardio) and either r, a finished workout as Base64 JSON, or the console's login data:
 * p platform ("d" Discover, the default; "i" Integrity; "e" Explore), b Bluetooth MAC (hex
 * without colons), s body serial, u the console's BLE name id, k session id, c "1" when online.
 */
abstract class LFQR {

	static LFQR extractLfcode(String url) throws UnsupportedEquipmentException {
		Uri uri = url == null ? null : Uri.parse(url);
		if (uri == null || !uri.isHierarchical() || uri.getQueryParameter("t") == null) {
			throw new UnsupportedEquipmentException();
		}
		String result = uri.getQueryParameter("r");
		if (result != null) {
			try {
				return new LFQRDiscoverResult(new String(Base64.decode(result, Base64.DEFAULT), "UTF-8"));
			} catch (Exception e) {
				throw new UnsupportedEquipmentException();
			}
		}
		String platform = uri.getQueryParameter("p");
		boolean online = "1".equals(uri.getQueryParameter("c"));
		String mac = uri.getQueryParameter("b");
		String serial = uri.getQueryParameter("s");
		if ("i".equals(platform)) {
			if (serial == null) throw new UnsupportedEquipmentException();
			return new LFQRBellusLoginInfo(serial);
		}
		if ("e".equals(platform)) {
			if (mac == null) throw new UnsupportedEquipmentException();
			return new LFExploreLoginInfo(online, mac);
		}
		if (platform != null && !"d".equals(platform)) {
			throw new UnsupportedEquipmentException();
		}
		String bleId = uri.getQueryParameter("u");
		if (mac == null && bleId == null && serial == null) {
			throw new UnsupportedEquipmentException();
		}
		return new LFDiscoverLoginInfo(online, mac, serial, bleId, uri.getQueryParameter("k"));
	}
}
