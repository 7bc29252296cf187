/*
 * Book-stack query of page number, page size, category and tier; each setter returns this, so
 * calls can be chained.
 */
package com.evvera.reader.http.requests;

public class BookStatckItemRequest {

    /**
     * Fields that are never set stay null; nothing here checks values or ranges.
     */
    private Integer pageNo;
    private Integer pageSize;
    private Integer categoryId;
    private Integer tier;

    public BookStatckItemRequest setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public BookStatckItemRequest setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public BookStatckItemRequest setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public BookStatckItemRequest setTier(Integer tier) {
        this.tier = tier;
        return this;
    }
}
