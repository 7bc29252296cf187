/*
 * Sends a cancel-recharge request to the "user.cancelRecharge" endpoint through the shared
 * Retrofit client, carrying the order number and a status code. The call returns at once when the
 * number is null or empty or when the network check fails. The observer's callbacks do not act on
 * the reply.
 */
package com.evvera.reader.ui.recharge.pay.wxpay;

import android.content.Context;
import android.text.TextUtils;

import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.PayCancelRequest;
import com.evvera.reader.utils.AppNetWorkUtils;

import io.reactivex.annotations.NonNull;

import okhttp3.ResponseBody;

public class PayCancelService {
    public void payCancel(Context context, String number, int status) {
        if (TextUtils.isEmpty(number) || !AppNetWorkUtils.toastNetwrokAvailable(context)) {
            return;
        }
        PayCancelRequest payCancleRequest=new PayCancelRequest();
        payCancleRequest.setOrderNumber(number);
        payCancleRequest.setStatus(status);
        // The request is posted asynchronously, so payCancel returns before the server answers.
        RetrofitClient.getInstance(context).post("user.cancelRecharge", payCancleRequest, new MyObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {

            }

            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
