/*
 * Holds a column id that stays null until setColumnId is called.
 */
package com.evvera.reader.http.requests;

public class BookBannerRequest {

    private Integer columnId;

    public void setColumnId(Integer columnId) {
        this.columnId = columnId;
    }
}
