package com.evvera.reader.core.http.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Shared OkHttp client: bearer token and request logging, no authenticator (the token refresh call
 * itself goes through it, so a failed refresh cannot start another refresh).
 */
public class MyOkHttpBuilder {

    private static OkHttpClient okHttpClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new LoggingInterceptor())
                    .build();
        }
        return okHttpClient;
    }
}
