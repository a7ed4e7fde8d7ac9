// Stand-in for TalkingData's ad tracking SDK (a service that is not here): logs each event.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {
    private static final String TAG = "TalkingData";

    /**
     * Only logs; the real TalkingData init starts the SDK's tracking.
     */
    public static void init(Context context, String appId, String channelId) {
        Log.d(TAG, "init appId=" + appId + " channel=" + channelId);
    }

    public static void onRegister(String account) {
        Log.d(TAG, "register " + account);
    }

    public static void onLogin(String account) {
        Log.d(TAG, "login " + account);
    }

    public static void onCreateRole(String name) {
        Log.d(TAG, "createRole " + name);
    }

    public static void onPay(String account, String orderId, int amount, String currencyType, String payType) {
        Log.d(TAG, "pay " + account + " order=" + orderId + " amount=" + amount + " " + currencyType + " " + payType);
    }
}
