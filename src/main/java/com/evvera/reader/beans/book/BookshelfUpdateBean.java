/*
 * Pairs a cbid with an int updateChapterCount that defaults to 0; getters only.
 */
package com.evvera.reader.beans.book;

public class BookshelfUpdateBean {

    private Long cbid;
    private int updateChapterCount;

    public Long getCbid() {
        return cbid;
    }

    public int getUpdateChapterCount() {
        return updateChapterCount;
    }
}
