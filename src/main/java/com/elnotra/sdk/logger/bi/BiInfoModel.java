/*
 * Assembles the upload body from the section builders a subclass supplies. The global, device, app
 * and sim sections are added on every call. A one-element "log" array holding the pay record is
 * added only when isSaveLog is true.
 */
package com.elnotra.sdk.logger.bi;

import com.elnotra.sdk.logger.bi.info.PayInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class BiInfoModel {

	JSONObject getBodyInfo(boolean isSaveLog, PayInfo biOrderInfo) {
		JSONObject bodyInfo = new JSONObject();
		// Each put has its own catch, so a section that throws is dropped without losing the
		// others. putOpt also leaves out a section whose builder returns null.
		try {
			bodyInfo.putOpt("global", getGlobalInfo());
		} catch (JSONException e) {
		}
		try {
			bodyInfo.putOpt("device", getDeviceInfo());
		} catch (JSONException e) {
		}
		try {
			bodyInfo.putOpt("app", getGameInfo());
		} catch (JSONException e) {
		}
		try {
			bodyInfo.putOpt("sim", getSimInfo());
		} catch (JSONException e) {
		}

		// biOrderInfo is read only inside this branch, so callers pass null when isSaveLog is
		// false.
		if (isSaveLog) {
			try {
				JSONArray logsJs = new JSONArray();
				logsJs.put(getPayInfo(biOrderInfo));
				bodyInfo.putOpt("log", logsJs);
			} catch (JSONException e) {
			}
		}
		return bodyInfo;

	}

	abstract JSONObject getGlobalInfo();

	abstract JSONObject getDeviceInfo();

	abstract JSONObject getGameInfo();

	abstract JSONObject getSimInfo();

	abstract JSONObject getPayInfo(PayInfo biOrderInfo);

	abstract IBiInfo getBiInfoProxy();
}
