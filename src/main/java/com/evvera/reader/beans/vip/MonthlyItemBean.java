/*
 * Serializable monthly-plan book entry with getters only; cbid and totalPrice are boxed, so
 * callers must check them for null before unboxing.
 */
package com.evvera.reader.beans.vip;

import java.io.Serializable;

public class MonthlyItemBean implements Serializable {

    private Long cbid;
    private String title;
    private String coverUrl;
    private String intro;
    private Integer totalPrice;

    public Long getCbid() {
        return cbid;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getIntro() {
        return intro;
    }

    public Integer getTotalPrice() {
        return totalPrice;
    }
}
