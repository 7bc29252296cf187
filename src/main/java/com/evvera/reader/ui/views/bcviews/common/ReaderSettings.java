/*
 * Keeps one process-wide ReaderSettingBean in a public static field, applies it to TextViews, and
 * stores it as Gson JSON under a single shared-preferences key. getConfig replaces the static
 * instance rather than updating it, so any reference to the old bean keeps the old values. Stored
 * values reach a view only if getConfig runs before setTextView.
 */
package com.evvera.reader.ui.views.bcviews.common;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvera.reader.ui.views.bcviews.BcShowReaderTextView;
import com.evvera.reader.utils.MySharedPreferencesUtils;

/**
 * 阅读器设置
 */

public class ReaderSettings {

    /**
     * Public and reassignable; getConfig swaps it for a new instance on every call.
     */
    public static ReaderSettingBean setting = new ReaderSettingBean();
    public static int batteryLevel = 50;
    private static Gson gson = new Gson();
    private final static String SHAREDPREFERENCES = "myAppShareperences";
    /**
     * 设置样式，并返回传入的控件
     */
    public static TextView setTextView(TextView textView)
    {
        // A null view is returned as null, with no styling applied.
        if (textView != null) {
            textView.setTextSize(ReaderSettings.setting.getTextSize());
            textView.setTextColor(ReaderSettings.setting.getTextColor());
            // Only BcShowReaderTextView takes the title colour.
            if(textView instanceof BcShowReaderTextView)
            {
                ((BcShowReaderTextView) textView).setTitleColor(ReaderSettings.setting.getTitleColor());
            }
            textView.setBackgroundColor(ReaderSettings.setting.getBgColor());
        }
        return textView;
    }

    /**
     * 设置阅读器，会保存到SharedPreferences
     */
    public static void setConfig(Context context)
    {
        MySharedPreferencesUtils.setValue(context, SHAREDPREFERENCES, gson.toJson(ReaderSettings.setting));
    }

    /**
     * 获取阅读器配置信息
     */
    public static void getConfig(Context context)
    {
        String json = MySharedPreferencesUtils.getValue(context, ReaderSettings.SHAREDPREFERENCES);
        // A missing stored value resets the settings to the bean's defaults.
        if(json == null)
        {
            ReaderSettings.setting = new ReaderSettingBean();
        }
        else
        {
            // Gson fills the bean's fields directly, without calling setNightModel, so the stored
            // colours are kept as saved rather than rebuilt from the mode.
            ReaderSettings.setting = gson.fromJson(json,ReaderSettingBean.class);
        }
    }
}
