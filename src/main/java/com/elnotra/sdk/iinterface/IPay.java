package com.elnotra.sdk.iinterface;

import com.elnotra.sdk.PayParams;

/**
 * 该接口类定义支付插件方法接口
 */
public interface IPay {
    /**
     * 调用SDK支付，结果通过传入的IPayManager对象返回
     * @param arg         请求参数
     * @param cgpay 用于返回支付结果的回调
     */
    public void pay(PayParams arg, IPayManager cgpay);
}
