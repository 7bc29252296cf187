/*
 * Base RxJava observer for HTTP calls that turns common failures into user feedback, while
 * subclasses supply onNext, onComplete and a Context through getCxt. onError opens the login
 * screen for a START_LOGIN authentication error when a Context is available. It shows a toast for
 * connection, timeout, HTTP-status and unknown-host failures. Every error, of whatever type, is
 * then logged.
 */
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

public abstract class MyObserver<T> implements Observer<T> {

    /**
     * Context used to start the login screen; returning null suppresses only that navigation, not
     * the toasts or the log line.
     */
    public abstract Context getCxt();

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (e instanceof AuthenticationException) {
            AuthenticationException ex = (AuthenticationException) e;
            // Authentication errors of any other type show nothing and only reach the log line
            // below.
            if (ex.getType() == AuthenticationException.Type.START_LOGIN) {
                Context cxt = getCxt();
                if (cxt != null) {
                    Intent intent = new Intent(cxt, LoginActivity.class);
                    cxt.startActivity(intent);
                }
            }
        } else if (e instanceof ConnectException) {
            AntToast.show("网络异常,请稍后再试");
        } else if (e instanceof SocketTimeoutException) {
            AntToast.show("请求超时,请检查您的网络");
        } else if (e instanceof HttpException) {
            AntToast.show("服务器异常,请稍后再试");
        } else if (e instanceof UnknownHostException) {
            AntToast.show("网络异常,请稍后再试");
        }
        AntLog.e("Http ERROR:" + e);
    }
}
