package com.elnotra.sdk.logger.bi.info;

/**
 * @ClassName: ISimInfo 
 * @Description: 运营商信息
 */
public interface ISimInfo {
	/** 
	 * 国家码
	 */
	public String getCountryCode();

	/** 
	 * 设备IMSI ：IMSI是国际移动用户识别码(International Mobile Subscriber Identity)的简写<p>
	 * 它由MCC（Mobile Country Code）、MNC（Mobile Network codes）和MSIN组成。<br> 
	 */
	public String getImsi();
	
	/**
	 * Iccid  ：ICCID是SIM卡的集成电路卡识别码(Integrated Circuit Card Identifier)的简写<br> 
	 */
	public String getIccId();
	/**
	 * 手机网络国家代码  MobileCountryCode : MCC（Mobile Country Code，移动国家代码）<br> 
	 */
	public String getMcc();

	/**
	 * 手机网络代码     Mobile Network codes : MNC（Mobile Network Code），即移动网号码<br>
	 */
	public String getMnc();

	/**
	 * 省码
	 */
	public String getProvinceCode();

	/**
	 * 网络类型
	 */
	public String getNetType();

	/**
	 * sim卡类型
	 */
	public String getSimType();

	/**
	 * 系统中获取运营商的纬度gps<br>
	 */
	public String getLat();
	/**
	 * 系统中获取运营商的经度gps<br>
	 */
	public String getLon();
	/***
	 * 手机的当前漫游状态<br> 
	 */
	public String getRoam();
	/**
	 * 小区编码 Cell Identity 移动台用，用于识别一个BTS下的一个CELL. 移动台在同一个位置区
	 */
	public String getCid();
	
	/**
	 * Location Area Code 位置区域码,位置区域码是为确定移动用户的位置，便于对其进行寻呼连接，需要将每一个小区分配给一个位置区，并按位置区进行编码
	 */
	public String getLac();
}
