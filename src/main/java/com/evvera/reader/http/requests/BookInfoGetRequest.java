/*
 * Request keyed by a book id, stored through the base id, plus an optional source string.
 */
package com.evvera.reader.http.requests;

public class BookInfoGetRequest extends BaseRequest {

    private String source;

    public BookInfoGetRequest(Long cbid) {
        setId(cbid);
    }

    public void setSource(String source) {
        this.source = source;
    }
}
