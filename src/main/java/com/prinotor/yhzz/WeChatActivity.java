/*
 * Wraps the WeChat open SDK handle for a plugin caller. Initialize creates the API for an app ID,
 * registers it and answers "true"; IsInstalled and LogIn both use that handle, so Initialize must
 * run first. LogIn keeps its callback and sends an authorization request for the user-info scope.
 */
package com.prinotor.yhzz;

import android.content.Context;
import android.util.Log;

import com.prinotor.yhzz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatActivity {


	String Tag = "WeChatActivity";
	private IWXAPI wechatAPI = null;
	/*
	 * 登录回调
	 */
	public PluginCallback LoginCallback = null;
	private Context context;
	private WXEntryActivity wxEntryActivity;

	public void Initialize(Context _context,String _appID,PluginCallback callback){
		Log.d(Tag,"Initialize!!");

		context = _context;
		wechatAPI = WXAPIFactory.createWXAPI(context, _appID, true);
		wechatAPI.registerApp(_appID);
		wxEntryActivity = new WXEntryActivity();
		callback.OnEnd("true");
	}

	public void IsInstalled(PluginCallback callback){
		Log.d( Tag, "IsInstalled!!" );
		// The handle is used without a null check, so calling this before Initialize throws a
		// NullPointerException.
		callback.OnEnd(String.valueOf(wechatAPI.isWXAppInstalled()));
	}

	public void LogIn(PluginCallback callback){
		// Without Initialize the request is never sent and the callback is never answered.
		if(wechatAPI!=null) {
			Log.d( Tag, "LogIn Start!!" );
			LoginCallback = callback;
			// 微信登陆认证
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "test";
			wechatAPI.sendReq( req );
		}
	}
}
