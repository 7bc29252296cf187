/*
 * One ranking entry read through getters: a primitive long cbid, which defaults to 0 rather than
 * null, then the title, author name, intro, cover URL and a value string.
 */
package com.evvera.reader.beans.store;

public class StoreRankItemBean {

    private long cbid;
    private String title;
    private String authorName;
    private String intro;
    private String coverUrl;
    private String value;

    public long getCbid() {
        return cbid;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getIntro() {
        return intro;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getValue() {
        return value;
    }
}
