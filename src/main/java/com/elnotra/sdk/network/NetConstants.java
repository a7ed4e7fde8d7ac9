/*
 * Holds the numeric command codes, relative paths, form field names and upload-type values that
 * HttpUtil combines into requests, plus lookups for the two server base URLs. Command codes fall
 * into groups (0–12, 100–103, 200–201) and matter only through the switch statements that read
 * them. The server base URLs are read from Java system properties on each call, falling back to
 * the built-in defaults.
 */
package com.elnotra.sdk.network;

public class NetConstants {

	/**
	 * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000, well within int range.
	 */
	public static final int DEFAULT_SDK_SWITCH_TIME = 2 * 60 * 60 * 1000;

	public static final int COMMAND_GET_SDK = 0;
	public static final int COMMAND_GET_PAY_ID = 1;
	public static final int COMMAND_GET_PAY_RESULT = 2;
	public static final int COMMAND_GET_SDK_SWITCH_TIME = 3;
	public static final int COMMAND_POST_SDK_SWITCH_RESULT = 4;

	public static final int COMMAND_POST_LOG = 5;
	public static final int COMMAND_POST_UID = 6;
	public static final int COMMAND_POST_ACTIVEUSER = 7;
	/**
	 * Command 8 is not an upload command. HttpUtil posts it to /updateresult without an uptype
	 * field, while commands 5, 6, 7, 9 and 10 go to /upload.
	 */
	public static final int COMMAND_POST_SERVICE_UPDATE_RESULT = 8;
	public static final int COMMAND_POST_FIRST_ACTIVE = 9;
	public static final int COMMAND_POST_ERROR_LOG = 10;
	
	/**
	 * HttpUtil's command switches do not list COMMAND_UPGRADE, so passing it to POST(int, ...)
	 * throws IllegalStateException.
	 */
	public static final int COMMAND_UPGRADE = 11;
	public static final int COMMAND_GET_CUSTOM_THEME = 12;

	public static final int COMMAND_SYNC_SDK_INFO = 100;
	public static final int COMMAND_POST_PAY_TYPE = 101;
	public static final int COMMAND_UPLOAD_CRASH_INFO = 102;
	public static final int COMMAND_EXIT = 103;
	
	public static final int COMMAND_REQUEST_EVENT = 200;
	public static final int COMMAND_UPLOAD_EVENT = 201;
	
	public static final String GET_PAY_RESULT = "/status";
	public static final String GET_SDK_SWITCH_TIME = "/switchtime";
	public static final String GET_SDK = "/config";
	public static final String GET_CUSTOM_THEME = "/customtheme";
	public static final String SYNC_SDK_INFO = "/syncSdkInfo";
	public static final String REQUEST_EVENT = "/requestEvent";
	public static final String EXIT = "/exit";
	public static final String GET_PAY_ID = "/order";

	public static final String POST_INFO = "/upload";
	public static final String POST_SDK_SWITCH_RESULT = "/switchresult";
	public static final String POST_SERVICE_UPDATE_RESULT = "/updateresult";
	public static final String POST_PAY_TYPE = "/postPayType";
	public static final String UPLOAD_CRASH_INFO = "/uploadCrashInfo";
	public static final String UPLOAD_EVENT = "/uploadEvent";

	public static final String RESPONSE_GET_SDK = "sdk";
	public static final String RESPONSE_GET_SDK_SWITCH_TIME = "switchtime";
	public static final String RESPONSE_GET_PAY_ID = "payid";

	public static final String URL_SWITCH_SDK_PARA = "sr";

	public static final String URL_PAY_PARA = "payinfo";
	public static final String URL_UPDATE_SERVICE_PARA = "result";
	public static final String URL_UAP_PARA = "uapinfo";
	public static final String URL_MCCMNC_PARA = "mccmnc";
	public static final String URL_UID_PARA = "uid";
	public static final String URL_ERROR_INFO_PARA = "errorinfo";
	public static final String URL_LOG_PARA = "log";
	public static final String URL_APP_INFO_PARA = "appinfo";
	public static final String URL_DEVICE_INFO_PARA = "deviceinfo";
	public static final String URL_MD5_PARA = "md5";
	public static final String URL_PAY_ID_PARA = "payid";
	public static final String URL_EVENT_ID = "eid";
	public static final String URL_EVENT_BODY = "body";

	public static final String URL_ENTER_TIME = "entertime";
	public static final String URL_UPDATE_TIME = "updatetime";
	public static final String URL_EXCEPTION = "exception";
	public static final String URL_EXIT_TIME = "exittime";
	public static final String URL_RESULT = "result";
	public static final String URL_SDK_VERSION = "sdkversion";
	/**
	 * Form field whose value is one of the m_UPLOAD_TYPE_ numbers below, which HttpUtil writes as
	 * a decimal string.
	 */
	public static final String URL_LOG_TYPE = "uptype";
	public static final String URL_INTERVAL = "interval";
	public static final String URL_CRASH_TIME = "crashtime";

	/**
	 * Upload type codes 0–4 are sent as uptype; COMMAND_POST_LOG maps to 0 and
	 * COMMAND_POST_ERROR_LOG to 4.
	 */
	public static final int m_UPLOAD_TYPE_LOG = 0;
	public static final int m_UPLOAD_TYPE_UID = 1;
	public static final int m_UPLOAD_TYPE_ACTIVE_USER = 2;
	public static final int m_UPLOAD_TYPE_FIRST_ACTIVE = 3;
	public static final int m_UPLOAD_TYPE_ERROR = 4;
	/**
	 * Default log-server base, to which HttpUtil appends /api/sdk and a command path.
	 */
	private static final String SERVER_IP = "https://log-server.example";
	private static final String NEW_SERVER_IP = "https://pay-server.example";

	/** The BI log server; the system property abch.log.server points it elsewhere. */
	public static String getServerIp() {
		// System.getProperty returns the default when the property is unset. Because it is
		// consulted on every call, a change takes effect for the next URL built.
		return System.getProperty("abch.log.server", SERVER_IP);
	}
	
	/** The account and order server; the system property abch.pay.server points it elsewhere. */
	public static String getNewServerIp() {
		// Read the same way as getServerIp. HttpUtil's command switch never builds URLs on this
		// server.
		return System.getProperty("abch.pay.server", NEW_SERVER_IP);
	}
}
