/*
 * Stores, reads and removes string values in one private SharedPreferences file named by
 * SHAREDPREFERENCES_NAME. One set of overloads takes a Context and the other uses
 * MyApplication.getContext(). Every call reopens the file and writes it into the static shared
 * field before use, so no setup call is needed. Invalid arguments are logged through AntLog and
 * the call does nothing, returning null for reads.
 */
package com.evvera.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvera.reader.app.MyApplication;

/**
 * 数据保存工具类
 */

public class MySharedPreferencesUtils {


    @SuppressWarnings("All")
    private static final String TAG = "com.evvera.reader.utils.MySharedPreferencesUtils";


    /**
     * @param context appContext
     * @param key     key
     * @return 根据key获取对于value
     */
    public static String getValue(Context context, String key) {
        // Returns null both for a rejected null context or empty key and for a key with no stored
        // value, so callers cannot tell the two apart.
        String value = null;
        if (context == null || StringUtils.isEmpty(key)) {
            AntLog.e(TAG, "param is error on get value form sharePreferences ");
        } else {
            shared = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
            value = shared.getString(key, null);
        }
        return value;
    }


    /**
     * @param context appContext
     * @param key     key
     * @param value   value
     *                将value和key进行对应
     */
    public static void setValue(Context context, String key, String value) {
        // A value that StringUtils.isEmpty reports as empty is rejected rather than stored, so
        // clearing a key has to go through removeByKey.
        if (context == null || StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
            AntLog.e(TAG, "save data is error on set value to sharedPreferences ");
        } else {
            shared = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(key, value);
            // commit writes synchronously on the calling thread and its boolean result is ignored,
            // so a failed write goes unreported.
            editor.commit();
        }
    }

    /**
     * 根据key删除存储的值
     *
     * @param context appcontext
     * @param key     key
     */
    public static void removeByKey(Context context, String key) {
        if (context == null || StringUtils.isEmpty(key)) {
            AntLog.e(TAG, "Remove data is error on set key to sharedPreferences ");
        } else {
            shared = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.remove(key);
            // apply queues the removal to disk asynchronously, unlike the commit used by setValue;
            // the in-memory value is gone as soon as apply returns.
            editor.apply();
        }
    }


    /**
     * @param key key
     * @return 根据key获取对于value
     */
    public static String getValue(String key) {
        String value = null;
        if (StringUtils.isEmpty(key)) {
            AntLog.e(TAG, "param is error on get value form sharePreferences , key must not null");
        } else {
            // Needs MyApplication.getContext() to be available when this runs, since no context is
            // passed in.
            shared = MyApplication.getContext().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
            value = shared.getString(key, null);
        }
        return value;
    }


    /**
     * @param key   key
     * @param value value
     *              将value和key进行对应
     */
    public static void setValue(String key, String value) {
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
            AntLog.e(TAG, "save data is error on set value to sharedPreferences ");
        } else {
            shared = MyApplication.getContext().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * 根据key删除存储的值
     *
     * @param key key
     */
    public static void removeByKey(String key) {
        if (StringUtils.isEmpty(key)) {
            AntLog.e(TAG, "Remove data is error on set key to sharedPreferences ");
        } else {
            shared = MyApplication.getContext().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.remove(key);
            editor.apply();
        }
    }


    /**
     * Reassigned on every call before it is read, so it carries nothing between calls beyond the
     * last opened preferences object.
     */
    private static SharedPreferences shared;

    private static final String SHAREDPREFERENCES_NAME = "com.evvera.reader";

    /**
     * 月票界面保存的数据Key
     */
    public static final String MONTHLY_FRAGMENT_DATA = "com.evvera.reader.monthly.fragment.cache.data";

    /**
     * 系统配置-应用导航数据
     */
    public static final String SYSTEM_CONFIG_APP_NAVIGATION = "com.evvera.reader.system.config.appNavigation";

    /**
     * 书架上次打开的书的key值
     */
    public static final String BOOK_SHELF_FIRST_OPEN = "com.evvera.reader_bookshelf_first_open:v2";

}
