package com.elnotra.sdk;

/**
 * Only one of the three methods is called per payment.
 */
public interface IAbchPayListener {

    /**
     * 支付取消
     * @param msg
     */
    void onCancel(String msg);

    /**
     * 支付成功
     * @param msg
     */
    void onSuccess(String msg);

    /**
     * 支付失败
     * @param msg
     */
    void onFailure(String msg);
}
