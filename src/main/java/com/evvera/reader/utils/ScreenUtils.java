/*
 * Reads the default display's width and height in pixels into a new Point on each call, and
 * returns null when the context is null.
 */
package com.evvera.reader.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * 屏幕信息工具类
 */

public class ScreenUtils {

    /**
     * 获取设备的分辨率
     *
     * @param context context
     * @return Point
     */
    public static Point getScreen(Context context) {
        Point point = null;
        if (context != null) {
            point = new Point();
            WindowManager wm = (WindowManager) context.getSystemService
                    (Context.WINDOW_SERVICE);
            point.set(wm.getDefaultDisplay().getWidth(),
                    wm.getDefaultDisplay().getHeight());
        }
        return point;
    }

}
