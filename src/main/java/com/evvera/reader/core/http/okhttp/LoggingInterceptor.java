/*
 * Logs each outgoing request's decoded URL and the current thread id, then passes the request on
 * unchanged to the rest of the OkHttp chain.
 */
package com.evvera.reader.core.http.okhttp;

import com.evvera.reader.utils.AntLog;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求日志拦截器
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The URL is percent-decoded as UTF-8 only for the log text.
        AntLog.e(String.format("Send request => url: %s, thread id: %s",
                URLDecoder.decode(request.url().toString(), "UTF-8"), android.os.Process.myTid()));
        return chain.proceed(request);
    }
}
