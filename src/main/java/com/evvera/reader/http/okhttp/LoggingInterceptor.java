/*
 * OkHttp interceptor that logs each outgoing request's URL-decoded address and the calling thread
 * id, then passes the request on unchanged.
 */
package com.evvera.reader.http.okhttp;

import com.evvera.reader.utils.AntLog;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * http日志拦截器
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Decoding makes percent-encoded query values readable in the log; a malformed escape
        // makes URLDecoder throw IllegalArgumentException.
        AntLog.e(String.format("Send request => url: %s, thread id: %s", URLDecoder.decode(request.url().toString(), "UTF-8"), android.os.Process.myTid()));
        return chain.proceed(request);
    }
}
