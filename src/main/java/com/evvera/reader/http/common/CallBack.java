/*
 * Download callbacks where subclasses must handle onError and onSuccess, which reports the saved
 * path, name and length; start, completion and progress hooks default to no-ops.
 */
package com.evvera.reader.http.common;

/**
 * 下载回调抽象类
 */
public abstract class CallBack {
    public void onStart() {
    }

    public void onCompleted() {
    }

    public abstract void onError(Throwable e);

    public abstract void onSuccess(String path, String name, long length);

    public void onProgress(long fileSizeDownloaded) {
    }
}
