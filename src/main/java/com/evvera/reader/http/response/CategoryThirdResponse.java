package com.evvera.reader.http.response;

import com.evvera.reader.beans.book.BookCategoryBean;

import java.util.List;

public class CategoryThirdResponse {

    private List<BookCategoryBean> list;

    public List<BookCategoryBean> getList() {
        return list;
    }
}
