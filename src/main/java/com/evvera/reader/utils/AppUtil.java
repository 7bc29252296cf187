/*
 * Static app helpers for the version code, the Android ID, the download folder, a running-process
 * check and an apk download. The download shares one flag, isDownloading: it is set on the calling
 * thread and cleared on the main thread through a Handler. A second call therefore returns at once
 * until the first ends in failure or success. Bytes are copied on OkHttp's callback thread, while
 * every button update and the listener call are posted to the main looper.
 */
package com.evvera.reader.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.evvera.reader.app.MyApplication;
import com.evvera.reader.http.download.DownloadApk;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AppUtil {

    /** True while an update apk is being downloaded. */
    public static boolean isDownloading = false;

    public static int getVersionCode() {
        Context context = MyApplication.getContext();
        try {
            // Returns 0 if the package info can't be read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getDeviceId(Context context) {
        // Returns the ANDROID_ID from secure settings as read, with no fallback.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Folder for downloaded files, ending with "/". */
    public static String getSDPath() {
        return SDCardUtils.getPath();
    }

    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Matches the exact process name, so a secondary process such as pkg:remote
                // doesn't count as the package.
                if (info.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Downloads url to path, showing the progress on btn; on success calls the listener on the
     * main thread. Ignored while a download is running.
     */
    public static void DownloadAndInstallApk(final String path, String url, final TextView btn, final DownloadApk.DownloadApkListener listener) {
        if (isDownloading) {
            return;
        }
        // Set before the request so calls made during the download return at once; cleared again
        // by the failure or success post.
        isDownloading = true;
        final Handler handler = new Handler(Looper.getMainLooper());
        // btn is touched here directly, so the method must be called on the main thread.
        btn.setText("下载中 0%");
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> {
                    isDownloading = false;
                    btn.setText("下载失败，点击重试");
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes out, in and body in reverse order, including when the
                // HTTP check throws.
                try (ResponseBody body = response.body(); InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(path)) {
                    if (!response.isSuccessful()) {
                        // Thrown inside the try so the same catch resets the flag and shows the
                        // retry text.
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when unknown; percent then stays 0 and no progress is
                    // posted.
                    long total = body.contentLength(), read = 0;
                    int shown = 0, n;
                    byte[] buf = new byte[8192];
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        read += n;
                        // With total 10,000,000 and 2,500,000 read, percent is 25. A post happens
                        // only when the whole percent rises, so there are at most 100 per
                        // download.
                        final int percent = total > 0 ? (int) (read * 100 / total) : 0;
                        if (percent > shown) {
                            shown = percent;
                            handler.post(() -> btn.setText("下载中 " + percent + "%"));
                        }
                    }
                } catch (IOException e) {
                    // Reuses onFailure so the error path resets isDownloading and sets the retry
                    // text on the main thread.
                    onFailure(call, e);
                    return;
                }
                // Reached only after the copy has finished and the streams are closed, so the
                // listener receives the complete file.
                handler.post(() -> {
                    isDownloading = false;
                    btn.setText("立即安装");
                    listener.onSuccessful(path);
                });
            }
        });
    }
}
