/*
 * Tracks how long the user is online and sends activity logs. A background thread wakes every 60
 * seconds and writes an active log while the user is marked online and the network is available. A
 * receiver registered for MONITOR_ACTION updates the online flag and span start time shared with
 * that thread. When an offline event arrives, it logs the length of the online span in seconds.
 */
package com.evvera.reader.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.http.services.imple.CustomerLogServiceImpl;
import com.evvera.reader.utils.AppNetWorkUtils;

/**
 * 在线时间监听
 */
public class MonitorService extends Service {

    private static final String TAG = MonitorService.class.getName();

    public static final String MONITOR_ACTION = "MONITOR_ACTION";

    public static final String EVENT_KEY = "MONITOR_EVENT_KEY";

    public static final int EVENT_ONLINE = 1;

    public static final int EVENT_OFFLINE = 2;

    private CustomerLogService customerLogService;

    /**
     * Start of the current span; it is reset on every online or offline event.
     */
    private long startTimeMillis = 0;

    /**
     * Written by the receiver and read by the heartbeat thread each minute.
     */
    private boolean isOnline = true;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.customerLogService = new CustomerLogServiceImpl();
        this.startTimeMillis = System.currentTimeMillis();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MONITOR_ACTION);
        registerReceiver(receiver, intentFilter);

        new Thread() {
            @Override
            public void run() {
                // The loop has no exit, and an interrupted sleep is only logged before the next
                // pass.
                while (true) {
                    if(isOnline) {
                        if (AppNetWorkUtils.isNetWorkAvailable(null)) {
                            customerLogService.writeActiveLog();
                        }
                    }
                    try {
                        Thread.sleep(60 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MONITOR_ACTION.equals(intent.getAction())) {
                // A missing extra reads as 0 and hits the default case, so nothing changes.
                int event = intent.getIntExtra(EVENT_KEY, 0);
                switch (event) {
                    case EVENT_ONLINE:
                        isOnline = true;
                        startTimeMillis = System.currentTimeMillis();
                        break;
                    case EVENT_OFFLINE:
                        isOnline = false;
                        // Milliseconds are truncated to whole seconds. For example, 90,500 ms
                        // becomes 90, which is logged; spans of 0 or 1 second are skipped.
                        int onlineTime = Long.valueOf((System.currentTimeMillis() - startTimeMillis) / 1000).intValue();
                        if(onlineTime > 1) {
                            customerLogService.writeOnlineLog(onlineTime);
                        }
                        // Resetting here makes the next online event start a fresh span.
                        startTimeMillis = System.currentTimeMillis();
                        break;
                    default:
                        break;
                }

            }
        }
    };
}
