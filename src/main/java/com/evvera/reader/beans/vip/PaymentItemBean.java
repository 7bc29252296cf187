package com.evvera.reader.beans.vip;

import java.io.Serializable;

public class PaymentItemBean implements Serializable {

    private Integer month;
    private Integer price;
    private Integer type;
    private String mess;

    /**
     * Shows what this combo saves against buying its months at the first (one-month) combo's price;
     * the first combo itself shows no message.
     */
    public void setMess(int firstPrice, boolean first) {
        int save = month == null || price == null ? 0 : firstPrice * month - price;
        this.mess = first || save <= 0 ? "" : "立省" + save + "元";
    }

    public Integer getMonth() {
        return month;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getType() {
        return type;
    }

    public String getMess() {
        return mess;
    }
}
