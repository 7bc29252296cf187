/*
 * Carries one category id, set after construction and never read back here.
 */
package com.evvera.reader.http.requests;

public class CategoryThirdRequest {

    private Integer categoryId;

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }
}
