package com.elnotra.sdk.logger.bi.info;

/**
 * @ClassName: IPayInfo 
 * @Description: 支付信息
 */
public interface IPayInfo {
	/** 支付信息记录时间	 */
	public String getRecordTime();
	
	/** 支付信息记录时的网络状态 0-未联网 1-已联网  */
	public String getRecordNetStatus();
	
	/** 支付的时间	 */
	public String getPayTime();
	
	/** 游戏订单号  */
	public String getOrderId();
	
	/** 商品ID  */
	public String getItemCode();
	
	/** 支付结果  */
	public String getPayResult();
	
	/** 支付结果的附加参数  */
	public String getPayResultParam();
	
	/** 支付结果时间  */
	public String getPayResultTime();
	
	/** 是否包月  (暂不使用)	 */
	public String getMonthly();
	
	/** 订单类型  */
	public String getPayType();
	
	/** 渠道ID(业务平台自定义)  */
	public String getChannel();
	
	/** 支付方式  */
	public String getPayChannel();
	
	/** 支付弹窗确定按钮状态  */
	public String getPayOkButtonStatus();
	
	/** 支付弹窗取消按钮状态  */
	public String getPayCancelButtonStatus();
	
	/** 支付弹窗主题版本号  */
	public String getCustomThemeVersion();
	
	/**	客户订单号	 */
	public String getCustomOrderId();
}
