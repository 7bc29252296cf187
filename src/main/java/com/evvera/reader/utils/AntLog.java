package com.evvera.reader.utils;

import android.util.Log;

import com.evvera.reader.app.MyApplication;

/**
 * 日志处理类，仅在DEBUG模式下输出日志
 */

public class AntLog {

    private final static String TAG = "app";

    /**
     * 输出Debug信息到控制台
     *
     * @param tag
     * @param msg
     */
    public static void d(String tag, String msg) {
        if (MyApplication.DEBUG && msg != null) {
            Log.d(tag, msg);
        }
    }

    /**
     * 输出Debug信息到控制台
     *
     * @param msg
     */
    public static void d(String msg) {
        d(TAG, msg);
    }

    /**
     * 输出信息信息到控制台
     *
     * @param tag
     * @param msg
     */
    public static void i(String tag, String msg) {
        if (MyApplication.DEBUG && msg != null) {
            Log.i(tag, msg);
        }
    }

    /**
     * 输出信息信息到控制台
     *
     * @param msg
     */
    public static void i(String msg) {
        i(TAG, msg);
    }

    /**
     * 输出警告信息到控制台
     *
     * @param tag
     * @param msg
     */
    public static void w(String tag, String msg) {
        if (MyApplication.DEBUG && msg != null) {
            Log.w(tag, msg);
        }
    }

    /**
     * 输出警告信息到控制台
     *
     * @param msg
     */
    public static void w(String msg) {
        if (MyApplication.DEBUG) {
            w(TAG, msg);
        }
    }

    /**
     * 输出错误信息到控制台
     *
     * @param tag
     * @param msg
     */
    public static void e(String tag, String msg) {
        if (MyApplication.DEBUG && msg != null) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, Throwable e) {
        if (MyApplication.DEBUG && e != null) {
            Log.e(tag, e.getMessage(), e);
        }
    }

    /**
     * 输出错误信息到控制台
     *
     * @param tag
     * @param msg
     * @param e
     */
    public static void e(String tag, String msg, Throwable e) {
        if (MyApplication.DEBUG && e != null) {
            Log.e(tag, msg, e);
            e.printStackTrace();
        }
    }

    /**
     * 输出错误信息到控制台
     *
     * @param msg
     */
    public static void e(String msg) {
        e(TAG, msg);
    }

}
