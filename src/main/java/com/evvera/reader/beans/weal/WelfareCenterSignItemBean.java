package com.evvera.reader.beans.weal;

/**
 * One day of welfare.checkInList: day 1-7 (Monday to the gift day); status 0 not signed, 1 signed,
 * 2 may be signed late.
 */
public class WelfareCenterSignItemBean {

    private int day;
    private int status;

    public int getDay() {
        return day;
    }

    public int getStatus() {
        return status;
    }
}
