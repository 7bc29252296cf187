/*
 * Carries the given list of numeric ids to delete from the shelf.
 */
package com.evvera.reader.http.requests;

import java.util.List;

public class BookshelfDeleteRequest {

    private List<Long> ids;

    public BookshelfDeleteRequest(List<Long> ids) {
        this.ids = ids;
    }
}
