/*
 * Declares storage for per-book auto-buy settings held as BookAutoBuyModel: adding, listing all,
 * lookup and status update by book id, and clearing.
 */
package com.evvera.reader.http.services;

import com.evvera.reader.beans.dbmodel.BookAutoBuyModel;

import java.util.List;

public interface BookAutoBuyService {

    /**
     * 新增
     *
     * @param model
     */
    void add(BookAutoBuyModel model);

    /**
     * 查询所有
     *
     * @return
     */
    List<BookAutoBuyModel> queryAll();

    BookAutoBuyModel queryById(Long book_id);

    void updateStatus(Long book_id, boolean isAutoBuy);

    void clear();
}
