// Stand-in for the Huawei HMS payment outcome.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    private final int returnCode;

    public PayResultInfo(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
