/*
 * Holds a user's id, names, head image and platform as read-only values, while the VIP and
 * monthly-award fields can also be updated through setters after creation.
 */
package com.evvera.reader.beans.book;

public class UserInfoBean {

    private Long id;
    private String name;
    private String nick;
    private String headImage;
    private String platform;
    /**
     * Both dates in this class are kept as raw strings, so any comparison or formatting must parse
     * them first.
     */
    private String vipEndDate;
    /**
     * Boxed, so vipRate, vipType and isGetMonthAward are null when unset; unboxing them without a
     * null check throws NullPointerException.
     */
    private Integer vipRate;
    private Integer vipType;
    private Integer isGetMonthAward;
    private String nextGetMonthAwardDate;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getPlatform() {
        return platform;
    }

    public String getVipEndDate() {
        return vipEndDate;
    }

    public void setVipEndDate(String vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public Integer getVipRate() {
        return vipRate;
    }

    public void setVipRate(Integer vipRate) {
        this.vipRate = vipRate;
    }

    public Integer getVipType() {
        return vipType;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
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
}
