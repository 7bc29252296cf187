/*
 * Single-method callback reporting bytes read so far, the total content length and whether the
 * transfer has finished.
 */
package com.evvera.reader.http.download;

/**
 * 下载进度接口
 */
public interface DownloadProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
