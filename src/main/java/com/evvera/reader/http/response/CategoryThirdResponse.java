/*
 * Read-only category reply: an id, a name and a list of category beans, filled from outside
 * because there are no setters.
 */
package com.evvera.reader.http.response;

import com.evvera.reader.beans.book.BookCategoryBean;

import java.util.List;

public class CategoryThirdResponse {

    private Long id;
    private String name;
    private List<BookCategoryBean> list;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<BookCategoryBean> getList() {
        return list;
    }
}
