/*
 * Wraps an IHttpRequest2 and a Context, and turns the SDK's calls into complete request URLs
 * before handing them to that transport. Overloads accept a ready URL, a domain plus a relative
 * path joined by plain concatenation, or a numeric command from NetConstants that maps to a path
 * under the log server's /api/sdk prefix. The shorter map-based overloads supply an empty header
 * map, so every map request reaches the transport's header-taking GET or POST. OkHttpUtil is one
 * such transport.
 */
package com.elnotra.sdk.network;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpUtil{

	protected Context context;
	protected IHttpRequest2 request;
	
	/**
	 * The fields are assigned before the check, but a null transport still aborts construction
	 * with IllegalArgumentException. The context is not checked and is passed through as is.
	 */
	public HttpUtil(Context context, IHttpRequest2 httpRequest){
		this.context = context;
		this.request = httpRequest;
		
		if (httpRequest == null ){
			throw new IllegalArgumentException("IHttpRequest is null!");
		}
	}

	public void GET(String realUrl, Map<String, String> body,
			OnResponseListener listener) {
		// A fresh mutable map is created on each call, so the transport never receives a null
		// header map.
		Map<String, String> header = new HashMap<String, String>();
		GET(realUrl, header, body, listener);
	}

	public void POST(String realUrl, Map<String, String> body,
			OnResponseListener listener) {
		Map<String, String> header = new HashMap<String, String>();
		POST(realUrl, header, body, listener);
	}

	public void GET(String realUrl, Map<String, String> header,
			Map<String, String> body, OnResponseListener listener) {
		request.GET(context, realUrl, header, body, listener);
	}

	public void POST(String realUrl, Map<String, String> header,
			Map<String, String> body, OnResponseListener listener) {
		request.POST(context, realUrl, header, body, listener);
	}

	public void POST(String realUrl, String mediaType, String body,
			OnResponseListener listener) {
		request.POST(context, realUrl, mediaType, body, listener);
	}
	
	/**
	 * This is plain concatenation with no slash handling: domain "a" and relative "/b" give "a/b".
	 * A null or empty relative path returns the domain alone, and an empty domain throws.
	 */
	private String getAbsoluteUrl(String domainUrl, String relativeUrl){
		if (TextUtils.isEmpty(domainUrl)) {
			throw new IllegalArgumentException("Domain url is null");
		}
		String url = domainUrl;
		if (!TextUtils.isEmpty(relativeUrl)) {
			url += relativeUrl;
		}
		return url;
	}
	
	/**
	 * Every command accepted here resolves to the same prefix, getServerIp() + "/api/sdk" +
	 * relativeUrl. For example, COMMAND_EXIT with "/exit" yields the log server followed by
	 * /api/sdk/exit. COMMAND_UPGRADE (11) and any other unlisted value throw
	 * IllegalStateException.
	 */
	private String getAbsoluteUrl(int cmd, String relativeUrl){
		String url = null;
		switch (cmd) {
		case NetConstants.COMMAND_GET_SDK:
		case NetConstants.COMMAND_GET_PAY_ID:
		case NetConstants.COMMAND_GET_PAY_RESULT:
		case NetConstants.COMMAND_GET_SDK_SWITCH_TIME:
		case NetConstants.COMMAND_POST_SDK_SWITCH_RESULT:

		case NetConstants.COMMAND_POST_LOG:
		case NetConstants.COMMAND_POST_UID:
		case NetConstants.COMMAND_POST_ACTIVEUSER:
		case NetConstants.COMMAND_POST_FIRST_ACTIVE:
		case NetConstants.COMMAND_POST_ERROR_LOG:

		case NetConstants.COMMAND_POST_SERVICE_UPDATE_RESULT:
		case NetConstants.COMMAND_GET_CUSTOM_THEME:
		case NetConstants.COMMAND_SYNC_SDK_INFO:
		case NetConstants.COMMAND_POST_PAY_TYPE:
		
		case NetConstants.COMMAND_UPLOAD_CRASH_INFO:
		case NetConstants.COMMAND_EXIT:
		
		case NetConstants.COMMAND_REQUEST_EVENT:
		case NetConstants.COMMAND_UPLOAD_EVENT:
			url = NetConstants.getServerIp() + "/api/sdk" + relativeUrl;
			break;
		default:
			throw new IllegalStateException("Unknown NetConstants command.");
		}
		return url;
	}
	
	/**
	 * Maps the command to its relative path, then sends a form POST for every command, including
	 * the GET_-named ones. An unknown command throws before any request is made.
	 */
	public void POST(int cmd, Map<String, String> body, OnResponseListener listener){
		String url = null;
		switch (cmd) {
		case NetConstants.COMMAND_GET_SDK:
			url = getAbsoluteUrl(cmd, NetConstants.GET_SDK);
			break;
		case NetConstants.COMMAND_GET_PAY_ID:
			url = getAbsoluteUrl(cmd, NetConstants.GET_PAY_ID);
			break;
		case NetConstants.COMMAND_GET_PAY_RESULT:
			url = getAbsoluteUrl(cmd, NetConstants.GET_PAY_RESULT);
			break;
		case NetConstants.COMMAND_GET_SDK_SWITCH_TIME:
			url = getAbsoluteUrl(cmd, NetConstants.GET_SDK_SWITCH_TIME);
			break;
		case NetConstants.COMMAND_POST_SDK_SWITCH_RESULT:
			url = getAbsoluteUrl(cmd, NetConstants.POST_SDK_SWITCH_RESULT);
			break;

		// The five upload commands share the /upload path and are told apart only by the uptype
		// field written into the caller's body map; for example, COMMAND_POST_UID adds uptype "1".
		// The map must therefore be non-null and mutable, and any existing uptype entry is
		// overwritten.
		case NetConstants.COMMAND_POST_LOG:
			body.put(NetConstants.URL_LOG_TYPE, String.valueOf(NetConstants.m_UPLOAD_TYPE_LOG));
			url = getAbsoluteUrl(cmd, NetConstants.POST_INFO);
			break;
		case NetConstants.COMMAND_POST_UID:
			body.put(NetConstants.URL_LOG_TYPE, String.valueOf(NetConstants.m_UPLOAD_TYPE_UID));
			url = getAbsoluteUrl(cmd, NetConstants.POST_INFO);
			break;
		case NetConstants.COMMAND_POST_ACTIVEUSER:
			body.put(NetConstants.URL_LOG_TYPE, String.valueOf(NetConstants.m_UPLOAD_TYPE_ACTIVE_USER));
			url = getAbsoluteUrl(cmd, NetConstants.POST_INFO);
			break;
		case NetConstants.COMMAND_POST_FIRST_ACTIVE:
			body.put(NetConstants.URL_LOG_TYPE, String.valueOf(NetConstants.m_UPLOAD_TYPE_FIRST_ACTIVE));
			url = getAbsoluteUrl(cmd, NetConstants.POST_INFO);
			break;
		case NetConstants.COMMAND_POST_ERROR_LOG:
			body.put(NetConstants.URL_LOG_TYPE, String.valueOf(NetConstants.m_UPLOAD_TYPE_ERROR));
			url = getAbsoluteUrl(cmd, NetConstants.POST_INFO);
			break;
			
		case NetConstants.COMMAND_POST_SERVICE_UPDATE_RESULT:
			url = getAbsoluteUrl(cmd, NetConstants.POST_SERVICE_UPDATE_RESULT);
			break;
		case NetConstants.COMMAND_GET_CUSTOM_THEME:
			url = getAbsoluteUrl(cmd, NetConstants.GET_CUSTOM_THEME);
			break;
		case NetConstants.COMMAND_SYNC_SDK_INFO:
			url = getAbsoluteUrl(cmd, NetConstants.SYNC_SDK_INFO);
			break;

		case NetConstants.COMMAND_POST_PAY_TYPE:
			url = getAbsoluteUrl(cmd, NetConstants.POST_PAY_TYPE);
			break;
		case NetConstants.COMMAND_UPLOAD_CRASH_INFO:
			url = getAbsoluteUrl(cmd, NetConstants.UPLOAD_CRASH_INFO);
			break;
		case NetConstants.COMMAND_EXIT:
			url = getAbsoluteUrl(cmd, NetConstants.EXIT);
			break;
			
		case NetConstants.COMMAND_REQUEST_EVENT:
			url = getAbsoluteUrl(cmd, NetConstants.REQUEST_EVENT);
			break;
		case NetConstants.COMMAND_UPLOAD_EVENT:
			url = getAbsoluteUrl(cmd, NetConstants.UPLOAD_EVENT);
			break;
		default:
			throw new IllegalStateException("Unknown NetConstants command.");
		}
		this.POST(url, body, listener);
	}
	
	/**
	 * Joins the domain and path, then follows the same empty-header route as POST(url, body,
	 * listener).
	 */
	public void POST(String domainUrl, String relativeUrl, Map<String, String> body, OnResponseListener listener){
		String url = getAbsoluteUrl(domainUrl, relativeUrl);
		this.POST(url, body, listener);
	}

	public void POST(String domainUrl, String relativeUrl, String mediaType, String body, OnResponseListener listener){
		String url = getAbsoluteUrl(domainUrl, relativeUrl);
		this.POST(url, mediaType, body, listener);
	}
	
	/**
	 * Bypasses the map overloads and passes the single header string straight to the transport's
	 * six-argument POST. In OkHttpUtil that string becomes the Accept header.
	 */
	public void POST(String domainUrl, String relativeUrl, String mediaType, String body, String header, OnResponseListener listener){
		String url = getAbsoluteUrl(domainUrl, relativeUrl);
		request.POST(context, url, mediaType, body, header, listener);
	}
	
	public void GET(String domainUrl, String relativeUrl, Map<String, String> body, OnResponseListener listener){
		String url = getAbsoluteUrl(domainUrl, relativeUrl);
		this.GET(url, body, listener);
	}
}
