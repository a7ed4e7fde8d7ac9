// Stand-in for the platform SDK's AlarmService: a plain Service.
package com.torlevel.androidtools.login.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AlarmService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
