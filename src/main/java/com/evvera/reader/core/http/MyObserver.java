package com.evvera.reader.core.http;

import android.content.Context;
import android.content.Intent;

import com.evvera.reader.core.exception.AuthenticationException;
import com.evvera.reader.ui.authorization.activity.LoginActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 网络请求观察者，统一处理常见错误；START_LOGIN 且有 context 时打开登录页
 */
public abstract class MyObserver<T> implements Observer<T> {

    public abstract Context getCxt();

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (e instanceof AuthenticationException) {
            if (((AuthenticationException) e).getType() == AuthenticationException.Type.START_LOGIN) {
                Context cxt = getCxt();
                if (cxt != null) {
                    cxt.startActivity(new Intent(cxt, LoginActivity.class));
                }
            }
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            AntToast.show("网络异常,请稍后再试");
        } else if (e instanceof SocketTimeoutException) {
            AntToast.show("请求超时,请检查您的网络");
        } else if (e instanceof HttpException) {
            AntToast.show("服务器异常,请稍后再试");
        }
        AntLog.e("Http ERROR:" + e);
    }
}
