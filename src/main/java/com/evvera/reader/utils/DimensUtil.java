/*
 * Converts dp and sp values to whole pixels using the display metrics of a context.
 */
package com.evvera.reader.utils;

import android.content.Context;

import com.evvera.reader.app.MyApplication;

public class DimensUtil {

    public static int dp2px(float dp) {
        return dp2px(MyApplication.getContext(), dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 3dp at density 1.5 is
        // 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
