/*
 * Holds a cbid and a title, exposed through getters only.
 */
package com.evvera.reader.beans.book;

public class HotSearchBean {

    private Long cbid;
    private String title;

    public Long getCbid() {
        return cbid;
    }

    public String getTitle() {
        return title;
    }
}
