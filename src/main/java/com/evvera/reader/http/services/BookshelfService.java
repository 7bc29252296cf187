/*
 * Declares the reading bookshelf store for BookshelfModel entries: single and batch add, an
 * existence check by book id, queries returning a list or one model, deletion by a list of ids,
 * and two queries that deliver results through callbacks instead of return values.
 */
package com.evvera.reader.http.services;

import com.evvera.reader.beans.dbmodel.BookshelfModel;
import com.evvera.reader.core.interfaces.OnDataResponseListener;

import java.util.List;

/**
 * 阅读书架.
 */
public interface BookshelfService {

    String BOOKSHELF_SYNCED = "com.ibcy.reader.bookshelf.synced:v2";

    /**
     * 新增
     */
    boolean add(BookshelfModel addModel);

    /**
     * 如果存在返回 true 不存在返回false
     */
    boolean exist(Long book_id);

    /**
     * 查询所有
     */
    List<BookshelfModel> queryAll();

    /**
     * 查询一个
     */
    BookshelfModel queryById(Long book_id);

    void batchAdd(List<BookshelfModel> addModels);

    /**
     * 删除书籍
     */
    boolean deleteByIds(List<Long> bookIds);

    /**
     * 查询所有书籍
     *
     * @param treeResponseListener 监听回调
     */
    void queryAllWithListener(DataResponseListener treeResponseListener);

    /**
     * Reports an Integer result through OnDataResponseListener instead of returning it.
     */
    void queryUpdate(OnDataResponseListener<Integer> responseListener);

    /**
     * 回调监听
     */
    interface DataResponseListener {
        /**
         * Receives the whole list of shelf models in one call.
         */
        void onResponse(List<BookshelfModel> bookshelfModels);
    }
}
