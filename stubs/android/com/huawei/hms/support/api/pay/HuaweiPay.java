// Stand-in for Huawei HMS pay. Billing is not rebuilt and always answers unpaid: every pay call comes back with the
// cancelled code (30000, the code the app treats as a cancel), never a paid result.
package com.huawei.hms.support.api.pay;

import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;

public class HuaweiPay {
    public static final Object PAY_API = new Object();
    private static final int CANCELLED = 30000;

    public static class HuaweiPayApi {
        public static PendingResult<PayResult> pay(HuaweiApiClient client, PayReq req) {
            return new PendingResult<>(new PayResult(new Status(CANCELLED)));
        }

        public static PayResultInfo getPayResultInfoFromIntent(Intent data) {
            return new PayResultInfo(CANCELLED);
        }
    }
}
