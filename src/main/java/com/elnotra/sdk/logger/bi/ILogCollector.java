/*
 * getUpLoadInfo builds the body with a pay record added, and getBody builds it without one.
 */
package com.elnotra.sdk.logger.bi;

import com.elnotra.sdk.logger.bi.info.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public interface ILogCollector {
	JSONObject getUpLoadInfo(PayInfo biOrderInfo) throws JSONException;

	JSONObject getBody() throws JSONException;

	IBiInfo getBiInfoProxy();
}
