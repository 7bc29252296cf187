/*
 * Sends the key to the service.config endpoint and passes the raw body text, unparsed, to the
 * listener; failures from the request or from reading the body go to the listener's onError.
 */
package com.evvera.reader.http.services.imple;

import android.content.Context;

import com.evvera.reader.app.MyApplication;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.core.interfaces.OnDataResponseListener;
import com.evvera.reader.http.requests.ServiceConfigRequest;
import com.evvera.reader.http.services.SystemConfigService;

import io.reactivex.annotations.NonNull;

import okhttp3.ResponseBody;

/**
 * Fetches a config entry through service.config and hands the whole response body to the listener.
 */
public class SystemConfigServiceImpl implements SystemConfigService {

    @Override
    public void getSystemConfigByKey(String key, final OnDataResponseListener<String> listener) {
        RetrofitClient.getInstance(MyApplication.getContext()).get("service.config", new ServiceConfigRequest(key), new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    // string() reads the whole body; if reading fails, or onSuccess itself throws,
                    // onError receives that exception instead.
                    listener.onSuccess(responseBody.string());
                } catch (Exception e) {
                    listener.onError(e);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The base handling runs first, then the listener hears of the failure.
                super.onError(e);
                listener.onError(e);
            }

            // Left empty because success is already reported in onNext.
            @Override
            public void onComplete() {
            }
        });
    }
}
