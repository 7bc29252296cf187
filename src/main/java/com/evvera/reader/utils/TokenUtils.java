/*
 * Produces a daily request token: the last four characters of TOKEN are joined with today's
 * yyyyMMdd date and MD5-hashed, and the first 12 hex characters are kept. getToken caches the
 * result with its date and recomputes only when the day changes or no token is held.
 */
package com.evvera.reader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Token生成器
 */

public class TokenUtils {

    /**
     * 生成token所用的密钥，取其末4位与当天日期拼接后计算MD5
     */
    private static String TOKEN = "YOUR_TOKEN_SECRET";

    private static String appToken;

    private static String appTokenDay;


    public static String getToken() {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (StringUtils.isEmpty(appToken) || !today.equals(appTokenDay)) {
            appToken = getAppToken();
            appTokenDay = today;
        }
        return appToken;
    }

    private static String getAppToken() {
        String token = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date();
            String today = format.format(date);
            int length = TOKEN.length();
            // substring(length - 4) requires TOKEN to have at least four characters.
            token = MD5Util.getStringMD5(TOKEN.substring(length - 4) + today).substring(0, 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

}
