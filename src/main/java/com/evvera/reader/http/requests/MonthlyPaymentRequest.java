package com.evvera.reader.http.requests;

/**
 * channel: 1 Alipay, 2 WeChat; month: the VIP combo's months.
 */
public class MonthlyPaymentRequest {

    private Integer channel;
    private Integer month;

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }
}
