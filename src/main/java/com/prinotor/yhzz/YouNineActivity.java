/*
 * Bridges the game engine to a channel SDK reached through WrapSDK. The constructor keeps the
 * context, which must be an Activity because InitializeActivity casts it when calling init. One
 * listener reports both the initialization and the login outcomes through the inherited
 * currentCallback, so that callback must be set before those outcomes arrive. Payment outcomes are
 * pushed to the engine as JSON through UnitySendMessage instead, and the On* methods forward the
 * host Activity's lifecycle events to the SDK.
 */
package com.prinotor.yhzz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elnotra.sdk.AbchCode;
import com.elnotra.sdk.ExitCallback;
import com.elnotra.sdk.IAbchPayListener;
import com.elnotra.sdk.IAbchSDKListener;
import com.elnotra.sdk.LoginResult;
import com.elnotra.sdk.PauseCallback;
import com.elnotra.sdk.PayParams;
import com.elnotra.sdk.WrapSDK;
import com.elnotra.sdk.factory.NetworkFactory;
import com.elnotra.sdk.network.HttpUtil;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class YouNineActivity extends BasePlatformActivity {
	String Tag = "YouNineActivity";
	LoginResult loginResult;
	private Context context;
	private HttpUtil netutil;
	private String orderID;

	public YouNineActivity(Context _context){
		context = _context;
	}

	public void InitializeActivity(){
		Log.d(Tag,"InitializeActivity");

		// The listener is set before init is called below, so it is already in place when the init
		// outcome is reported; it also receives every later login outcome.
		WrapSDK.getInstance().setSDKListener(new IAbchSDKListener() {
			@Override
			public void onResult(int onResultCode, String message) {

				Log.d(Tag,"onResultCode : " + onResultCode);
				Log.d(Tag,message);

				// Only the two init codes answer the callback; any other code is logged and
				// ignored here.
				if(onResultCode == AbchCode.CODE_INIT_SUCCESS)
				{
					Log.d(Tag,"Initialize Success!!");
					currentCallback.OnEnd("true");
				}
				else if(onResultCode == AbchCode.CODE_INIT_FAILURE)
				{
					Log.d(Tag,"Initialize Fail!!");
					currentCallback.OnEnd("false");
				}
			}

			@Override
			public void onLoginResult(int onLoginResultCode, LoginResult _loginResult) {

				Log.d(Tag,"onLoginResultCode : " + onLoginResultCode);
				// Stored for every login code, success or failure, replacing the previous result.
				loginResult = _loginResult;
				// Codes other than LOGIN_RESULT_OK and LOGIN_RESULT_FAIL never invoke the callback, so a
				// caller waiting on it gets no answer.
				if(onLoginResultCode == LOGIN_RESULT_OK)
				{
					Log.d(Tag,"LogIn Success!!");
					// Each put has its own try, so a failure on one key still leaves the other
					// keys set and the callback still fires with openId, userName and token.
					JSONObject json = new JSONObject();
					try {
						json.put("openId",loginResult.getUserId());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						json.put("userName",loginResult.getUserName());
					} catch (JSONException e1) {e1.printStackTrace();}
					try {
						json.put("token",loginResult.getToken());
					} catch (JSONException e1) {e1.printStackTrace();}

					currentCallback.OnEnd(json.toString());

				}else if (onLoginResultCode == LOGIN_RESULT_FAIL) {
					Log.d(Tag,"LogIn Fail!!");

					// A failure returns the same three keys as empty strings, so the caller can
					// parse both outcomes the same way.
					JSONObject json = new JSONObject();
					try {
						json.put("openId","");
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					try {
						json.put("userName","");
					} catch (JSONException e1) {e1.printStackTrace();}
					try {
						json.put("token","");
					} catch (JSONException e1) {e1.printStackTrace();}

					currentCallback.OnEnd(json.toString());
				}
			}
		});

		WrapSDK.getInstance().setPauseCallback(new PauseCallback() {
			@Override
			public void onClose() {
			}
		});

		WrapSDK.getInstance().init((Activity) context);

		netutil = NetworkFactory.getInstance().getHUtil();

		if(netutil == null)
		{
			Log.d(Tag,"net utils is null");
		}
		else
		{
			Log.d(Tag,"net utils is ok");
		}
	}

	public String GetChanel()
	{
		return WrapSDK.getInstance().getSDKParams().getString("dispatch");
	}

	public void LogIn(){
		Log.d(Tag,"LogIn Start");
		// The outcome is not returned here; it arrives later through onLoginResult.
		WrapSDK.getInstance().doLogin();
	}

	public void SwitchAccount()
	{
		WrapSDK.getInstance().switchLogin();
	}

	public void LogOut(){
		Log.d(Tag,"LogOut Start");
		WrapSDK.getInstance().doLogout();
	}

	public void InAppBilling(String jsonString){
		Gson gson = new Gson();
		// Gson fills PayParams from the JSON by field name; the order ID is saved so the
		// asynchronous outcome can name its order.
		PayParams paramJson = gson.fromJson(jsonString, PayParams.class);
		// Only one order ID is held: each call replaces it, and every later outcome reports the
		// most recent one.
		orderID = paramJson.getOrderId();
		WrapSDK.getInstance().doPay(paramJson, new IAbchPayListener() {
			// Each outcome is reduced to the string success, fail or cancel and passed to
			// ResultBilling.
			@Override
			public void onSuccess(String callback) {
				Log.d(Tag,"Pay onSuccess!!");
				try {
					ResultBilling("success");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String callback) {
				try {
					ResultBilling("fail");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onCancel(String callback) {
				Log.d(Tag,"Pay onCancel!!");
				try {
					ResultBilling("cancel");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * For a successful order "A1" this sends {"result":"success","orderId":"A1"} to method
	 * SyncU9Billing on object XBilling_U9; a null order ID is sent as an empty string.
	 */
	void ResultBilling(String _result) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("result",_result);
		json.put("orderId",(orderID==null) ? "": orderID);
		UnityPlayer.UnitySendMessage("XBilling_U9","SyncU9Billing",json.toString());
	}

	public void ReportUserInfo(String jsonString){
		try {
			// A string that is not valid JSON is logged, and the report is dropped.
			JSONObject json  = new JSONObject(jsonString);
			WrapSDK.getInstance().reportPlayerInfo(json);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(Tag,"go here submit err");
		}
	}
	public void GameClosePopUp(){
		WrapSDK.getInstance().exit(new ExitCallback() {
			@Override
			public void onExit(int result)
			{
				// EXIT_TYPE_CHANNEL answers "true", EXIT_TYPE_GAME "false"; any other value never calls back.
				if(result == EXIT_TYPE_CHANNEL)
					currentCallback.OnEnd("true");
				else if(result == EXIT_TYPE_GAME)
					currentCallback.OnEnd("false");
			}
		});
	}

	public void OnActivityResult(int requestCode, int resultCode, Intent _data){
		Log.d(Tag,"OnActivityResult");
		// The request code, result code and data are forwarded unchanged, so the SDK can handle
		// results of activities it started.
		WrapSDK.getInstance().onActivityResult(requestCode, resultCode, _data);
	}

	/**
	 * Each of these forwards one lifecycle event to the SDK unchanged; the host must call them
	 * from its matching Activity callbacks.
	 */
	public void OnPause(){
		WrapSDK.getInstance().onPause();
	}

	public void OnResume(){
		WrapSDK.getInstance().onResume();
	}

	public void OnNewIntent(Intent intent){
		WrapSDK.getInstance().onNewIntent(intent);
	}

	public void OnStop(){
		WrapSDK.getInstance().onStop();
	}

	public void OnDestroy(){
		WrapSDK.getInstance().onDestroy();
	}

	public void OnRestart(){
		WrapSDK.getInstance().onRestart();
	}



}
