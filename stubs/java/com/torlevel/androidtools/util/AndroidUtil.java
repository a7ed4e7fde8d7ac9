// Stand-in for the platform SDK's game reports (a service that is not here): logs each report.
package com.torlevel.androidtools.util;

import android.content.Context;
import android.util.Log;

public class AndroidUtil {
    private static final String TAG = "AndroidUtil";

    public static void gameInit(Context context) {
        Log.d(TAG, "gameInit " + context.getPackageName());
    }

    public static void createRole() {
        Log.d(TAG, "createRole");
    }

    public static void gameClose() {
        Log.d(TAG, "gameClose");
    }

    public static void gameCurrencyConsume(String amount) {
        Log.d(TAG, "gameCurrencyConsume " + amount);
    }

    public static void RMBConsume(String amount) {
        Log.d(TAG, "RMBConsume " + amount);
    }

    public static void gameLoading() {
        Log.d(TAG, "gameLoading");
    }
}
