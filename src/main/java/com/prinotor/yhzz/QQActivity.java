/*
 * Wraps the Tencent QQ SDK for login and acts as the SDK's listener. It caches the latest
 * successful response and forwards results to the callback from the most recent LogIn call.
 * Initialize must run first, since IsInstalled and LogIn use mTencent without a null check.
 */
package com.prinotor.yhzz;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.unity3d.player.UnityPlayerActivity;

public class QQActivity implements IUiListener {
	String Tag = "QQActivity";

	PluginCallback loginCallback;
	// the answer that opened the current session, given again while it stays valid
	private String loginResponse;

	private Context context;
	private UnityPlayerActivity currentUnityActivity;

	// QQ 
	private Tencent mTencent;
	
	public void Initialize(UnityPlayerActivity currentActivity, Context _context, String app_id,PluginCallback callback){

		Log.d(Tag, "Initialize");
		currentUnityActivity = currentActivity;
		this.context = _context;

        //QQ
		mTencent = Tencent.createInstance(app_id, currentActivity.getApplicationContext());
			
		callback.OnEnd("true");
	}
	
	public void IsInstalled(PluginCallback callback){
		// Reports "true" or "false" through OnEnd rather than through OnSuccess or OnFailure.
		callback.OnEnd(String.valueOf(mTencent.isQQInstalled(context)));
	}
		
	// QQ
	public void LogIn(PluginCallback callback){
		loginCallback = callback;
		Log.d(Tag, "LogIn Start!!");
		if (!mTencent.isSessionValid()) {
			// Scope get_user_info; the SDK answers through onComplete, onCancel or onError on this
			// object.
			mTencent.login(currentUnityActivity, "get_user_info", this);
		} else {
			loginCallback.OnEnd(loginResponse);
		}
	    
	}

	@Override
	public void onComplete(Object response) {
		Log.d(Tag, "onComplete!!");
		loginResponse = response.toString();
		loginCallback.OnEnd(loginResponse);
	}

	@Override
	public void onCancel() {
		Log.d(Tag, "onCancel!!");
		// Failures go through OnFailure and successes through OnEnd, so the caller must handle
		// both.
		loginCallback.OnFailure("cancel");
	}

	@Override
	public void onError(UiError uiError) {
		Log.d(Tag, "onError : " + uiError.errorDetail);
		loginCallback.OnFailure(uiError.errorMessage);
	}
	
	public void OnActivityResult (int requestCode, int resultCode, Intent data){
		// QQ
		Log.d(Tag, "OnActivityResult!!");
			if (mTencent != null) {
				// Both calls receive the result so the SDK can deliver the login answer to this
				// listener.
				mTencent.handleLoginData(data, this);
				mTencent.onActivityResult(requestCode, resultCode, data);
			}
	}
}
