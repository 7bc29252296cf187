package com.evvera.reader.http.response;

import java.util.List;

/**
 * One page: list holds the items, datas the page's single object (home.feature), pageNo the page
 * returned and pageCount the number of pages.
 */
public class PagerBaseResponse<T> {

    private int pageNo;
    private int pageCount;
    private List<T> list;
    private T datas;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public T getDatas() {
        return datas;
    }
}
