/*
 * Routes a payment request to a pay plugin obtained through PluginFactory and records each outcome
 * as a PayInfo that is uploaded through the logger. init() must run first: it sets either the
 * plugin or a load error. pay() then picks one of three paths from those two fields: report the
 * load error, show the simulated dialog, or call the plugin and translate its result code for the
 * listener. The PayInfo is built before the path is chosen, but it is only filled with a result
 * and uploaded on the plugin path.
 */
package com.elnotra.sdk.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elnotra.sdk.AbchCode;
import com.elnotra.sdk.IAbchPayListener;
import com.elnotra.sdk.PayParams;
import com.elnotra.sdk.WrapSDK;
import com.elnotra.sdk.data.SDKConfigData;
import com.elnotra.sdk.factory.LoggerFactory;
import com.elnotra.sdk.factory.PluginFactory;
import com.elnotra.sdk.iinterface.IPay;
import com.elnotra.sdk.iinterface.IPayManager;
import com.elnotra.sdk.logger.bi.info.PayInfo;
import com.elnotra.sdk.utils.Log;

/**
 * Facade for the pay plugin. When no pay plugin is configured, pay() shows a simulated payment
 * dialog instead.
 */
public class AbchPay {
    private static AbchPay instance;
    private IPay payComponent;
    /**
     * Set only by init() when loading a configured pay plugin throws or yields null. It is cleared
     * at the start of each init(), so a later successful init() lets pay() use the plugin.
     */
    private Exception loadError;

    private AbchPay(){}

    public static AbchPay getInstance(){
        if(instance == null){
            instance = new AbchPay();
        }
        return instance;
    }

    /**
     * A configured pay plugin that fails to load is logged and kept as loadError, and pay() then
     * fails each payment; the dialog is only for an app with no pay plugin configured.
     */
    public void init(){
        try {
            loadError = null;
            // plugin type 2: pay
            payComponent = (IPay) PluginFactory.getInstance().initPlugin(2);
            // A null from the factory on its own means no pay plugin, which sends pay() to the
            // dialog. The extra support check turns a null for a supported component into a load
            // error instead.
            if (payComponent == null && PluginFactory.getInstance().isSupportComponent(2))
                throw new IllegalStateException("pay plugin could not be created");
        } catch (Exception e){
            loadError = e;
            Log.e("abch", "pay plugin load error : " + e);
        }
    }

    public PayInfo generatePayInfo(PayParams payParams){
        PayInfo payInfo = new PayInfo(WrapSDK.getInstance().getContext());
        SDKConfigData configData = WrapSDK.getInstance().getSDKParams();
        // Record time and pay time come from two separate clock reads, so they can differ by a few
        // milliseconds.
        payInfo.setRecordTime(String.valueOf(System.currentTimeMillis()));
        payInfo.setItemCode(payParams.getProductId());
        payInfo.setOrderId(payParams.getOrderId());
        // The channel is the config value under dispatch, and the pay channel is the value under
        // statistics.
        String dispatch = configData.getString("dispatch");
        payInfo.setChannel(dispatch);
        String statistics = configData.getString("statistics");
        payInfo.setPayChannel(statistics);
        payInfo.setPayTime(String.valueOf(System.currentTimeMillis()));
        return payInfo;
    }


    public void pay(final PayParams payParams, final IAbchPayListener listener){
        WrapSDK.getInstance().checkLooper("pay()");
        if(payParams == null)
            throw new IllegalArgumentException("PayParams must not be null");
        // generatePayInfo dereferences payParams, so the null check above must stay before this
        // line.
        final PayInfo info = generatePayInfo(payParams);

        if(payComponent == null && loadError != null){
            listener.onFailure("pay plugin load error : " + loadError);
        } else if(payComponent == null){
            showPayDialog(payParams);
        } else {
            // Inside this anonymous IPayManager, the unqualified ABCH_PAY_ case labels name that
            // interface's constants. The callback writes into the shared info object, so a plugin
            // that reports more than once overwrites the earlier result and uploads again.
            payComponent.pay(payParams, new IPayManager() {
                @Override
                public void payResult(int code, String message, String payType) {
                    info.setPayType(payType);
                    info.setPayResultParam(message);
                    info.setPayResultTime(String.valueOf(System.currentTimeMillis()));
                    switch (code) {
                        // Fail, cancel and any unknown code all reach onFailure. Only the recorded
                        // result string tells "cancel" apart from "fail".
                        case ABCH_PAY_SUCCESS:
                            info.setPayResult("success");
                            listener.onSuccess(message);
                            break;
                        case ABCH_PAY_FAIL:
                            info.setPayResult("fail");
                            listener.onFailure(message);
                            break;
                        case ABCH_PAY_CANCEL:
                            info.setPayResult("cancel");
                            listener.onFailure(message);
                            break;
                        default:
                            info.setPayResult("fail");
                            listener.onFailure(message);
                            break;
                    }
                    // Uploaded after the listener has been told, for every code, including cancel
                    // and unknown ones.
                    uploadPayLog(info);
                }
            });
        }
    }

    /**
     * Public so callers can upload a PayInfo themselves; pay() calls it only from the plugin
     * callback.
     */
    public void uploadPayLog(PayInfo payInfo) {
        LoggerFactory.getInstance().getLoggerUtils().uploadPayInfo(payInfo);
    }

    /**
     * Nothing is charged here. The buttons report through WrapSDK.onResult with the CODE_PAY_ codes of AbchCode.
     * The listener given to pay() is not called on this path and no pay log is uploaded.
     */
    private void showPayDialog(final PayParams payParams){
        AlertDialog.Builder builder = new AlertDialog.Builder(WrapSDK.getInstance().getContext());
        builder.setTitle("模拟支付");
        builder.setMessage("确认支付 : " + payParams.getPrice() + "元");
        builder.setPositiveButton("支付成功", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WrapSDK.getInstance().onResult(AbchCode.CODE_PAY_SUCCESS,"支付成功");
            }
        });
        builder.setNeutralButton("支付失败", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WrapSDK.getInstance().onResult(AbchCode.CODE_PAY_FAILURE,"支付失败");
            }
        });
        builder.setNegativeButton("支付取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WrapSDK.getInstance().onResult(AbchCode.CODE_PAY_CANCEL,"支付取消");
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

}
