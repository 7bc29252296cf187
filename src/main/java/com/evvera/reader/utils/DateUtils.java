/*
 * Formats a date with a caller-given SimpleDateFormat pattern in the device's default locale,
 * building a new formatter on each call.
 */
package com.evvera.reader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
