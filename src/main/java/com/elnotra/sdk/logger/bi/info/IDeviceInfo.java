package com.elnotra.sdk.logger.bi.info;

/**
 * @ClassName: IDeviceInfo 
 * @Description: 设备信息
 */
public interface IDeviceInfo {
	
	/** 制造商 */
	public String getManufacturer();
	
	/** 设备型号 */
	public String getModel();
	
	/** 系统版本 */
	public String getOSVer();
	
	/** 设备名称 */
	public String getDeviceName();
	
	/** IMEI号 */
	public String getImei();
	
	/** 获取Android ID */
	public String getAndroidID();
	
	/**
	 * Returns the device IP address as a string.
	 */
	public String getIpAddress();
	
	/**
	 * Returns the device MAC address as a string.
	 */
	public String getMac();
	
	/**
	 * 是否是root设备
	 * */
	String getRootStatus();
}
