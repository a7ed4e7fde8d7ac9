package com.elnotra.sdk.iinterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 该接口类定义统计插件方法接口
 */
public interface IAnalytics extends IPlugin{
    /**
     * Must equal Constants.PLUGIN_TYPE_ANALYTICS so the factory finds the analytics class for this
     * interface.
     */
    public final static int PLUGIN_TYPE = 3;
    
    /**
     * Keys for account attributes passed to analytics implementations.
     */
    public final static String ACCOUNT_ID          = "account_id";
    
    public final static String ACCOUNT_AGE         = "account_age";
    
    public final static String ACCOUNT_GEMDER      = "account_gender";
    
    public final static String ACCOUNT_NAME        = "account_name";
    
    public final static String ACCOUNT_SERVER_NAME = "account_server_name";
    /**
     * 在用户进入游戏时，设置当前等级
     * @param lev
     */
    public void setLevel(int lev);
    /**
     * 当前初始化插件
     * @param args
     */
    public void init(HashMap<String,String> args) throws IllegalArgumentException;
    /**
     * 当用户确认购买时调用
     * @param orderid
     * @param iapId
     * @param currencyAmount
     * @param currencyType
     * @param paymentType
     */
    public void pay(String orderid,String iapId, final double currencyAmount,final int currencyType, final String paymentType);
	/**
	 * 当用户支付成功时调用
	 * @param orderId
	 * @param iapId
	 * @param currencyAmount
	 * @param currencyType
	 * @param paymentType
	 * @param virtualCurrencyAmount
	 */
    public void paySuccess(String orderId, String iapId, final double currencyAmount,
    		final int currencyType, final String paymentType, final String virtualCurrencyAmount);
    

    /**
     * 购买道具时调用
     * @param itemId
     * @param itemName
     * @param count
     * @param price
     * @param currencyType
     */
    public void buy(String itemId,String itemName,int count,long price,String currencyType);
    /**
     * 使用道具时调用
     * @param itemId
     * @param itemName
     * @param count
     * @param price
     * @param currencyType
     */
    public void use(String itemId,String itemName,int count,double price,String currencyType);
            
    /**
     * 奖励用户时调用
     * @param orderid
     * @param iapId
     * @param amount
     * @param price
     * @param type
     * @param reason
     */
    public void bonus(String orderid,String iapId,int amount, double price, int type,String reason);

    /**
     * 任务开始时调用
     * @param taskId
     * @param level
     */
    public void startTask(String taskId,int level);

    /**
     * 任务完成时调用
     * @param taskId
     */
    public void finishTask(String taskId);
    /**
     * 任务失败
     * @param taskId
     * @param cause
     */
    public void failTask(String taskId,String cause);
    /**
     * 用户注销帐号时调用
     */
    public void logout();
    
    /**
     * Simple event carrying a single label.
     */
    public void onEvent(String eventId, String label);
    
    /**
     * Event carrying arbitrary attributes; the value types accepted depend on the implementation.
     */
    public void onEvent(String eventId, Map<String, Object> attributes);
}
