/*
 * Paged request that adds one search value to the page fields.
 */
package com.evvera.reader.http.requests;

public class BookSearchRequest extends PagerRequest {

    private String val;

    public void setVal(String val) {
        this.val = val;
    }
}
