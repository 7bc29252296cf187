/*
 * Answers an OkHttp authentication challenge by refreshing the access token and returning the
 * failed request with a new Bearer header for OkHttp to retry. The static flag
 * MyApplication.refreshTokenGetting is shared by all callers. The thread that finds it clear under
 * this object's lock sets it and runs the refresh. Threads that find it set poll the stored token
 * in waitNewToken until it changes. The new token reaches waiters only through UserCommon, where
 * the refreshing thread stores it.
 */
package com.evvera.reader.core.http.okhttp;

import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.TokenInfoBean;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.exception.AuthenticationException;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.services.LoginService;
import com.evvera.reader.utils.AntLog;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 访问token过期处理
 */

public class TokenAuthenticator implements Authenticator {

    private static final String TAG = TokenAuthenticator.class.getName();

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        TokenInfoBean tk = UserCommon.getTokenInfo();
        // With no stored token there is nothing to refresh, so the challenge fails with
        // AuthenticationException rather than a retry.
        if (tk == null || tk.getToken() == null) {
            throw new AuthenticationException("用户未登录！");
        }
        String oldToken = tk.getToken();
        String newToken;

        if (MyApplication.refreshTokenGetting) {
            newToken = waitNewToken(oldToken);
        } else {
            // Checked again under the lock because another thread may have set the flag after the
            // unlocked check.
            synchronized (this) {
                if (MyApplication.refreshTokenGetting) {
                    newToken = waitNewToken(oldToken);
                } else {
                    AntLog.e(TAG, "Thread:" + android.os.Process.myTid() + " 获取 new token...");
                    // Set before the network call so threads arriving meanwhile wait rather than
                    // refresh too.
                    MyApplication.refreshTokenGetting = true;
                    try {
                    Retrofit retrofit = new Retrofit.Builder()
                            .client(MyOkHttpBuilder.getOkHttpClient())
                            .baseUrl(com.evvera.reader.core.http.RetrofitClient.getBaseUrl())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();

                    // Blocking call on a Retrofit instance built for this refresh only.
                    retrofit2.Response<BaseResponse<TokenInfoBean>> retResponse = retrofit.create(LoginService.class)
                            .refreshTokenCall("", "")
                            .execute();
                    // Any status but 200 logs the user out and ends with a START_LOGIN
                    // AuthenticationException.
                    if (retResponse.code() != 200) {
                        AntLog.e("access token 获取失败，refresh token 已失效，response code:" + retResponse.code());
                        UserCommon.logout(MyApplication.getContext());
                        MyApplication.refreshTokenGetting = false;
                        throw new AuthenticationException("Refresh token 无效！请重新登录", AuthenticationException.Type.START_LOGIN);
                    }
                    TokenInfoBean token;
                    BaseResponse<TokenInfoBean> loginRes = retResponse.body();
                    // A 200 reply without body, data or token counts as an I/O failure; the
                    // finally block still clears the flag.
                    if (loginRes == null || loginRes.getData() == null || loginRes.getData().getToken() == null) {
                        throw new IOException("access token 获取失败");
                    }
                    token = loginRes.getData();
                    newToken = token.getToken();
                    AntLog.e("access token 获取成功");
                    UserCommon.setTokenInfo(MyApplication.getContext(), loginRes.getData());
                    } finally {
                        // Cleared on every exit so waiters stop polling; after a failure they find
                        // the token unchanged and throw.
                        MyApplication.refreshTokenGetting = false;
                    }
                }
            }
        }
        return response.request().newBuilder()
                .header("Authorization", "Bearer " + newToken)
                .build();
    }

    /**
     * Polls the stored token every 10 ms until it differs from oldToken. Throws if the token info
     * becomes null while waiting or the refresh ends without a new token.
     */
    private String waitNewToken(String oldToken) throws IOException {
        AntLog.e(TAG, "Thread:" + android.os.Process.myTid() + " 等待 new token...");
        while (true) {
            TokenInfoBean tokenInfo = UserCommon.getTokenInfo();
            if (tokenInfo == null) {
                throw new AuthenticationException("用户未登录！");
            }
            if (!oldToken.equals(tokenInfo.getToken())) {
                String newToken = tokenInfo.getToken();
                return newToken;
            }
            if (!MyApplication.refreshTokenGetting) {
                // Read once more because the token may have been stored after the earlier read:
                // old "A" is read as "A", then "B" is stored and the flag cleared, so "B" is
                // returned here.
                tokenInfo = UserCommon.getTokenInfo();
                if (tokenInfo != null && !oldToken.equals(tokenInfo.getToken())) {
                    return tokenInfo.getToken();
                }
                throw new IOException("access token 获取失败");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt status before reporting the interruption as an I/O
                // failure.
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("等待 new token 被中断");
            }
        }
    }
}
