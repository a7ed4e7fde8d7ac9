// Stand-in for the platform SDK's FloatService: a plain Service.
package com.torlevel.androidtools.login.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FloatService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
