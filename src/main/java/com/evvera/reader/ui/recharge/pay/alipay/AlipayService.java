// The payment answer (payTask) is a stand-in: the Alipay SDK is not here, so every order comes back unpaid
// (resultStatus 6001, cancelled by the user); the rest is the app's own handling of the order and its result.
package com.evvera.reader.ui.recharge.pay.alipay;

import android.app.Activity;

import com.evvera.reader.http.response.RechargeResponse;
import com.evvera.reader.ui.recharge.pay.wxpay.PayCancelService;

public class AlipayService {
    private static final String PAID = "9000", CANCELLED = "6001";
    private Activity activity;
    private RechargeResponse response;

    public AlipayService(Activity activity) {
        this.activity = activity;
    }

    public void setResponse(RechargeResponse response) {
        this.response = response;
    }

    public void aliPay(final PaymentListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String status = payTask(response.getOrderNumber());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PAID.equals(status)) {
                            listener.onSuccess();
                        } else if (CANCELLED.equals(status)) {
                            new PayCancelService().payCancel(activity, response.getOrderNumber(), 1);//1：取消,2：错误
                            listener.onCancel();
                        } else {
                            new PayCancelService().payCancel(activity, response.getOrderNumber(), 2);
                            listener.onError();
                        }
                    }
                });
            }
        }).start();
    }

    private String payTask(String orderInfo) {
        return CANCELLED;
    }
}
