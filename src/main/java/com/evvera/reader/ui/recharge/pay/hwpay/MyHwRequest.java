package com.evvera.reader.ui.recharge.pay.hwpay;

/**
 * A Huawei pay order from the server: its number and the pay parameters.
 */
public class MyHwRequest {
    private String orderNumber;
    private HwPayRequest data;

    public String getOrderNumber() {
        return orderNumber;
    }

    public HwPayRequest getData() {
        return data;
    }
}
