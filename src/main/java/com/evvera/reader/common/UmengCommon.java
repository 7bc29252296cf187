/*
 * Holds fixed partner credential strings and works out the distribution channel at run time by
 * reading the application's meta-data through the application context.
 */
package com.evvera.reader.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evvera.reader.app.MyApplication;

/**
 * 渠道与第三方配置
 */
public class UmengCommon {

    public static final String WX_PARTNER_ID = "YOUR_WX_PARTNER_ID";

    public static final String WX_KEY = "YOUR_WX_KEY";

    private static final String DEFAULT_CHANNEL = "official";

    /**
     * The distribution channel from the manifest meta-data UMENG_CHANNEL, else "official".
     */
    public static String getChannel() {
        try {
            ApplicationInfo info = MyApplication.getContext().getPackageManager()
                    .getApplicationInfo(MyApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle and a missing key both fall through to the default
            // instead of returning null.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            // A failed lookup, for example a missing package, is printed and also ends in the
            // default, so callers always get a non-null channel.
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }
}
