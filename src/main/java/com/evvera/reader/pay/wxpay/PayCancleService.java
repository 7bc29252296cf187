/*
 * Tells the backend that a payment ended by posting the order number and a status to the
 * user.cancelRecharge method through RetrofitClient. Nothing is sent when the order number is
 * empty or the network check fails, and the reply is discarded.
 */
package com.evvera.reader.pay.wxpay;

import android.content.Context;
import android.text.TextUtils;

import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.PayCancelRequest;
import com.evvera.reader.utils.AppNetWorkUtils;

import io.reactivex.annotations.NonNull;

import okhttp3.ResponseBody;

/**
 * 取消支付提交给后台处理
 */
public class PayCancleService {
    /**
     * @param payStatus 支付状态
     */
    public void payCancel(Context cxt, String orderNumber , int payStatus){
        // Because || short-circuits, the network check runs only when an order number is present.
        if(TextUtils.isEmpty(orderNumber)||!AppNetWorkUtils.toastNetwrokAvailable(cxt)){
            return;
        }
        PayCancelRequest request = new PayCancelRequest();
        request.setOrderNumber(orderNumber);
        request.setStatus(payStatus);
        // Every observer callback is empty and getCxt returns null, so success and completion have
        // no visible effect here.
        RetrofitClient.getInstance(cxt).post("user.cancelRecharge", request, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
