package com.evvera.reader.http.requests;

/**
 * Catalog of book id; count is the number of chapters stored locally.
 */
public class BookCountRequest extends BaseRequest {

    private String sort;
    private Long count;

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
