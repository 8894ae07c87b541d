package com.lf.api;

import org.json.JSONObject;

/**
 * A cardio console as known from a QR code or the LF cloud's console status.
 */
public class CardioEquipmentInfo {
	/** CSAFE device type id. */
	public int deviceType;
	public int modelId;
	public String bodySerial;
	/** The equipment description JSON this was filled from. */
	public String jsonInfo;

	/** Takes deviceType, modelId and bodySerial when present and keeps the JSON. */
	public void initByJson(JSONObject json) {
		jsonInfo = json.toString();
		deviceType = json.optInt("deviceType", deviceType);
		modelId = json.optInt("modelId", modelId);
		if (json.has("bodySerial")) {
			bodySerial = json.optString("bodySerial");
		}
	}
}
