/*
 * Receives the result of a Huawei pay call. A status code of 0 launches the payment screen from
 * the stored activity with request code 40002, so that activity gets the outcome in
 * onActivityResult. Any other code, or a failure to launch, is only logged.
 */
package com.evvera.reader.ui.recharge.pay.hwpay;

import android.content.IntentSender;

import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.pay.PayResult;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.utils.AntLog;

public class PayResultCallback implements ResultCallback<PayResult> {
    /**
     * The activity must check for this code in onActivityResult to recognise the payment outcome.
     */
    public static final int REQ_CODE_PAY = 40002;
    private BaseActivity activity;

    public PayResultCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PayResult result) {
        Status status = result.getStatus();
        if (status.getStatusCode() == 0) {
            // status.getStatusCode()值为0时，才可传入startResolutionForResult方法中
            try {
                // 调用startResolutionForResult方法，开始支付流程
                status.startResolutionForResult(activity, REQ_CODE_PAY);
            } catch (IntentSender.SendIntentException e) {
                // A launch failure is only logged, and nothing reports it back to the caller.
                AntLog.e("ANet.DownloadManager", "启动支付失败" + e.getMessage());

            }
        } else {
            // 使用status.getStatusCode()定位错误原因
            AntLog.i("ANet.DownloadManager", "支付失败，原因 :" + status.getStatusCode());
        }
    }
}
