/*
 * Interceptor that stamps every outgoing request with an Authorization Bearer header built from
 * the stored token, replacing any existing value, then passes it down the chain. When no token
 * bean is stored the header is still sent, with an empty token after Bearer.
 */
package com.evvera.reader.http.okhttp;

import com.evvera.reader.beans.book.TokenInfoBean;
import com.evvera.reader.common.UserCommon;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 增加Token认证拦截器
 */
public class TokenInterceptor implements Interceptor {

    private static final String TAG = TokenInterceptor.class.getName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        TokenInfoBean token = UserCommon.getTokenInfo();
        String accessToken = token != null ? token.getToken() : "";
        Request newRequest = originalRequest.newBuilder()
                .header("Authorization", "Bearer " + accessToken).build();
        return chain.proceed(newRequest);
    }
}
