/*
 * Base for paged requests: an id from the base class plus page size and page number.
 */
package com.evvera.reader.http.requests;

public class PagerRequest extends BaseRequest {

    private Integer pageSize;
    private Integer pageNo;

    public PagerRequest() {
    }

    /**
     * Argument order is id, size, then number; swapping the last two still compiles.
     */
    public PagerRequest(Long id, Integer pageSize, Integer pageNo) {
        setId(id);
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }
}
