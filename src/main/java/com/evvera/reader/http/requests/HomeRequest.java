/*
 * Paged request that adds a column id and a gender code to the page fields.
 */
package com.evvera.reader.http.requests;

public class HomeRequest extends PagerRequest {

    private Integer columnId;
    private Integer gender;

    public void setColumnId(Integer columnId) {
        this.columnId = columnId;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }
}
