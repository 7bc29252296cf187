/*
 * OkHttp authenticator called after a request is rejected as unauthorized: it gets a fresh access
 * token and returns a copy of the failed request that carries the token as a Bearer header. The
 * shared flag MyApplication.refreshTokenGetting coordinates concurrent callers. One thread, inside
 * a lock on this authenticator, runs the refresh call and stores the result through UserCommon.
 * Other threads poll waitNewToken until the stored token changes. A missing login or a rejected
 * refresh ends in an AuthenticationException instead of a retried request.
 */
package com.evvera.reader.http.okhttp;

import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.TokenInfoBean;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.services.LoginService;
import com.evvera.reader.internal.exception.AuthenticationException;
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
 * Token认证器，access token失效时刷新token
 */
public class TokenAuthenticator implements Authenticator {
    private static final String TAG = TokenAuthenticator.class.getName();

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        TokenInfoBean token = UserCommon.getTokenInfo();
        // 用户未登录情况下
        if (token == null || token.getToken() == null) {
            throw new AuthenticationException("用户未登录！");
        }
        // Captured before any waiting, so waitNewToken can detect a finished refresh by comparing
        // against this value.
        String oldToken = token.getToken();
        String newToken;
        // Unsynchronized fast path: if a refresh is already running, wait for its result without
        // taking the lock.
        if (MyApplication.refreshTokenGetting) {
            // access token获取中，等待新的token
            newToken = waitNewToken(oldToken);
        } else {
            synchronized (this) {
                // 双重检验锁
                // 多线程情况下，可能会有线程A和线程B进入对应代码，获取不同的oldToken，这会导致线程B也重新获取一次token
                // 但是因为线程A请求过，将获取标志置为false了，所以可以在这额外做一次双重检测
                if (MyApplication.refreshTokenGetting) {
                    newToken = waitNewToken(oldToken);
                } else {
                    AntLog.e(TAG, "Thread:" + android.os.Process.myTid() + " 获取 new token...");
                    // Set before the network call so threads arriving meanwhile take the waiting
                    // path instead of starting a second refresh.
                    MyApplication.refreshTokenGetting = true;
                    try {
                    // A separate Retrofit instance is built for the refresh call, using the client
                    // returned by MyOkHttpBuilder.
                    Retrofit retrofit = new Retrofit.Builder()
                            .client(MyOkHttpBuilder.getOkHttpClient())
                            .baseUrl("https://api.reader.example/api/").addConverterFactory(GsonConverterFactory.create()).build();
                    // execute is synchronous, so this thread, and the failed call it serves, stays
                    // blocked until the refresh answers.
                    retrofit2.Response<BaseResponse<TokenInfoBean>> retResponse = retrofit.create(LoginService.class).refreshTokenCall("", "").execute();
                    // Only status 200 counts as success; any other code is handled as an expired
                    // refresh token that needs a fresh login.
                    if (retResponse.code() == 200) {
                        BaseResponse<TokenInfoBean> loginRes = retResponse.body();
                        // A 200 with no token in the body throws IOException; the finally block
                        // still clears the flag, so waiting threads stop polling and fail as well.
                        if (loginRes == null || loginRes.getData() == null || loginRes.getData().getToken() == null) {
                            throw new IOException("access token 获取失败");
                        }
                        newToken = loginRes.getData().getToken();
                        AntLog.e("access token 获取成功");
                        // The stored token is what waiting threads watch for, and it is written
                        // before the flag is cleared; in the other order a waiter could see the
                        // flag down while the old token is still stored, and fail.
                        UserCommon.setTokenInfo(MyApplication.getContext(), loginRes.getData());
                        MyApplication.refreshTokenGetting = false;
                    } else {
                        AntLog.e("access token 获取失败，refresh token 已失效，response code:" + retResponse.code());
                        // Clears the stored login, so later calls find no token; the START_LOGIN
                        // type marks the error as one that needs a new login.
                        UserCommon.logout(MyApplication.getContext());
                        MyApplication.refreshTokenGetting = false;
                        throw new AuthenticationException("Refresh token 无效！请重新登录", AuthenticationException.Type.START_LOGIN);
                    }
                    } finally {
                        // Runs on every exit, including an exception from execute, so the flag
                        // cannot stay set and leave waiting threads polling.
                        MyApplication.refreshTokenGetting = false;
                    }
                }
            }
        }

        // Returning a request makes OkHttp retry it; header replaces any Authorization value added
        // earlier, such as the one from TokenInterceptor.
        return response.request().newBuilder()
                .header("Authorization", "Bearer " + newToken)
                .build();
    }

    /**
     * Polls every 10 ms until the stored token differs from oldToken, or fails once the refresh
     * has ended without changing it. An interrupt ends the wait with an error.
     */
    private String waitNewToken(String oldToken) throws IOException {
        AntLog.e(TAG, "Thread:" + android.os.Process.myTid() + " 等待 new token...");
        while (true) {
            // The flag is read before the token, so a refresh that finishes between the two reads
            // is seen as a changed token rather than as a failure.
            boolean refreshing = MyApplication.refreshTokenGetting;
            TokenInfoBean tokenBean = UserCommon.getTokenInfo();
            if (tokenBean == null) {
                throw new AuthenticationException("用户未登录！");
            }
            if (!oldToken.equals(tokenBean.getToken())) {
                return tokenBean.getToken();
            }
            if (!refreshing) {
                throw new IOException("access token 刷新失败");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt status before turning it into an IOException that OkHttp
                // can pass back to the caller.
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("等待 new token 被中断");
            }
        }
    }
}
