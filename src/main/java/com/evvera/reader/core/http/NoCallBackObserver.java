/*
 * Fire-and-forget observer for requests whose response body is ignored; since getCxt returns null,
 * a login-required error is only logged and never opens the login screen.
 */
package com.evvera.reader.core.http;

import android.content.Context;

import io.reactivex.annotations.NonNull;

import okhttp3.ResponseBody;

/**
 * 不需要结果的http请求
 */
public class NoCallBackObserver extends MyObserver<ResponseBody> {

    @Override
    public void onNext(@NonNull ResponseBody responseBody) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public Context getCxt() {
        return null;
    }
}
