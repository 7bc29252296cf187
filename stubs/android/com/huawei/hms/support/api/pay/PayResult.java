// Stand-in for the Huawei HMS pay call result.
package com.huawei.hms.support.api.pay;

import com.huawei.hms.support.api.client.Status;

public class PayResult {
    private final Status status;

    public PayResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
