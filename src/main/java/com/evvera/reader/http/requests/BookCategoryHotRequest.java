/*
 * Holds a sub-category id and a cbid, set only by the constructor; either may be null.
 */
package com.evvera.reader.http.requests;

public class BookCategoryHotRequest {

    private Long subCategoryId;
    private Long cbid;

    public BookCategoryHotRequest(Long subCategoryId, Long cbid) {
        this.subCategoryId = subCategoryId;
        this.cbid = cbid;
    }
}
