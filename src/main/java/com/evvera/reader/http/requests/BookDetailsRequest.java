package com.evvera.reader.http.requests;

/**
 * A chapter of a book: id is the chapter id, cbid the book id.
 */
public class BookDetailsRequest extends BaseRequest {

    private Long cbid;

    public BookDetailsRequest() {
    }

    public BookDetailsRequest(Long cbid, Long id) {
        this.cbid = cbid;
        setId(id);
    }

    public Long getCbid() {
        return cbid;
    }

    public void setCbid(Long cbid) {
        this.cbid = cbid;
    }
}
