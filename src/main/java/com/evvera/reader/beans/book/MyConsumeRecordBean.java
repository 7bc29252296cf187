/*
 * Read-only record of a serial number, a title, a chapter title, an int amount and a creation date
 * held as an unparsed string.
 */
package com.evvera.reader.beans.book;

public class MyConsumeRecordBean {

    private String serialNumber;
    private String title;
    private String chaptertitle;
    private int amount;
    private String createDate;

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getChaptertitle() {
        return chaptertitle;
    }

    public int getAmount() {
        return amount;
    }

    public String getCreateDate() {
        return createDate;
    }
}
