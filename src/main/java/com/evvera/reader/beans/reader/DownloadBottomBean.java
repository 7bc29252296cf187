/*
 * Holds four int values, chapter sum, price sum, VIP price and price balance, each readable and
 * writable through its own getter and setter.
 */
package com.evvera.reader.beans.reader;

public class DownloadBottomBean {

    /**
     * Primitive ints, so each value reads as 0 until its setter is called and can never be null.
     */
    private int chapterSum;
    private int priceSum;
    private int vipPrice;
    private int priceBalance;

    public int getChapterSum() {
        return chapterSum;
    }

    public void setChapterSum(int chapterSum) {
        this.chapterSum = chapterSum;
    }

    public int getPriceSum() {
        return priceSum;
    }

    public void setPriceSum(int priceSum) {
        this.priceSum = priceSum;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getPriceBalance() {
        return priceBalance;
    }

    public void setPriceBalance(int priceBalance) {
        this.priceBalance = priceBalance;
    }
}
