/*
 * Holds one payment record for BI logging. The caller fills the order, item, channel, result and
 * time fields through the setters, and the IPayInfo getters read them back. Only the network
 * status is computed when read, using the ConnectivityManager obtained at construction. Several
 * interface fields return empty strings, and the custom order ID mirrors the order ID.
 */
package com.elnotra.sdk.logger.bi.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @ClassName: PayInfo 
 * @Description: 支付信息
 */
public class PayInfo implements IPayInfo {
	// 记录时间, 支付时间, 订单号
	private String recordTime, payTime, orderId;
	// 商品code, 渠道id
	private String itemCode, channel;
	
	// 支付结果, 支付结果参数, 支付结果通知时间
	private String payResult, payResultParam, payResultTime;
	
	// 支付类型
	private String payType;
	
	// 支付方式
	private String payChannel;
	
	private ConnectivityManager mConnectMgr = null;
	private Context mContext = null;
	
	public PayInfo(Context context) {
		this.mContext = context;
		// The manager is fetched once here and reused by every isNetworkConnected call, so the
		// Context must be non-null at construction.
		this.mConnectMgr = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * 判断网络是否连接可用
	 */
	private boolean isNetworkConnected() {
		// Returns true only for an active mobile or Wi-Fi network. Any other network type, no
		// active network, or an exception thrown by the lookup all give false.
		try {
			NetworkInfo info = mConnectMgr.getActiveNetworkInfo();
			if (info != null) {
				if(info.getType() == ConnectivityManager.TYPE_MOBILE) {
					return true;
				}
				else if(info.getType() == ConnectivityManager.TYPE_WIFI) {
					return true;
				}
			}
		}
		catch(Exception e) {}
		
		return false;
	}
	
	/**
	 * 支付信息发起(记录)时间
	 */
	@Override
	public String getRecordTime() {
		// Fields stay null until set, and the setters store values as given without checking their
		// format.
		return recordTime;
	}
	public void setRecordTime(String record_time) {
		this.recordTime = record_time;
	}
	
	/**
	 * 支付信息记录时的网络状态信息
	 */
	@Override
	public String getRecordNetStatus() {
		// The status is worked out each time this getter is called, so it reflects the network at
		// that moment, not when setRecordTime was called.
		boolean netStatus = isNetworkConnected();
		// 1-网络已连接
		if(netStatus) {
			return String.valueOf(1);
		}
		
		// 0-网络未连接
		return String.valueOf(0);
	}
	
	/**
	 * 支付时间 
	 */
	@Override
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String pay_time) {
		this.payTime = pay_time;
	}
	
	/**
	 * 订单号
	 */
	@Override
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String order_id) {
		this.orderId = order_id;
	}
	
	/**
	 * 商品Code
	 */
	@Override
	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String item_code) {
		this.itemCode = item_code;
	}
	
	/**
	 * 支付结果
	 */
	@Override
	public String getPayResult() {
		return payResult;
	}
	public void setPayResult(String pay_result) {
		this.payResult = pay_result;
	}
	
	/**
	 * 支付结果的附加参数
	 */
	@Override
	public String getPayResultParam() {
		return payResultParam;
	}
	public void setPayResultParam(String pay_result_param) {
		this.payResultParam = pay_result_param;
	}
	
	/**
	 * 支付通知结果时间
	 */
	@Override
	public String getPayResultTime() {
		return payResultTime;
	}
	public void setPayResultTime(String pay_result_time) {
		this.payResultTime = pay_result_time;
	}
	
	/**
	 * 是否包月
	 */
	@Override
	public String getMonthly() {
		// Nothing sets this field, so the result is empty for every record.
		return "";
	}
	
	/**
	 * 支付类型
	 */
	@Override
	public String getPayType() {
		return payType;
	}
	public void setPayType(String type) {
		this.payType = type;
	}
	
	/**
	 * 渠道id
	 */
	@Override
	public String getChannel() {
		return channel;
	}
	public void setChannel(String chan_id) {
		this.channel = chan_id;
	}
	
	/**
	 * 支付方式
	 */
	@Override
	public String getPayChannel() {
		return payChannel;
	}
	public void setPayChannel(String pay_chan) {
		this.payChannel = pay_chan;
	}
	
	/**
	 * 确定按钮状态 
	 * **/
	@Override
	public String getPayOkButtonStatus() {
		return "";
	}
	
	/**
	 * 支付取消按钮状态 
	 * **/
	@Override
	public String getPayCancelButtonStatus() {
		return "";
	}
	
	/**
	 *  支付主题资源的版本号
	 */
	@Override
	public String getCustomThemeVersion() {
		return "";
	}
	
	/**
	 * 自己的订单编号<br>
	 * */
	@Override
	public String getCustomOrderId() {
		// Reuses orderId, so this returns null until setOrderId has been called.
		return getOrderId();
	}
}
