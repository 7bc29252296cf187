/*
 * Carries the given list of id strings for books to add to the shelf.
 */
package com.evvera.reader.http.requests;

import java.util.List;

public class BookshelfAddRequest {

    private List<String> ids;

    public BookshelfAddRequest(List<String> ids) {
        this.ids = ids;
    }
}
