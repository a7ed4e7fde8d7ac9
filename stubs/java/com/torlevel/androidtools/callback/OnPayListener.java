// Stand-in for the platform SDK's pay listener.
package com.torlevel.androidtools.callback;

public interface OnPayListener {
    void onPaySuccess(String orderId);

    void onPayFailed();

    void onPayCancel();

    void onPayWaiting();
}
