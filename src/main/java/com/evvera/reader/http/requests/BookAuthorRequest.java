/*
 * Holds an author id and a cbid, set only by the constructor.
 */
package com.evvera.reader.http.requests;

public class BookAuthorRequest {

    private Long authorId;
    private Long cbid;

    public BookAuthorRequest(Long authorId, Long cbid) {
        this.authorId = authorId;
        this.cbid = cbid;
    }
}
