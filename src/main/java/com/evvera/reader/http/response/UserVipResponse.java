/*
 * Holds a user's VIP profile: id, nick, head image, VIP type and rate, VIP end date, monthly award
 * flag and next award date, and an obtStr string. Every field is an Integer or String, so each
 * reads null until its setter runs, and both types are serializable.
 */
package com.evvera.reader.http.response;

import java.io.Serializable;

public class UserVipResponse implements Serializable {


    private Integer id;
    private String nick;
    private Integer vipType;
    private String headImage;
    /**
     * Dates are kept as plain strings with no parsing here, so their format is whatever the setter
     * receives.
     */
    private String vipEndDate;
    /**
     * An Integer rather than a boolean, so the values it takes are left to callers, and null means
     * never set.
     */
    private Integer isGetMonthAward;
    private String nextGetMonthAwardDate;
    private Integer vipRate;
    private String obtStr;

    public String getObtStr() {
        return obtStr;
    }

    public void setObtStr(String obtStr) {
        this.obtStr = obtStr;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public Integer getVipType() {
        return vipType;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getVipEndDate() {
        return vipEndDate;
    }

    public void setVipEndDate(String vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public Integer getIsGetMonthAward() {
        return isGetMonthAward;
    }

    public void setIsGetMonthAward(Integer isGetMonthAward) {
        this.isGetMonthAward = isGetMonthAward;
    }

    public String getNextGetMonthAwardDate() {
        return nextGetMonthAwardDate;
    }

    public void setNextGetMonthAwardDate(String nextGetMonthAwardDate) {
        this.nextGetMonthAwardDate = nextGetMonthAwardDate;
    }

    public Integer getVipRate() {
        return vipRate;
    }

    public void setVipRate(Integer vipRate) {
        this.vipRate = vipRate;
    }
}
