/*
 * Supplies the game-side fields of a BI record. App ID and channel are read from the SDK params
 * held by WrapSDK, and the SDK version comes from a constant. Name, version and package come from
 * the Android Context given at construction.
 */
package com.elnotra.sdk.logger.bi.info;

import android.content.Context;
import android.content.pm.PackageManager;

import com.elnotra.sdk.WrapSDK;
import com.elnotra.sdk.data.Constants;

/**
 * @ClassName: GameInfo 
 * @Description: 游戏信息
 */
public class GameInfo implements IGameInfo {
	private Context mContext = null;
	
	public GameInfo(Context context) {
		this.mContext = context;
	}
	
	@Override
	public String getAppID()
	{
		return WrapSDK.getInstance().getSDKParams().getString("abch_app_id");
	}
	
	@Override
	public String getSDKVer()
	{
		return Constants.SDK_CUR_VER;
	}

	@Override
	public String getAppName() {
		return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
	}

	@Override
	public String getAppVer() {
        String pkName = mContext.getPackageName();
        // This marker is returned when the package manager cannot find this package, so callers
        // get "err" instead of null.
        String versionName = "err";
        try {
        	// 版本名
        	versionName = mContext.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	public String getPackgeName() {
		return mContext.getPackageName();
	}

	@Override
	public String getAppChannel() {
		return WrapSDK.getInstance().getSDKParams().getString("dispatch");
	}
}
