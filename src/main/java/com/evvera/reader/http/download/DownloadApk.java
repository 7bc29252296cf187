package com.evvera.reader.http.download;

/**
 * APK download callbacks; AppUtil.DownloadAndInstallApk does the download.
 */
public class DownloadApk {

    public interface DownloadApkListener {
        void onSuccessful(String path);
    }
}
