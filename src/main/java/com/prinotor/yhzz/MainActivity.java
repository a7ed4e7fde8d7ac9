/*
 * Unity-facing entry point: the game calls the public Call methods, which pick a platform
 * implementation, hold the callbacks, and pass each request on. Android lifecycle events are
 * forwarded to the same objects. CallInitialize must come first, because it creates the platform
 * object and the CommonPlugin that most other methods dereference. WeChat and QQ each need their
 * own initialize call before their other methods. A broadcast receiver carries the WeChat login
 * code back to the WeChat callback and is unregistered after each result and on destroy.
 */
package com.prinotor.yhzz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;
import com.torlevel.androidtools.login.service.AlarmService;
import com.torlevel.androidtools.login.service.FloatService;

public class MainActivity extends UnityPlayerActivity {

	String Tag = "MainUnityPlayerActivity";

	BasePlatformActivity activity;
	QQActivity qqActivity;
	WeChatActivity wechatActivity;
	CommonPlugin commonPlugin;
	
	private String wechatAppId = "";
	private String qqAppId = "";

	/**
	 * Expects the login code in the WechatLoginResult extra; wechatActivity must already exist, so
	 * CallWeChatInitialize has to run before a result arrives.
	 */
	private BroadcastReceiver wechatReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String sendCodeString = intent.getStringExtra("WechatLoginResult");
			Log.d(Tag, "WechatCode received");
            wechatActivity.LoginCallback.OnEnd(sendCodeString);
			// 解注册
			unregisterReceiver();
		}
	};

	// /////////////////////////////////////////////////////////////////////////////////////////
	// 初始化
	// /////////////////////////////////////////////////////////////////////////////////////////

	public void CallInitialize(int type,PluginCallback callback){
		//自己注册一个 broadcast_receiver 来接受广播
		registerReceiver();

		Log.d(Tag,"Initialize");
		// Type 1 picks the PrinoTor platform and 2 the YouNine one; any other value leaves
		// activity unchanged, so on a first call the next line meets a null activity.
		if (type == 1){
			activity = new PrinoTorActivity(this);
		}else if (type == 2) {
			activity = new YouNineActivity(this);
		}

		activity.currentCallback = callback;

		// InitializeActivity is posted to the UI thread; when this method is called from another
		// thread, it may run after this method has returned.
		runOnUiThread(new Runnable() {
			public void run() {
				activity.InitializeActivity();
			}
		});
		// Created only here, so every TalkingData and CPS call needs CallInitialize first.
		commonPlugin = new CommonPlugin();
	}
	
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		//返回结果action
		intentFilter.addAction("wechat_auth_broad_cast");
		//注册广播
		registerReceiver(wechatReceiver, intentFilter);
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	// WeChat Plugin
	// /////////////////////////////////////////////////////////////////////////////////////////
	public void CallWeChatInitialize(String appId,PluginCallback callback)
	{
		wechatAppId = appId;
		wechatActivity = new  WeChatActivity();
		wechatActivity.Initialize(this, wechatAppId, callback);
	}

	public void CallWeChatIsInstalled(PluginCallback callback) {
        wechatActivity.IsInstalled(callback);
	}

	public void CallWeChatLogIn(PluginCallback callback) {
		// the receiver unregisters itself after each answer: register it once more for this one
		unregisterReceiver();
		registerReceiver();
        wechatActivity.LogIn(callback);
	}


	// /////////////////////////////////////////////////////////////////////////////////////////
	// QQ Plugin
	// /////////////////////////////////////////////////////////////////////////////////////////
	public void CallQQInitialize(String appId,PluginCallback callback){
		qqAppId = appId;
		// The same activity is passed both as the Unity activity that starts QQ login and as the
		// context for the installed check.
		qqActivity = new QQActivity();
		qqActivity.Initialize(this, this, qqAppId, callback);
	}

	public void CallQQIsInstalled(PluginCallback callback) {
		qqActivity.IsInstalled(callback);
	}

	public void CallQQLogIn(PluginCallback callback) {
		qqActivity.LogIn(callback);
	}


	// /////////////////////////////////////////////////////////////////////////////////////////
	// 玩家功能
	// /////////////////////////////////////////////////////////////////////////////////////////

	public void CallLogIn(PluginCallback callback) {
		// The callback is stored before LogIn is posted, so the platform reports this login to the
		// caller that asked for it.
		activity.currentCallback = callback;

		runOnUiThread(new Runnable() {
			public void run() {
				activity.LogIn();
			}
		});
	}

	public void CallReportUserInfo(String jsonString) {
		// This and the following account calls run on the caller's thread, unlike LogIn and
		// billing, which are posted to the UI thread.
		activity.ReportUserInfo(jsonString);
	}

	public void CallCreateUser() {
		activity.CreateUser();
	}

	public void CallLogInWithPlatform(String userName, String userID) {
		activity.LogInWithPlatform(userName, userID);
	}

	public void CallLogOut(){
		activity.LogOut();
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	// 內購
	// /////////////////////////////////////////////////////////////////////////////////////////
	public void CallInAppBilling(final String jsonString,PluginCallback callback) {
		// The one-argument overload is a no-op from the base class unless the platform overrides
		// it; PrinoTor implements only the three-argument form.
		activity.currentCallback = callback;
		runOnUiThread(new Runnable() {
			public void run() {
				activity.InAppBilling(jsonString);
			}
		});
	}

	public void CallInAppBilling(final String jsonString,final String subject, final String price, PluginCallback callback) {
		activity.currentCallback = callback;
		runOnUiThread(new Runnable() {
			public void run() {
				activity.InAppBilling(jsonString, subject, price);
			}
		});
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(Tag,"onActivityResult");
		// Lifecycle hooks check for null because they can fire before CallInitialize has created
		// the platform object.
		if(activity != null){
            activity.OnActivityResult(requestCode,resultCode,data);
        }
		// QQ sees every activity result too, since its login answer comes back through
		// onActivityResult.
		if(qqActivity != null){
            qqActivity.OnActivityResult(requestCode,resultCode,data);
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		if(activity != null){
			activity.OnPause();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(activity != null){
			activity.OnResume();
		}
	}
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(activity != null){
			activity.OnNewIntent(intent );
		}
    }
    @Override
    protected void onStop() {
        super.onStop();
        if(activity != null){
			activity.OnStop();
		}
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(Tag,"onDestroy");
		// Drops the WeChat receiver, whether or not it is still registered. It then stops the two
		// services, including the FloatService that PrinoTor may have started after overlay
		// permission.
		unregisterReceiver();
		if(activity != null){
			activity.OnDestroy();
		}
		Intent i = new Intent(this, AlarmService.class);
		stopService(i);
		Intent mIntent = new Intent(this, FloatService.class);
		stopService(mIntent);
	}
    @Override
    protected void onRestart() {
		super.onRestart();
        if(activity != null){
            activity.OnRestart();
        }
    }

	/**
	 * The callback is set first because the platform answers through it; PrinoTor answers at once
	 * with false.
	 */
	public void CallGameClosePopUp(PluginCallback callback) {
		activity.currentCallback = callback;
		activity.GameClosePopUp();
	}

	public void CallGameClose() {
		activity.GameClose();
	}

	public void CallUseGold(int amount){
		activity.UseGold(amount);
	}
	public void CallUseCrystal(int amount){
		activity.UseCrystal(amount);
	}
	public void CallLoadingComplete(){
		activity.LoadingComplete();
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
	 * swallowing it lets callers invoke this whether or not it is registered.
	 */
	public void unregisterReceiver (){
		try {
			unregisterReceiver(wechatReceiver);
		}catch (Exception ex){

		}
	}

	private void handleBroadcast(@NonNull Intent from) {
        String action = from.getAction();
        if ("wechat_auth_broad_cast".equalsIgnoreCase(action)) {
            Intent result = new Intent();
            result.putExtra("WechatLoginResult",from.getStringExtra("WechatLoginResult"));
            setResult(RESULT_OK, result);
        }
    }

	// /////////////////////////////////////////////////////////////////////////////////////////
	// talkingdata广告追踪分析
	// /////////////////////////////////////////////////////////////////////////////////////////
	//talkingdata初始化
	public void CallTalkingData_AdTracking_Init(String AppID,String ChannelID) {
		// An empty ChannelID falls back to the platform's channel, for example "Prinotor" for type
		// 1; activity must already exist.
		commonPlugin.TalkingData_AdTracking_Init(this,AppID,"".equals(ChannelID) ? activity.GetChanel() : ChannelID);
	}

	//talkingdata注册
	public void CallTalkingData_AdTracking_OnRegister(String account) {
		commonPlugin.TalkingData_AdTracking_OnRegister(account);
	}

	//talkingdata登录
	public void CallTalkingData_AdTracking_OnLogin(String account){
	 	commonPlugin.TalkingData_AdTracking_OnLogin(account);
	}

	//talkingdata创建角色
	public void CallTalkingData_AdTracking_OnCreateRole(String userName) {
	    commonPlugin.TalkingData_AdTracking_OnCreateRole(userName);
	}

	//talkingdata支付
	public void CallTalkingData_AdTracking_OnPay(String account, String orderID, int amount,String currencyType,String payType){
		commonPlugin.TalkingData_AdTracking_OnPay(account, orderID, amount, currencyType, payType);
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	// CPS
	// /////////////////////////////////////////////////////////////////////////////////////////
	public void CallCps_Init(String SN, String GameID, String GameVer)
	{
		commonPlugin.CallCps_Init(SN, GameID, GameVer, this);
	}

	public void CallCps_SetUserInfo(String account, String UserNickName, String ZoneID){
		commonPlugin.CallCps_SetUserInfo(account, UserNickName, ZoneID);
	}

	public void CallCps_Stop()
	{
		commonPlugin.CallCps_Stop();
	}
}
