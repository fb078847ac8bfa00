/*
 * Service that supports only start and stop: onBind returns null so it cannot be bound, and
 * stopService stops it by class for the given context.
 */
package com.baidu.mgame.onesdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class TimerService extends Service {

    public static void stopService(Context context) {
        context.stopService(new Intent(context, TimerService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
