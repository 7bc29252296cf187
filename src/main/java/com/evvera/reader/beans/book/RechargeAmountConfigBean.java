/*
 * Three read-only int values, amount, coupon and virtualAmount, each 0 unless set from outside the
 * class.
 */
package com.evvera.reader.beans.book;

public class RechargeAmountConfigBean {

    private int amount;
    private int coupon;
    private int virtualAmount;

    public int getAmount() {
        return amount;
    }

    public int getCoupon() {
        return coupon;
    }

    public int getVirtualAmount() {
        return virtualAmount;
    }
}
