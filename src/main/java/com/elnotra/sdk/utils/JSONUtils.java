/*
 * Exception-free JSONObject accessors: reads return "" or a caller default for a missing or null
 * key, and writes never replace an existing key.
 */
package com.elnotra.sdk.utils;

import org.json.JSONObject;

public class JSONUtils {

	public static String getJsonDataSafed(JSONObject jo, String str) {
		String jString = "";
		try {
			if (jo.has(str) && !jo.isNull(str)) {
				jString = jo.getString(str);
			}
		} catch (Exception e) {
			Log.e("abch", "Json get object err and e: " + e.toString());
		}
		return jString;
	}

	public static String getJsonDataSafed(JSONObject json, String key, String defVal) {
		String jString = defVal;
		try {
			if (json.has(key) && !json.isNull(key)) {
				jString = json.getString(key);
			}
		} catch (Exception e) {
		}
		return jString;
	}
	public static void putJsonDataSafed(JSONObject jo, String key, Object val) {
		try {
			// Existing keys are kept and null values skipped, so putting "a" twice leaves the
			// first value; errors are logged, not thrown.
			if (!jo.has(key) && val != null) {
				jo.put(key, val);
			}
		} catch (Exception e) {
			Log.e("abch", "putJsonDataSafed error: " + e);
		}
	}
}
