/*
 * Holds vipFlag and isBuy as ints that default to 0, and userVip and bookVip as boxed values that
 * may be null; getters only.
 */
package com.evvera.reader.beans.book;

public class BookCountItemBean {

    private int vipFlag;
    private int isBuy;
    private Integer userVip;
    private Integer bookVip;

    public int getVipFlag() {
        return vipFlag;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public Integer getUserVip() {
        return userVip;
    }

    public Integer getBookVip() {
        return bookVip;
    }
}
