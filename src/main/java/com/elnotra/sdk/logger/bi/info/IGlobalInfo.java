package com.elnotra.sdk.logger.bi.info;

/**
 * @ClassName: IGlobalInfo 
 * @Description: 公共信息(UID、接口签名等)
 */
public interface IGlobalInfo {
	/** UID：用户唯一标识 */
	public String getUID();
	
	/** 接口签名 */
	public String getSDKSig();
	
	/** UID production time */
	public String getUIDGenTime();
}
