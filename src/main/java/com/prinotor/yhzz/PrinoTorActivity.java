/*
 * Implements the platform calls for type 1 on top of the LoginImpl singleton and the AndroidUtil
 * game-event helpers. InitializeActivity must run first, since it fetches loginPrinotor, which
 * login, logout and payment use. Payment outcomes go back to Unity as a JSON message rather than
 * through currentCallback. Login, logout and register-cancel results are only logged by the
 * listener methods here.
 */
package com.prinotor.yhzz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.torlevel.androidtools.callback.OnLogoutListener;
import com.torlevel.androidtools.callback.OnPayListener;
import com.torlevel.androidtools.impl.LoginImpl;
import com.torlevel.androidtools.login.activity.RegisterActivity;
import com.torlevel.androidtools.login.bean.User;
import com.torlevel.androidtools.login.dialog.LoginDialog;
import com.torlevel.androidtools.login.service.FloatService;
import com.torlevel.androidtools.util.AndroidUtil;
import com.torlevel.androidtools.util.PayNotify;
import com.torlevel.androidtools.util.PreferencesUtil;
import com.torlevel.bean.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PrinoTorActivity extends BasePlatformActivity implements PayNotify, LoginDialog.OnLoginSuccessListener, OnLogoutListener,RegisterActivity.OnRegisterCancelListener {

	String Tag = "PrinoTorActivity";

	private LoginImpl loginPrinotor;
	private String orderID;
	private Context context;
	public PrinoTorActivity(Context _context){
		context = _context;
	}

	@Override
	public void InitializeActivity(){
		Log.d(Tag,"InitializeActivity");
		loginPrinotor = LoginImpl.getInstance(this.context);
        RegisterActivity.setOnRegisterCancelListener(this);
		AndroidUtil.gameInit(context); // 九游初始化游戏方法，游戏初始化完成后调用该方法，请在初始化后的第一画面调用该方法。这行代码请勿删除
        // Requires currentCallback, which MainActivity sets before posting this call; "true" tells
        // the game that initialization has finished.
        currentCallback.OnEnd("true");
	}

	@Override
	public void CreateUser() {
		AndroidUtil.createRole();
	}

	@Override
	public void LogIn() {
		Log.d(Tag, "LogIn Start");
		// This object is the success listener, and onLoginSuccess only logs, so no result reaches
		// currentCallback from here.
		loginPrinotor.Login(context, this);
	}

	@Override
	public void LogInWithPlatform(String userName, String userID) {
		// Builds a User from the given name and id and saves it through PreferencesUtil.
		PreferencesUtil preferencesUtil = new PreferencesUtil(context);
		User user = new User();
		user.setUsername(userName);
		user.setId(userID);
		preferencesUtil.saveLoginUserNameForLrs(user);
	}

	@Override
	public void LogOut() {
		Log.d(Tag, "LogOut Start");
		loginPrinotor.Logout(context, this, this);
	}

	@Override
	public void InAppBilling(String jsonString, String subject, String price){
		// The game's JSON string goes in as the payment body, with subject and price passed as
		// given and a fixed server value.
		PayInfo payInfo=new PayInfo();
		payInfo.setServer("10001");
		payInfo.setSubject(subject);
		payInfo.setBody(jsonString);
		payInfo.setPrice(price);
		loginPrinotor.Pay(context, payInfo, new OnPayListener() {
			public void onPaySuccess(String _orderId) {
				// orderID is assigned only here, so fail and cancel results carry the id of the
				// last successful payment, or an empty string if none has succeeded yet.
				orderID = _orderId;
				Log.d(Tag,"onPaySuccess");
				try {
					ResultBilling("success");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			public void onPayFailed() {
				Log.d(Tag,"onPayFailed");
				try {
					ResultBilling("fail");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			public void onPayCancel() {
				Log.d(Tag,"onPayCancel");
				try {
					ResultBilling("cancel");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Waiting sends nothing to Unity.
			public void onPayWaiting() {
				Log.d(Tag,"onPayWaiting");
			}
		});
	}

	@Override
	public String GetChanel(){
		return "Prinotor";
	}

	/**
	 * Sends, for example, {"result":"success","orderId":"A1"} to the SyncPrinoTorBilling method of
	 * the Xbilling_PrinoTor game object; put can throw JSONException, which each pay callback
	 * catches.
	 */
	void ResultBilling(String result) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("result",result);
		json.put("orderId",orderID == null ? "" : orderID);
		UnityPlayer.UnitySendMessage("Xbilling_PrinoTor", "SyncPrinoTorBilling", json.toString());

	}

	@Override
	public void GameClose() {
		AndroidUtil.gameClose();
	}

	@Override
	public void UseGold(int amount){
		// The amount is sent as its decimal string, so 50 becomes "50".
		AndroidUtil.gameCurrencyConsume(String.valueOf(amount));
	}

	@Override
	public void UseCrystal(int amount){
		AndroidUtil.RMBConsume(String.valueOf(amount));
	}

	@Override
	public void LoadingComplete(){
		AndroidUtil.gameLoading();
	}

	@Override
	public void GameClosePopUp() {
		// No pop-up is shown; the game is told at once with "false".
		currentCallback.OnEnd("false");
	}

	//////////////////////////////////////////////////////////////////////////
	//PayNotify Overwrite
	//////////////////////////////////////////////////////////////////////
	@Override
	public void notify(String state, String subject, String price) {
		// Only state "1" is logged; other states are ignored.
		if ("1".equals(state)) {
			Log.d(Tag,"onPaySuccess!! subject: " + subject +" , price : " + price);
		}
	}

	//////////////////////////////////////////////////////////////////////////
	//LoginDialog.OnLoginSuccessListener
	//////////////////////////////////////////////////////////////////////
	@Override
	public void onLoginSuccess(User user) {
		Log.d(Tag,"ticket received");
		Log.d(Tag,"ID===" + user.getId());
	}

	//////////////////////////////////////////////////////////////////////////
	//OnLogoutListener
	//////////////////////////////////////////////////////////////////////
	@Override
	public void onLogoutSuccess() {
		Log.d(Tag,"onLogoutSuccess");
	}

	//////////////////////////////////////////////////////////////////////////
	//OnRegisterCancelListener
	//////////////////////////////////////////////////////////////////////
	@Override
	public void onRegisterCancel() {
		Log.d(Tag,"onRegisterCancel");
		// 回调函数，监听到用户点击关闭、取消、返回按钮后回调
	}


    // /////////////////////////////////////////////////////////////////////////////////////////
    // 各种系统事件
    // /////////////////////////////////////////////////////////////////////////////////////////
	@Override
	@SuppressLint("NewApi")
	public void OnActivityResult (int requestCode, int resultCode, Intent data){
        Log.d(Tag,"OnActivityResult");
		if (resultCode == 52194){
            User user = (User) data.getSerializableExtra("user");
		}
		if (requestCode == 52196) {
			// For this request code the overlay permission is checked. FloatService starts only if
			// the permission was granted, and MainActivity stops it on destroy.
			if (!Settings.canDrawOverlays(context)) {
				Log.d(Tag,"权限授予失败，无法开启悬浮窗");
			} else {
				context.startService(new Intent(context, FloatService.class));
			}
		}
    }
}
