/*
 * Holds a cbid, a cover URL and a title, readable through getters only; nothing in the class sets
 * them.
 */
package com.evvera.reader.beans.book;

public class BookCategoryHot {

    private Long cbid;
    private String coverurl;
    private String title;

    public Long getCbid() {
        return cbid;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public String getTitle() {
        return title;
    }
}
