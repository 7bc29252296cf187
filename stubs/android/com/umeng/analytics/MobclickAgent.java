// Stand-in for the Umeng analytics SDK's page tracking. No analytics service is rebuilt: calls are accepted and recorded nowhere.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
