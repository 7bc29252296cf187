/*
 * Converts sp and dp to pixels by multiplying by the display's scaledDensity or density; at
 * density 2, 16dp gives 32px.
 */
package com.evvera.reader.ui.reader.util;

import android.content.Context;

public class CommonUtil {

    public static float sp2px(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float convertDpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
