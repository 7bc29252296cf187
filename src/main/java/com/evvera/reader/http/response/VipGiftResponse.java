package com.evvera.reader.http.response;

/**
 * status 1: the monthly gift can be taken now; nextGetDate: when it can be taken next.
 */
public class VipGiftResponse {

    private int status;
    private String nextGetDate;

    public int getStatus() {
        return status;
    }

    public String getNextGetDate() {
        return nextGetDate;
    }
}
