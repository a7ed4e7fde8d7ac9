/*
 * Connects the wrapper framework to the UC game SDK through one lazily created shared instance
 * that AliPay and AliUser both call. initSdk must run first: it stores the activity, reads the
 * game id, starts the UC SDK and registers an event receiver. The receiver's handlers turn SDK
 * events into WrapSDK results and track a login state. Login and logout only send requests, and
 * their outcomes arrive later through the receiver; a successful SDK login is confirmed against
 * the wrapper's own server before the account ids are stored. Payment and exit keep their
 * callbacks in fields so the matching handlers can reach them, and payment is refused until the
 * state reaches logged in.
 */
package com.elnotra.sdk.alisdk;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.elnotra.sdk.AbchCode;
import com.elnotra.sdk.ExitCallback;
import com.elnotra.sdk.IAbchSDKListener;
import com.elnotra.sdk.LoginCallback;
import com.elnotra.sdk.LoginResult;
import com.elnotra.sdk.PayParams;
import com.elnotra.sdk.WrapSDK;
import com.elnotra.sdk.data.Constants;
import com.elnotra.sdk.data.ErrInfomation;
import com.elnotra.sdk.data.SDKConfigData;
import com.elnotra.sdk.data.SDKLoginStatus;
import com.elnotra.sdk.iinterface.IActivityListener;
import com.elnotra.sdk.iinterface.IPayManager;
import com.elnotra.sdk.utils.ConfigUtils;
import com.elnotra.sdk.utils.JSONUtils;
import com.elnotra.sdk.utils.Log;
import com.elnotra.sdk.utils.OrientationUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class AliSdk {

	/**
	 * Created on the first getInstance call and kept afterwards, so every caller shares the
	 * callbacks, ids and state below.
	 */
	private static AliSdk instance=null;
	/**
	 * Set by each dopay call and read by the event 8 handler, so only the callback from the most
	 * recent dopay receives a dispatched result.
	 */
	private IPayManager payCallback;
	private Activity context;
	/**
	 * Becomes true once initSdk sees an activity brought to the front; the lifecycle callbacks
	 * then only log.
	 */
	public boolean mRepeatCreate=false;
	/**
	 * Both ids come from the wrapper server's login result and go into payments, mUserId as
	 * callbackInfo and mAccountId as accountId.
	 */
	private String mUserId;
	private String mAccountId;
	private String mGameId;
	private String mQueryKey;
	/**
	 * Becomes Initing in initSdk and Inited on init success, any login failure or logout. It
	 * becomes Logined on a server-confirmed login, and returns to Default on init failure or a
	 * refused payment.
	 */
	private SDKLoginStatus.SDKState state=SDKLoginStatus.SDKState.StateDefault;

	public static AliSdk getInstance(){
		if(instance==null){
			instance=new AliSdk();
		}
		return instance;
	}

	SDKEventReceiver receiver = new SDKEventReceiver() {

		@Subscribe(event = 1)
		private void onInitSucc() {

			state=SDKLoginStatus.SDKState.StateInited;
			WrapSDK.getInstance().onResult(AbchCode.CODE_INIT_SUCCESS,"ali game init success");
		}

		@Subscribe(event = 2)
		private void onInitFailed(String data) {
			Log.d("abch", "ali sdk login fail and reinit");
			state=SDKLoginStatus.SDKState.StateDefault;
			WrapSDK.getInstance().onResult(AbchCode.CODE_INIT_FAILURE,"ali game init fail");
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// The SDK session id alone does not log the user in: it goes to
			// ConfigUtils.loginU9Server with the channel version, and only that call's success
			// branch sets Logined.
			ConfigUtils.loginU9Server(context, sid, AliVersion.VERSION_INFO,new LoginCallback() {
				@Override
				public void loginU9Success(LoginResult sdkUserInfo) {
					state=SDKLoginStatus.SDKState.StateLogined;
					// The ids are stored before the result callbacks fire, so code run inside
					// onLoginResult already sees this account's ids.
					mAccountId=sdkUserInfo.getSdkUserId();
					mUserId=sdkUserInfo.getUserId();
					WrapSDK.getInstance().onResult(AbchCode.CODE_LOGIN_SUCCESS,"ali sdk login success");
					WrapSDK.getInstance().onLoginResult(IAbchSDKListener.LOGIN_RESULT_OK, sdkUserInfo);
				}

				@Override
				public void loginU9Failure(String msg) {
					state=SDKLoginStatus.SDKState.StateInited;
					WrapSDK.getInstance().onResult(AbchCode.CODE_LOGIN_FAILURE,"ali sdk login err");
					WrapSDK.getInstance().onLoginResult(IAbchSDKListener.LOGIN_RESULT_FAIL, ConfigUtils.getErrLoginResult(msg));
					if(ErrInfomation.SHOW_ERR_INFO){
						ConfigUtils.showToast(context, ErrInfomation.ERR_LOGIN_U9_SERVER);
					}
				}
			});
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {

			Log.e("abch", "ali game login fail");
			state=SDKLoginStatus.SDKState.StateInited;
			WrapSDK.getInstance().onResult(AbchCode.CODE_LOGIN_FAILURE,"ali sdk login err");
			WrapSDK.getInstance().onLoginResult(IAbchSDKListener.LOGIN_RESULT_FAIL,ConfigUtils.getErrLoginResult(ErrInfomation.ERR_SDK_LOGIN_FAILIRE));
			if(ErrInfomation.SHOW_ERR_INFO){
				ConfigUtils.showToast(context, ErrInfomation.ERR_SDK_LOGIN_FAILIRE);
			}
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			state=SDKLoginStatus.SDKState.StateInited;
			Log.i("abch", "ali game logout success");
		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
			Log.e("abch", "Ali sdk logout failed");
		}

		@Subscribe(event = 15)
		private void onExit(String desc) {
			// callback is set only by exitSdk, so this handler expects exitSdk to have run before
			// the event arrives.
			callback.onExit(ExitCallback.EXIT_TYPE_CHANNEL);
		}

		@Subscribe(event = 16)
		private void onExitCanceled(String desc) {
			Log.i("abch", "ali agame go on gaming");
		}

		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
		}

		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			// Hands the order id to ConfigUtils.dispatchPayResult with the callback stored by the
			// last dopay.
			String orderId = orderInfo.getOrderId();
			Log.d("abch", "orderid is " + orderId);
			ConfigUtils.dispatchPayResult(orderId,payCallback);
		}
	};



	public void initSdk(Activity activity) {

		Intent intent=activity.getIntent();
		int nflags=activity.getIntent().getFlags();
		// An activity relaunched with FLAG_ACTIVITY_BROUGHT_TO_FRONT is finished without
		// initializing again or registering the receiver, and mRepeatCreate stays true afterwards.
		if ((nflags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			Log.i("abch", "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT in alisdk");
			mRepeatCreate=true;
			activity.finish();
		}else{
			state=SDKLoginStatus.SDKState.StateIniting;
			context=activity;

            // gameId must be read before init, which parses it as an integer.
            parseSDKParams(WrapSDK.getInstance().getSDKParams());

			init(context,getPullupInfo(intent));

			WrapSDK.getInstance().setActivityCallback(new IActivityListener() {
				@Override
				public void onStop() {
					if(mRepeatCreate){
						Log.i("abch", "onStop is repeat activity!");
					}
				}
				@Override
				public void onStart() {
					if(mRepeatCreate){
						Log.i("abch", "onStart is repeat activity!");
					}
				}
				@Override
				public void onResume() {
					if(mRepeatCreate){
						Log.i("abch", "onResume is repeat activity!");
					}
				}
				@Override
				public void onRestart() {
					if(mRepeatCreate){
						Log.i("abch", "onRestart is repeat activity!");
					}
				}
				@Override
				public void onPause() {
					if(mRepeatCreate){
						Log.i("abch", "AppActivity:onPause is repeat activity!");
					}
				}
				@Override
				public void onNewIntent(Intent intent) {
					if(mRepeatCreate){
						Log.i("abch", "onNewIntent is repeat activity!");
					}
				}
				@Override
				public void onDestroy() {
					// The receiver is unregistered with the activity and kept, so a later initSdk
					// registers it again.
					UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
				}
				@Override
				public boolean onBackPressed() {
					return false;
				}
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
				}
			});

			UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		}
	}

	private void parseSDKParams(SDKConfigData sdkParams) {
	    mGameId=sdkParams.getString("gameId");
	}

	private void init(Activity activity,String pullinfo) {

		GameParamInfo gameParamInfo = new GameParamInfo();
		// Integer.valueOf throws NumberFormatException when gameId is missing or not numeric, so
		// the config must carry a decimal game id.
		gameParamInfo.setGameId(Integer.valueOf(mGameId));
		gameParamInfo.setEnableUserChange(true);
		if (OrientationUtils.getLandscape(activity)) {
			gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
		} else {
			gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
		}
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams", gameParamInfo);
		sdkParams.put("pullup_info",pullinfo);
		// An AliLackActivityException is only printed: no failure result reaches WrapSDK, and
		// state stays Initing.
		try {
			UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prefers the intent's data URI string and falls back to the "data" extra when that string is
	 * null or empty; a null intent gives null.
	 */
	private String getPullupInfo(Intent intent) {
		String pullupInfo = null;
		if (intent == null) {
			return pullupInfo;
		}
		pullupInfo = intent.getDataString();
		if (TextUtils.isEmpty(pullupInfo)) {
			pullupInfo = intent.getStringExtra("data");
		}
		return pullupInfo;
	}

	private ExitCallback callback;
    public void loginSdk(Activity activity) {
		try {
			// Only starts the UC login, and its result arrives through the event 4 or 5 handler.
			// An exception here is printed and no result is sent.
			UCGameSdk.defaultSdk().login(activity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

    public void logoutSdk(Activity activity) {
		try {
			// The outcome arrives through the event 13 or 14 handler; exceptions are only printed.
			UCGameSdk.defaultSdk().logout(activity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
    }

	public void dopay(Activity activity, PayParams payParams, IPayManager aCallback){
		payCallback=aCallback;

		// The check relies on the declaration order of SDKState. Any state declared before
		// StateLogined is refused with a fail result, a toast asking the user to log in again, and
		// a reset to Default.
		if(state.ordinal()<SDKLoginStatus.SDKState.StateLogined.ordinal()){
			payCallback.payResult(IPayManager.ABCH_PAY_FAIL,"ali pay fail",Constants.SDK_PAY_CHANNEL);
			ConfigUtils.showToast(activity,"请重新登录账号后进行支付");
			state=SDKLoginStatus.SDKState.StateDefault;
		}else {
			int price=payParams.getPrice();
			DecimalFormat df=new DecimalFormat("#0.00");
			// The price is divided by 100 and formatted with at least one integer digit and two
			// decimals, so 1999 becomes 19.99 and 5 becomes 0.05.
			String amount=df.format(Double.valueOf(price)/100);

			SDKParams params = new SDKParams();
			params.put("callbackInfo", mUserId);
			params.put("notifyUrl", "");
			params.put("amount", amount);
			params.put("cpOrderId", payParams.getOrderId());
			params.put("accountId", mAccountId);

			params.put("signType", "MD5");
			// The signature is taken as given from the payment's extension field, with MD5
			// declared as its type.
			params.put("sign", payParams.getExtension());

			try {
				UCGameSdk.defaultSdk().pay(activity, params);
			} catch(Exception e){
				e.printStackTrace();
				Log.e("abch", "ali pay fail");
				aCallback.payResult(IPayManager.ABCH_PAY_FAIL,"ali pay show exception",Constants.SDK_PAY_CHANNEL);
			}
		}
	}

	public void exitSdk(Activity activity,ExitCallback pCallback){
		// Stored before exit is called so that the event 15 handler can report a channel exit
		// through it.
		callback=pCallback;
		try {
			UCGameSdk.defaultSdk().exit(activity, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getRoleCreateTime(String subType) {

		String roleCreateTime;
		// Only the createRole subtype stamps the current time in milliseconds and saves it; every
		// other subtype reuses the saved value.
		if ("createRole".equals(subType)) {
			roleCreateTime = String.valueOf(System.currentTimeMillis());
			saveRoleTime(roleCreateTime);
		} else {
			roleCreateTime = getRoleTime();
		}

		return roleCreateTime;
	}

	private String getRoleTime() {

		// If nothing was saved, the current time is returned without being stored, so repeated
		// calls can differ. This method needs context to have been set by initSdk.
		String temp = String.valueOf(System.currentTimeMillis());
		return PreferenceManager.getDefaultSharedPreferences(context).getString("role_create_time", temp);
	}

	private void saveRoleTime(String roleCreateTime) {
		// commit writes the preference synchronously and returns once it is stored.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("role_create_time", roleCreateTime).commit();
	}

	public void uploadGameInfo(JSONObject jsonObject){

		SDKParams params = new SDKParams();

		// Each field is read with JSONUtils.getJsonDataSafed and put under the name the UC SDK
		// expects; service_id and service_id_name become the zone id and zone name.
		String cTime=getRoleCreateTime(JSONUtils.getJsonDataSafed(jsonObject,"sub_type"));
		params.put("roleId", JSONUtils.getJsonDataSafed(jsonObject,"role_id"));
		params.put("roleName", JSONUtils.getJsonDataSafed(jsonObject,"role_name"));
		params.put("roleLevel", JSONUtils.getJsonDataSafed(jsonObject,"grade"));
		params.put("roleCTime", cTime);
		params.put("zoneId", JSONUtils.getJsonDataSafed(jsonObject,"service_id"));
		params.put("zoneName", JSONUtils.getJsonDataSafed(jsonObject,"service_id_name"));
		// Rejected params, an uninitialized SDK or a missing activity are only logged, and the
		// caller gets no error.
		try {
			UCGameSdk.defaultSdk().submitRoleData(context, params);
		} catch (IllegalArgumentException e) {
			Log.d("abch", "ali submit params err");
		} catch (AliNotInitException e) {
			Log.d("abch", "ali submit not init");
		} catch (AliLackActivityException e) {
			e.printStackTrace();
			Log.d("abch", "ali lack activity exception");
		}
	}
}
