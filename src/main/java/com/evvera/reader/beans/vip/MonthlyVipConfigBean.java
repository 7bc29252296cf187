/*
 * Mutable monthly VIP settings: title, message and a boxed Boolean enable flag that can be null,
 * so a check such as Boolean.TRUE.equals(getEnable()) avoids an unboxing exception.
 */
package com.evvera.reader.beans.vip;

public class MonthlyVipConfigBean {

    private String title;
    private String mess;
    private Boolean enable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }
}
