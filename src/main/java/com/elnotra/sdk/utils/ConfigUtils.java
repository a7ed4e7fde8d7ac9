/*
 * Helpers for the SDK's server round trips: signed JSON requests for order status and for login,
 * plus the toasts and notice dialogs shown afterwards. Both request methods read ids and keys from
 * WrapSDK's SDKConfigData and build a JSON body. They add an MD5 sign made from name=value pairs
 * followed by the secret key, then POST to NetConstants.getNewServerIp(). Replies arrive in
 * OnResponseListener callbacks. Most login outcomes reach LoginCallback through the activity's UI
 * thread, while pay outcomes reach IPayManager straight from the listener. The login reply's
 * eventCode decides whether the user goes straight in or first sees a NoticeDialog.
 */
package com.elnotra.sdk.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.elnotra.sdk.LoginCallback;
import com.elnotra.sdk.LoginResult;
import com.elnotra.sdk.WrapSDK;
import com.elnotra.sdk.data.Constants;
import com.elnotra.sdk.data.ErrInfomation;
import com.elnotra.sdk.data.SDKConfigData;
import com.elnotra.sdk.factory.NetworkFactory;
import com.elnotra.sdk.iinterface.IPayManager;
import com.elnotra.sdk.network.NetConstants;
import com.elnotra.sdk.network.OnResponseListener;
import com.elnotra.sdk.widget.NoticeDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUtils {
	/**
	 * Keys read from SDKConfigData; the app id key is read with getInt, the others with getString.
	 */
	private static final String KEY_U9_DISPATCH_ID = "dispatch";
	private static final String KEY_U9_STATISTICS_ID = "statistics";
	private static final String KEY_U9_APP_ID = "abch_app_id";
	private static final String KEY_ABCH_APP_KEY = "abch_app_key";
	private static final String KEY_ABCH_QUERY_KEY = "query_key";

	/**
	 * Codes returned by showNoticeDialogType and switched on in loginU9Server's success branch.
	 */
	private static final int SHOW_NO_NOTICE_DIALOG = 0;
	private static final int SHOW_NOTICE_DIALOG_TYPE_ENTER_GAME = 1;
	private static final int SHOW_NOTICE_DIALOG_TYPE_EXIT = 2;

	/**
	 * 检测打包配置信息是否已经解析成功
	 * 
	 * @param appid
	 *            应用ID
	 * @param dispatchId
	 *            渠道分发ID
	 * @param statisticsId
	 *            渠道统计ID
	 * @param key
	 *            应用密钥
	 * @return 是否已经解析成功
	 */
	public static boolean isConfigParsed(int appid, String dispatchId, String statisticsId, String key) {
		// All four values are required: a zero app id fails the check, and so does a null or empty
		// string, since TextUtils.isEmpty covers both. For example, appid 0 with every string set
		// returns false.
		if (TextUtils.isEmpty(dispatchId) || appid == 0 || TextUtils.isEmpty(key) || TextUtils.isEmpty(statisticsId))
			return false;
		else
			return true;
	}

	/**
	 * Activity中显示Toast
	 */
	public static void showToast(final Activity activity, final String msg) {
		// Toast.show must run on the main thread, so the call is posted through runOnUiThread;
		// this lets network callbacks call it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 返回异常的LoginResult
	 */
	public static LoginResult getErrLoginResult(String desc) {
		LoginResult loginUserInfo = new LoginResult();
		// A user id of "-1" marks this result as an error, and desc carries the reason.
		loginUserInfo.setUserId("-1");
		loginUserInfo.setDesc(desc);
		return loginUserInfo;
	}

	/**
	 * Queries the server for an order's status and reports it to callback. If the query key is
	 * empty it returns without ever calling callback. Otherwise SUCCESS maps to ABCH_PAY_SUCCESS,
	 * while FAIL, an unparsable body, any other status except FUNCTION_OFF, and any transport
	 * failure map to ABCH_PAY_FAIL.
	 */
	public static void dispatchPayResult(final String orderId, final IPayManager callback) {
		SDKConfigData params = WrapSDK.getInstance().getSDKParams();
		String key = params.getString(KEY_ABCH_QUERY_KEY);
		final String channelId = params.getString(KEY_U9_DISPATCH_ID);
		final int app_id = params.getInt(KEY_U9_APP_ID);

		if (TextUtils.isEmpty(key))
			return;

		String signature = null;
		String entity = null;

		// The same millisecond string is both sent and signed, so it is computed once.
		String timestamp = System.currentTimeMillis() + "";
		try {
			JSONObject json = new JSONObject();
			json.put("appId", app_id);
			json.put("channelId", channelId);
			json.put("orderId", orderId);
			json.put("timestamp", timestamp);

			// Fields are joined with no separators in a fixed order, then the key, e.g.
			// appId=5channelId=abcorderId=o1timestamp=123 followed by the key. Changing the order
			// or the set of fields changes the MD5 sent as sign.
			StringBuffer signStr = new StringBuffer();
			signStr.append("appId="+app_id);
			signStr.append("channelId="+channelId);
			signStr.append("orderId="+orderId);
			signStr.append("timestamp="+timestamp);
			signStr.append(key);

			signature = MD5.getMD5(signStr.toString());
			json.put("sign", signature);

			entity = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		String serverUrl = NetConstants.getNewServerIp();
		String path = "/u9/pay/queryorder";
		String entityType = "application/json";

		// Uses the POST overload without the extra sign argument that loginU9Server passes.
		NetworkFactory.getInstance().getHUtil().POST(serverUrl, path, entityType, entity, new OnResponseListener() {

			@Override
			public void onResponse(int statusCode, Map<String, String> headers, String responseString) {
				try {
					// The status code is not checked here, so any body that parses is judged only
					// by resultStatus. A missing field yields "" and falls into the final else.
					JSONObject jobj = new JSONObject(responseString);
					String resultStatus = JSONUtils.getJsonDataSafed(jobj, "resultStatus");

					if ("SUCCESS".equals(resultStatus)) {
						callback.payResult(IPayManager.ABCH_PAY_SUCCESS, "pay success", Constants.SDK_PAY_CHANNEL);
					} else if ("FAIL".equals(resultStatus)) {
						callback.payResult(IPayManager.ABCH_PAY_FAIL, "pay fail", Constants.SDK_PAY_CHANNEL);
					} else {
                        // FUNCTION_OFF: no result is reported
                        if (!"FUNCTION_OFF".equals(resultStatus))
                            callback.payResult(IPayManager.ABCH_PAY_FAIL, "pay fail", Constants.SDK_PAY_CHANNEL);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.payResult(IPayManager.ABCH_PAY_FAIL, "pay fail", Constants.SDK_PAY_CHANNEL);
				}
			}

			@Override
			public void onFailure(int statusCode, Map<String, String> headers, String responseString) {
				callback.payResult(IPayManager.ABCH_PAY_FAIL, "pay fail", Constants.SDK_PAY_CHANNEL);
			}
		});

	}

	/**
	 * 登陆U9服务器获取相应用户信息
	 */
	public static void loginU9Server(final Activity activity, final String token, final String sid,
			final LoginCallback callback) {
		// This sign is not the MD5 signature: it is the SDK version info and sid joined by ";",
		// passed as an extra POST argument.
		final String sign = Constants.SDK_CUR_VER_INFO + ";" + sid;
		String signature = null;
		String entity = null;

		SDKConfigData params = WrapSDK.getInstance().getSDKParams();
		final String channelId = params.getString(KEY_U9_DISPATCH_ID);
		String statisticsId = params.getString(KEY_U9_STATISTICS_ID);
		final int app_id = params.getInt(KEY_U9_APP_ID);
		String key = params.getString(KEY_ABCH_APP_KEY);

		// Config is checked before anything is built. On failure the user sees a toast, the
		// callback gets the same message, and no request is sent.
		if (!isConfigParsed(app_id, channelId, statisticsId, key)) {
			Log.e("abch", "abch get u9 config err");
			showToast(activity, ErrInfomation.ERR_GET_U9_CONFIGURATION);
			callback.loginU9Failure(ErrInfomation.ERR_GET_U9_CONFIGURATION);
			return;
		}

		try {
			JSONObject json = new JSONObject();
			json.put("appId", app_id);
			json.put("channelId", channelId);
			json.put("extension", token);

			StringBuffer signStr = new StringBuffer();
			signStr.append("appId="+app_id);
			signStr.append("channelId="+channelId);
			// The token travels as extension and is signed in that position, so the signed string
			// reads appId=…channelId=…extension=… followed by the key.
			signStr.append("extension="+token);
			signStr.append(key);
			
			signature = MD5.getMD5(signStr.toString());
			json.put("sign", signature);

			entity = json.toString();

			String serverUrl = NetConstants.getNewServerIp();
			String path = "/u9/auth/token/get";
			String entityType = "application/json";

			NetworkFactory.getInstance().getHUtil().POST(serverUrl, path, entityType, entity, sign, new OnResponseListener() {

				@Override
				public void onResponse(int statusCode, Map<String, String> headers, String responseString) {
					// A non-200 reply counts as failure before any parsing. This branch calls
					// loginU9Failure on the listener's thread, not through runOnUiThread.
					if (statusCode != 200) {
						Log.e("abch", "abch http status code err :" + statusCode);
						callback.loginU9Failure(ErrInfomation.ERR_LOGIN_U9_SERVER);
						return;
					}

					try {
						JSONObject jobj = new JSONObject(responseString);
						final String resultStatus = JSONUtils.getJsonDataSafed(jobj, "resultStatus");
						final LoginResult loginUserInfo = new LoginResult();
						// Status is compared case-insensitively here, unlike in dispatchPayResult.
						if ("SUCCESS".equalsIgnoreCase(resultStatus)) {
							final String resultDataStr = JSONUtils.getJsonDataSafed(jobj, "resultData");
							// resultData is read as a string and parsed again. If it is missing,
							// the helper returns "", the JSONObject constructor throws, and the
							// catch reports ERR_LOGIN_U9_SERVER.
							JSONObject resultData = new JSONObject(resultDataStr);
							final String userId = JSONUtils.getJsonDataSafed(resultData, "userId");
							loginUserInfo.setUserId(userId);
							loginUserInfo.setUserName(JSONUtils.getJsonDataSafed(resultData, "userName"));
							loginUserInfo.setSdkUserId(JSONUtils.getJsonDataSafed(resultData, "sdkUserId"));
							loginUserInfo.setSdkUserName(JSONUtils.getJsonDataSafed(resultData, "sdkUserName"));
							loginUserInfo.setToken(JSONUtils.getJsonDataSafed(resultData, "token"));
							loginUserInfo.setExtension(JSONUtils.getJsonDataSafed(resultData, "extension"));

							// Defaults apply when these fields are absent or null, so a reply
							// without eventCode takes the no-dialog path.
							final String eventCode = JSONUtils.getJsonDataSafed(resultData, "eventCode", "0000");
							final String msgType = JSONUtils.getJsonDataSafed(resultData, "msgType", "1");
							final String showMsg = JSONUtils.getJsonDataSafed(resultData, "showMsg");
							
							// In the enter-game case the dialog receives callback and
							// loginUserInfo. In the exit case neither is passed on, so this method
							// does not call loginU9Success. showNoticeDialogType only returns the
							// three handled codes, so default is not reached.
							switch (showNoticeDialogType(eventCode)) {
							case SHOW_NO_NOTICE_DIALOG:
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										callback.loginU9Success(loginUserInfo);
									}
								});
								break;
							case SHOW_NOTICE_DIALOG_TYPE_ENTER_GAME:
								showNoticeDialogEnterGame(activity, msgType, showMsg, callback, loginUserInfo);
								break;
							case SHOW_NOTICE_DIALOG_TYPE_EXIT:
								showNoticeDialogExit(activity, msgType, showMsg);
								break;

							default:
								break;
							}

						}else if("FAIL".equalsIgnoreCase(resultStatus)) {
							Log.e("abch", "abch get login err and reason :" + JSONUtils.getJsonDataSafed(jobj, "desc"));
							// desc becomes the failure reason; it is "" when absent.
							final String reason = JSONUtils.getJsonDataSafed(jobj, "desc");
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									callback.loginU9Failure(reason);
								}
							});
						} else {
							// any other status fails the login through the catch below
							throw new JSONException("unknown resultStatus : " + resultStatus);
						}
					} catch (Exception e) {
						// Catches any Exception, including parse errors and the JSONException
						// thrown for unknown statuses, and reports the generic ERR_LOGIN_U9_SERVER
						// on the UI thread.
						Log.e("abch", "abch get u9 server catch err : " + e.toString());
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.loginU9Failure(ErrInfomation.ERR_LOGIN_U9_SERVER);
							}
						});
					}
				}

				@Override
				public void onFailure(int statusCode, Map<String, String> headers, String responseString) {
					// Transport-level failures also end in ERR_LOGIN_U9_SERVER on the UI thread.
					Log.e("abch", "abch http on failure and  code is  :" + statusCode);

					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.loginU9Failure(ErrInfomation.ERR_LOGIN_U9_SERVER);
						}
					});
				}
			});
		} catch (JSONException e) {
			// A JSONException while building the body skips the POST, which sits later in the same
			// try.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callback.loginU9Failure(ErrInfomation.ERR_LOGIN_U9_SERVER);
				}
			});
			Log.e("abch", "abch get u9 server catch json err : " + e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * Maps "1000" to the enter-game dialog and "1001" to the exit dialog. "0000", null or any
	 * other code means no dialog.
	 */
	private static int showNoticeDialogType(String eventCode) {
		int flags = SHOW_NO_NOTICE_DIALOG;
		if ("0000".equals(eventCode))
			flags = SHOW_NO_NOTICE_DIALOG;
		else if ("1000".equals(eventCode))
			flags = SHOW_NOTICE_DIALOG_TYPE_ENTER_GAME;
		else if ("1001".equals(eventCode))
			flags = SHOW_NOTICE_DIALOG_TYPE_EXIT;
		return flags;
	}

	private static void showNoticeDialogExit(final Activity activity, final String type, final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same steps as the enter-game dialog but with type "2", and with no callback or
				// login result attached.
				final NoticeDialog dialog = new NoticeDialog(activity, "2");
				dialog.show();
				dialog.setNoticeContent(type, msg);
				dialog.autoResizeDisplay(dialog, activity);
			}
		});
	}

	private static void showNoticeDialogEnterGame(final Activity activity, final String type, final String msg,
			final LoginCallback callback, final LoginResult loginUserInfo) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// show() comes before setNoticeContent, setCallbackInfo and autoResizeDisplay.
				// From here the dialog holds callback and loginUserInfo, so finishing the login is
				// left to it.
				final NoticeDialog dialog = new NoticeDialog(activity, "1");
				dialog.show();
				dialog.setNoticeContent(type, msg);
				dialog.setCallbackInfo(callback, loginUserInfo);
				dialog.autoResizeDisplay(dialog, activity);

			}
		});
	}

}
