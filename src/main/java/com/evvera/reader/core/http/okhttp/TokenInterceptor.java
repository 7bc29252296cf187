/*
 * Adds an Authorization header to every request before passing it down the OkHttp chain; the
 * header is "Bearer " followed by the stored access token.
 */
package com.evvera.reader.core.http.okhttp;

import com.evvera.reader.beans.book.TokenInfoBean;
import com.evvera.reader.common.UserCommon;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * token 拦截器
 */

public class TokenInterceptor implements Interceptor {

    private static final String TAG = TokenInterceptor.class.getName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        TokenInfoBean tk = UserCommon.getTokenInfo();
        // With no stored token info, the token part is left empty.
        String tkey = tk != null ? tk.getToken() : "";

        Request newRequest = request.newBuilder()
                .header("Authorization", "Bearer " + tkey)
                .build();

        return chain.proceed(newRequest);
    }

}
