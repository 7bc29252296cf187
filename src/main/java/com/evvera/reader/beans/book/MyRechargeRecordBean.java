/*
 * Read-only record of a serial number, title, status, remark and creation date, all kept as
 * strings, plus an int channel that defaults to 0 when absent.
 */
package com.evvera.reader.beans.book;

public class MyRechargeRecordBean {

    private String serialNumber;
    private String title;
    private String status;
    private String remark;
    private String createDate;
    private int channel;

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getChannel() {
        return channel;
    }
}
