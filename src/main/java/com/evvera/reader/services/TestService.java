/*
 * Logs each lifecycle callback. Each start spawns a thread that logs twenty times at half-second
 * intervals, about ten seconds in total, then stops the service.
 */
package com.evvera.reader.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.evvera.reader.utils.AntLog;

public class TestService extends Service implements Runnable {

    public static final String TAG = TestService.class.getCanonicalName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        AntLog.e(TAG, "onBind()");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AntLog.e(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AntLog.e(TAG, "onStartCommand()");
        // Every start command spawns another thread, so several counters can run at once.
        new Thread(this).start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AntLog.e(TAG, "onDestroy()");
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < 20; i++) {
                Thread.sleep(500);
                AntLog.i(TAG, "Service is running....." + i);
            }
            // The first thread to finish stops the service, while other threads keep logging.
            stopSelf();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
