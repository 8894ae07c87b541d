package com.lf.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A strength machine known by its LF code (LFCODEMAPSTRENGTH): its name and model.
 */
public class StrengthEquipmentInfo {
	public String name;
	public String model;
	/** The JSON this was built from. */
	public String jsonFormat;

	/** Text that is not JSON gives an info with only jsonFormat set. */
	static StrengthEquipmentInfo createFromJson(String json) {
		StrengthEquipmentInfo info = new StrengthEquipmentInfo();
		info.jsonFormat = json;
		try {
			JSONObject object = new JSONObject(json);
			info.name = object.optString("name", null);
			info.model = object.optString("model", null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
}
