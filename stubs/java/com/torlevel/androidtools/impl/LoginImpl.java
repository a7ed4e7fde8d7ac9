// Stand-in for the platform's login and pay SDK (a sign-in and billing service that is not here).
// Login answers with the user saved last, else a new guest; a payment is unpaid unless a test's own
// call has marked the next one paid.
package com.torlevel.androidtools.impl;

import android.content.Context;
import android.util.Log;

import com.torlevel.androidtools.callback.OnLogoutListener;
import com.torlevel.androidtools.callback.OnPayListener;
import com.torlevel.androidtools.login.bean.User;
import com.torlevel.androidtools.login.dialog.LoginDialog;
import com.torlevel.androidtools.util.PreferencesUtil;
import com.torlevel.bean.PayInfo;

import java.util.UUID;

public class LoginImpl {
    private static final String TAG = "LoginImpl";
    private static LoginImpl instance;
    private static boolean nextPaymentPaid;

    public static LoginImpl getInstance(Context context) {
        if (instance == null) {
            instance = new LoginImpl();
        }
        return instance;
    }

    /** For a test's own call only: the next payment succeeds. */
    public static void markNextPaymentPaid() {
        nextPaymentPaid = true;
    }

    public void Login(Context context, LoginDialog.OnLoginSuccessListener listener) {
        User user = new PreferencesUtil(context).getLoginUser();
        if (user == null) {
            user = new User();
            user.setId(UUID.randomUUID().toString());
            user.setUsername("guest" + user.getId().substring(0, 8));
        }
        Log.d(TAG, "login " + user.getId() + " " + user.getUsername());
        listener.onLoginSuccess(user);
    }

    public void Logout(Context context, OnLogoutListener logoutListener, LoginDialog.OnLoginSuccessListener loginListener) {
        Log.d(TAG, "logout");
        logoutListener.onLogoutSuccess();
    }

    public void Pay(Context context, PayInfo payInfo, OnPayListener listener) {
        Log.d(TAG, "pay " + payInfo.getSubject() + " " + payInfo.getPrice() + " on server " + payInfo.getServer());
        if (nextPaymentPaid) {
            nextPaymentPaid = false;
            listener.onPaySuccess(payInfo.getServer() + "-" + UUID.randomUUID());
        } else {
            listener.onPayFailed();
        }
    }
}
