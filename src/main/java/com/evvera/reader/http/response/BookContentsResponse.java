/*
 * Holds a book contents reply as a name, a cvid and a list of BookContentsItemBean entries, set
 * and read through plain accessors, plus whatever BaseRequest declares.
 */
package com.evvera.reader.http.response;

import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.http.requests.BaseRequest;

import java.util.List;

public class BookContentsResponse extends BaseRequest {

    private String name;
    private Long cvid;
    /**
     * Null until setList runs, and the getter hands back that same list reference.
     */
    private List<BookContentsItemBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCvid() {
        return cvid;
    }

    public void setCvid(Long cvid) {
        this.cvid = cvid;
    }

    public List<BookContentsItemBean> getList() {
        return list;
    }

    public void setList(List<BookContentsItemBean> list) {
        this.list = list;
    }
}
