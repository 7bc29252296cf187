package com.evvera.reader.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evvera.reader.app.MyApplication;

/**
 * Short toast on the main thread, callable from any thread.
 */
public class AntToast {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void show(final String msg) {
        HANDLER.post(() -> Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
