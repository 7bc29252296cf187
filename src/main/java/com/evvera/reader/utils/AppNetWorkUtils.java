package com.evvera.reader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvera.reader.app.MyApplication;

public class AppNetWorkUtils {

    /**
     * A null context falls back to the application context.
     */
    public static boolean isNetWorkAvailable(Context context) {
        Context ctx = context == null ? MyApplication.getContext() : context;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * As isNetWorkAvailable, and toasts when there is no network.
     */
    public static boolean toastNetwrokAvailable(Context context) {
        boolean available = isNetWorkAvailable(context);
        if (!available) {
            AntToast.show("网络不可用，请检查网络设置");
        }
        return available;
    }
}
