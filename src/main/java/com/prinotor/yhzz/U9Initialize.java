/*
 * Application subclass that logs its creation, then runs AbchApplication's own onCreate.
 */
package com.prinotor.yhzz;

import android.util.Log;

import com.elnotra.sdk.AbchApplication;

public class U9Initialize extends AbchApplication{
    @Override
    public void onCreate() {
        Log.d("U9Initialize","onCreate");
        super.onCreate();
    }
}
