package com.elnotra.sdk.iinterface;

/**
 * 该接口类定义返回支付结果回调方法
 */
public interface IPayManager {

    /**
     * Result codes passed as the first argument of payResult.
     */
    public final static int ABCH_PAY_SUCCESS = 0;

    public final static int ABCH_PAY_FAIL = 1;

    public final static int ABCH_PAY_CANCEL = 2;

    /**
     * @param result 支付结果：
     *            ABCH_PAY_SUCCESS 支付成功 ABCH_PAY_FAIL 支付失败 ABCH_PAY_CANCEL 支付取消
     * 
     * @param orderid 订单号
     * @param msg 说明
     */
    public void payResult(int result, String orderid, String msg);
}
