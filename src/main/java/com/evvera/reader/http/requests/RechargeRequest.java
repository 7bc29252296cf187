package com.evvera.reader.http.requests;

/**
 * channel: 1 Alipay, 2 WeChat, null for Huawei; type: 2 app pay, 3 Huawei; money in yuan; month
 * only for a VIP plan.
 */
public class RechargeRequest {

    private Integer channel;
    private Integer type;
    private Integer money;
    private Integer month;

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }
}
