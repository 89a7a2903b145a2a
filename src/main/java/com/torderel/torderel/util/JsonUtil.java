package com.torderel.torderel.util;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe JSON reads: a null object or array gives the default (optString gives "", never
 * null), a bad text gives a null object.
 */
public class JsonUtil {

	public static String optString(JSONObject json, String key) {
		if (json == null || json.isNull(key)) {
			return "";
		}
		return json.optString(key, "");
	}

	public static int optInt(JSONObject json, String key) {
		return optIntOrDefault(json, key, 0);
	}

	public static int optIntOrDefault(JSONObject json, String key, int defaultValue) {
		return json == null ? defaultValue : json.optInt(key, defaultValue);
	}

	/** Same as optInt: no checked exception, 0 when absent. */
	public static int getInt(JSONObject json, String key) {
		return optInt(json, key);
	}

	public static long optLong(JSONObject json, String key) {
		return json == null ? 0L : json.optLong(key);
	}

	public static boolean optBoolean(JSONObject json, String key) {
		return json != null && json.optBoolean(key);
	}

	public static JSONArray optJSONArray(JSONObject json, String key) {
		return json == null ? null : json.optJSONArray(key);
	}

	public static JSONObject optJSONObject(JSONObject json, String key) {
		return json == null ? null : json.optJSONObject(key);
	}

	public static JSONObject optJSONObjectAt(JSONArray array, int index) {
		return array == null ? null : array.optJSONObject(index);
	}

	public static String optStringAt(JSONArray array, int index) {
		return array == null || array.isNull(index) ? "" : array.optString(index, "");
	}

	public static int optIntAt(JSONArray array, int index) {
		return array == null ? 0 : array.optInt(index);
	}

	public static String[] keysOf(JSONObject json) {
		ArrayList<String> keys = new ArrayList<String>();
		if (json != null) {
			Iterator<String> it = json.keys();
			while (it.hasNext()) {
				keys.add(it.next());
			}
		}
		return keys.toArray(new String[keys.size()]);
	}

	public static JSONObject parseJsonObject(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			AppLog.error("JsonUtil", "bad json: " + e);
			return null;
		}
	}

	/** Same as parseJsonObject. */
	public static JSONObject parseJsonObjectQuietly(String text) {
		return parseJsonObject(text);
	}
}
