// Stand-in for the Umeng share SDK's sign-in entry. The social platforms are not rebuilt: getPlatformInfo answers on the
// main thread with a fixed local profile for the chosen platform (uid derived from the platform name).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = "standin_" + platform.name().toLowerCase(Locale.US);
                String name = platform.name() + " user";
                Map<String, String> data = new HashMap<>();
                data.put("uid", id);
                data.put("openid", id);
                data.put("name", name);
                data.put("screen_name", name);
                data.put("gender", "unknown");
                data.put("iconurl", "");
                data.put("avatar_large", "");
                listener.onStart(platform);
                listener.onComplete(platform, 0, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
