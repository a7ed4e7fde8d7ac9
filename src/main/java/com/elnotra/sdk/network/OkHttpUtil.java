/*
 * Implements the header-aware HTTP transport on OkHttp. Each method builds a Request from the URL,
 * form map, raw body or headers, queues it on one client shared by all instances, and relays the
 * result to an OnResponseListener. GET parameters become a URL-encoded query string via
 * URLEncodedUtils, POST maps become form bodies, and raw bodies are sent with the given media type
 * plus a UTF-8 charset. Callbacks arrive on OkHttp's dispatcher threads, not the caller's thread.
 * Any HTTP status goes to onResponse; only transport errors reach onFailure, with status -1.
 */
package com.elnotra.sdk.network;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class OkHttpUtil implements IHttpRequest2 {

	private static final String CHARSET_NAME = "utf-8";
	/**
	 * Being static, the client gives all instances one connection pool and dispatcher. Connections
	 * time out after 30 seconds, and the network interceptor passes requests through unchanged.
	 */
	private static final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
			.connectTimeout(30, TimeUnit.SECONDS)
			.addNetworkInterceptor(new LoggingInterceptor())
			.build();

	public OkHttpUtil() {

	}

	/**
	 * Unlike the other methods, this one is synchronous and blocks the caller. The caller owns the
	 * returned Response and must close it.
	 */
	public Response execute(Request request) throws IOException {
		return mOkHttpClient.newCall(request).execute();
	}

	private void enqueue(Request request, Callback responseCallback) {
		mOkHttpClient.newCall(request).enqueue(responseCallback);
	}

	private String formatParams(List<BasicNameValuePair> params) {
		return URLEncodedUtils.format(params, CHARSET_NAME);
	}

	/**
	 * Always appends "?", so an empty map yields the URL followed by a bare "?".
	 */
	private String attachHttpGetParams(String url, List<BasicNameValuePair> params) {
		return url + "?" + formatParams(params);
	}

	/**
	 * Entries with null values are dropped from the form. A null map throws NullPointerException
	 * from keySet().
	 */
	private FormBody.Builder convertMapToFormBuilder(Map<String, String> values) {

		FormBody.Builder formBuilder = new FormBody.Builder();
		Set<String> set = values.keySet();
		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			String key = it.next();
			String value = values.get(key);
			if (value != null) {
				formBuilder.add(key, value);
			}
		}
		return formBuilder;
	}

	/**
	 * The first entry uses header(), which replaces any header of the same name; later entries use
	 * addHeader(), which appends. For example, {A=1, B=2} sets A:1, then adds B:2. The counter
	 * counts entries rather than added headers, so if the first value is null, every later header
	 * is appended.
	 */
	private Request.Builder convertMapToHeader(Request.Builder builder, Map<String, String> values) {

		int i = 0;
		Set<String> set = values.keySet();
		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			String key = it.next();
			String value = values.get(key);
			if (value != null) {
				if (i == 0) {
					builder.header(key, value);
				} else {
					builder.addHeader(key, value);
				}
			}
			i++;
		}
		return builder;
	}

	/**
	 * Unlike the form builder, this keeps entries with null values as pairs.
	 */
	private List<BasicNameValuePair> convertMapToList(Map<String, String> values) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		Set<String> set = values.keySet();
		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			String key = it.next();
			String value = values.get(key);
			params.add(new BasicNameValuePair(key, value));
		}
		return params;
	}

	/**
	 * Duplicate header names collapse to the last value seen. Null headers give an empty map,
	 * which is what failure callbacks receive.
	 */
	private Map<String, String> getHeaderMap(Headers headers) {
		Map<String, String> headerMap = new HashMap<String, String>();
		if (headers != null) {
			for (int i = 0; i < headers.size(); i++) {
				headerMap.put(headers.name(i), headers.value(i));
			}
		}
		return headerMap;
	}

	/**
	 * With a null listener, the request is fire-and-forget.
	 */
	private void callOnSuccess(OnResponseListener listener, int statusCode, Headers headers,
			String response) {
		if (listener != null) {
			listener.onResponse(statusCode, getHeaderMap(headers), response);
		}
	}

	private void callOnFailure(OnResponseListener listener, int statusCode, Headers responseHeaders,
			String errorResponse) {
		if (listener != null) {
			listener.onFailure(statusCode, getHeaderMap(responseHeaders), errorResponse);
		}
	}

	@Override
	public void GET(Context context, String realUrl, Map<String, String> body,
			final OnResponseListener listener) {

		// A null body leaves the URL untouched; a non-null one, even if empty, adds the query
		// string.
		Request request = new Request.Builder()
				.url(body != null ? attachHttpGetParams(realUrl, convertMapToList(body)) : realUrl)
				.build();

		this.enqueue(request, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// The exception's toString() becomes the error text. No response exists, so the
				// listener sees an empty header map.
				callOnFailure(listener, -1, null, e.toString());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// string() reads the whole body into memory and closes it, so the response needs
				// no further cleanup.
				callOnSuccess(listener, response.code(), response.headers(),
						response.body().string());
			}
		});
	}

	@Override
	public void POST(Context context, String realUrl, Map<String, String> body,
			final OnResponseListener listener) {

		Request request = new Request.Builder()
				.url(realUrl)
				.post(convertMapToFormBuilder(body).build()).build();

		this.enqueue(request, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				callOnFailure(listener, -1, null, e.toString());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				callOnSuccess(listener, response.code(), response.headers(),
						response.body().string());
			}
		});
	}

	@Override
	public void POST(Context context, String realUrl, String mediaType, String body,
			final OnResponseListener listener) {
		// For mediaType "application/json" the header becomes "application/json; charset=utf-8",
		// and the body string is encoded in that charset.
		RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType + "; charset="
				+ CHARSET_NAME), body);
		Request request = new Request.Builder().url(realUrl).post(requestBody).build();

		this.enqueue(request, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				callOnFailure(listener, -1, null, e.toString());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				callOnSuccess(listener, response.code(), response.headers(),
						response.body().string());
			}
		});
	}

	@Override
	public void GET(Context context, String realUrl, Map<String, String> header,
			Map<String, String> body, final OnResponseListener listener) {

		Request.Builder builder = new Request.Builder()
				.url(body != null ? attachHttpGetParams(realUrl, convertMapToList(body)) : realUrl);
		
		// The header map must be non-null; HttpUtil's shorter overloads pass an empty one.
		Request request = convertMapToHeader(builder, header).build();

		this.enqueue(request, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				callOnFailure(listener, -1, null, e.toString());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				callOnSuccess(listener, response.code(), response.headers(),
						response.body().string());
			}
		});
	}

	@Override
	public void POST(Context context, String realUrl, Map<String, String> header,
			Map<String, String> body, final OnResponseListener listener) {

		Request.Builder builder = new Request.Builder().url(realUrl).post(
				convertMapToFormBuilder(body).build());
		Request request = convertMapToHeader(builder, header).build();

		this.enqueue(request, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				callOnFailure(listener, -1, null, e.toString());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				callOnSuccess(listener, response.code(), response.headers(),
						response.body().string());
			}
		});
	}

	@Override
	public void POST(Context context, String realUrl, String mediaType, String body,
			String header, final OnResponseListener listener) {
		RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType + "; charset="
				+ CHARSET_NAME), body);
		// The single header string is sent only as the Accept header value.
		Request request = new Request.Builder().url(realUrl).addHeader("Accept", header)
				.post(requestBody).build();

		this.enqueue(request, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				callOnFailure(listener, -1, null, e.toString());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				callOnSuccess(listener, response.code(), response.headers(),
						response.body().string());
			}
		});
	}
	
	/**
	 * Calls chain.proceed and returns the response as is. As a network interceptor it runs once
	 * per network attempt, including redirects.
	 */
	static class LoggingInterceptor implements Interceptor {
		@Override
		public Response intercept(Interceptor.Chain chain) throws IOException {
			Request request = chain.request();

			Response response = chain.proceed(request);

			return response;
		}
	}
}
