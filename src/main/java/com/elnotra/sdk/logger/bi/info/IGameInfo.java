package com.elnotra.sdk.logger.bi.info;

/**
 * @ClassName: IGameInfo 
 * @Description: 游戏信息(appid, sdk ver, appver, packagename, channel)
 */
public interface IGameInfo {
	/** 获取游戏APPID */
	public String getAppID();
	
	/** 获取sdk version */
	public String getSDKVer();
	
	/** 游戏名称（不包含版本号信息） */
	public String getAppName();
	
	/** 游戏版本 */
	public String getAppVer();
	
	/** 游戏包名 */
	public String getPackgeName();
	
	/** 获取游戏渠道号 */
	public String getAppChannel();
}
