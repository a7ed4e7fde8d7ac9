/*
 * Supplies shared BI fields. The UID and its generation time come from GUID using the stored
 * Context, while the signature is a fixed string.
 */
package com.elnotra.sdk.logger.bi.info;

import android.content.Context;

import com.elnotra.sdk.logger.bi.GUID;

/**
 * @ClassName: GlobalInfo 
 * @Description: 公共信息(UID、接口签名等)
 */
public class GlobalInfo implements IGlobalInfo {
	private Context mContext = null;
	
	public GlobalInfo(Context context) {
		this.mContext = context;
	}
	
	@Override
	public String getUID() {
		return GUID.getUid(mContext);
	}
	
	@Override
	public String getSDKSig() {
		return "255";
	}
	
	@Override
	public String getUIDGenTime() {
		return GUID.getUidTime(mContext);
	}
}
