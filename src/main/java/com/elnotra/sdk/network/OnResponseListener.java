package com.elnotra.sdk.network;

import java.util.Map;

/**
 * HTTP 请求回调
 * 
 */
public interface OnResponseListener {
	/**
	 * HTTP 请求回调
	 * 
	 * @param httpStatusCode
	 *            返回码
	 * @param headers
	 *            返回头信息
	 * @param responseString
	 *            返回内容
	 */
	public void onResponse(int httpStatusCode, Map<String, String> headers, String responseString);

	/**
	 * In OkHttpUtil this gets -1 and empty headers only when no response arrived; non-2xx statuses
	 * go to onResponse.
	 */
	public void onFailure(int httpStatusCode, Map<String, String> headers, String errorResponse);

}
