/*
 * Transport contract for a form GET, a form POST and a raw-body POST, each reporting its outcome
 * through an OnResponseListener.
 */
package com.elnotra.sdk.network;

import android.content.Context;

import java.util.Map;

public interface IHttpRequest {
	void GET(Context context, String realUrl, Map<String, String> body,
			OnResponseListener listener);

	void POST(Context context, String realUrl, Map<String, String> body,
			OnResponseListener listener);

	void POST(Context context, String realUrl, String mediaType, String body,
			OnResponseListener listener);
}
