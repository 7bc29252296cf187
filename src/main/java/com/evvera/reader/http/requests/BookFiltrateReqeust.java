/*
 * Carries one category id, fixed at construction and never read back here.
 */
package com.evvera.reader.http.requests;

public class BookFiltrateReqeust {

    private Integer categoryId;

    public BookFiltrateReqeust(Integer categoryId) {
        this.categoryId = categoryId;
    }
}
