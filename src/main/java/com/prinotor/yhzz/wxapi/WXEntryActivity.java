/*
 * Receives WeChat SDK callbacks in an Activity. onCreate hands the launching intent to a new API
 * handle with this object as the handler, which then calls onReq or onResp. A successful
 * authorization response becomes a JSON string and is broadcast within the app under the action
 * wechat_auth_broad_cast. Every response, whatever its code, finishes the activity.
 */
package com.prinotor.yhzz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	String Tag = "WXEntryActivity";

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		Log.d( Tag, "onCreate!!!!!!!!!!!!!!!!!!!!!!!!!!!" );
		IWXAPI api = WXAPIFactory.createWXAPI( this, "YOUR_WECHAT_APP_ID", true );
		// handleIntent dispatches the intent's payload to onReq or onResp on this object.
		api.handleIntent( this.getIntent(), this );
	}

	@Override
	public void onReq( BaseReq baseReq ) {
		Log.d( Tag, "BaseReq!!!!!!!!!!!!!!!!!!!!!!!!!!!" );
		// Requests are only logged; nothing is sent back.
		Log.d( Tag, baseReq.toString() );
	}

	@Override
	public void onResp( BaseResp baseResp ) {
		Log.d( Tag, "BaseResp!!!!!!!!!!!!!!!!!!!!!!!!!!!" );
		switch ( baseResp.errCode ) {
			case BaseResp.ErrCode.ERR_OK:
				Log.d( Tag, "ERR_OK!!!!!!!!!!!!!!!!!!!!!!!!!!!" );
				// Only authorization responses are broadcast; an OK response of any other type
				// just closes the activity.
				if( baseResp instanceof SendAuth.Resp ) {
					try {
						sendAuthResult( (SendAuth.Resp) baseResp );
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			// Cancel and denial are only logged, so no broadcast is sent and a listener gets no
			// answer in these cases.
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Log.d( Tag, "ERR_USER_CANCEL!!!!!!!!!!!!!!!!!!!!!!!!!!!" );
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Log.d( Tag, "ERR_AUTH_DENIED!!!!!!!!!!!!!!!!!!!!!!!!!!!" );
				break;
		}

		finish();
	}

	private void sendAuthResult( SendAuth.Resp _resp ) throws JSONException {

		JSONObject json  = new JSONObject();
		// The error code is stored as a string, for example 0 becomes "0".
		json.put("errCode", String.valueOf(_resp.errCode));
		// Absent or empty fields map to empty strings, so every key is always present.
		json.put("code", TextUtils.isEmpty(_resp.code) ? "" : _resp.code);
		json.put("state", TextUtils.isEmpty(_resp.state) ? "" : _resp.state);
		json.put("lang", TextUtils.isEmpty(_resp.lang) ? "" : _resp.lang);
		json.put("country", TextUtils.isEmpty(_resp.country) ? "" : _resp.country);

		Log.d( Tag, json.toString() );

		Intent intent = new Intent();
		intent.setAction("wechat_auth_broad_cast");
		// Setting the package limits delivery to receivers inside this app.
		intent.setPackage( getPackageName() );
		// A receiver reads the JSON string from the WechatLoginResult extra.
		intent.putExtra( "WechatLoginResult", json.toString());
		sendBroadcast( intent );
	}


}
