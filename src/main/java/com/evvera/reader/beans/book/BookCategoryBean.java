/*
 * Mutable category record of an int id, a name and a boxed count; being Serializable, it can be
 * passed whole wherever Java serialization is used.
 */
package com.evvera.reader.beans.book;

import java.io.Serializable;

public class BookCategoryBean implements Serializable {

    private int categoryId;
    private String categoryName;
    /**
     * Boxed, so an unset count stays null rather than 0; callers that unbox it must check for null
     * first.
     */
    private Integer count;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
