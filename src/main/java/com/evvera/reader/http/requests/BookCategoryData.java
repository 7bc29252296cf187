package com.evvera.reader.http.requests;

import com.evvera.reader.beans.book.BookCategoryBean;

import java.util.List;

/**
 * One group of categories (one per channel) as "book.category" returns it.
 */
public class BookCategoryData {

    private List<BookCategoryBean> list;

    public List<BookCategoryBean> getList() {
        return list;
    }
}
