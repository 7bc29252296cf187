/*
 * Keeps per-book auto-buy settings in the local database through a DAO fetched from the
 * application's session when the service is constructed. add inserts or overwrites by id,
 * updateStatus changes the flag only on an existing record, and queryAll returns records newest
 * update first, with ties ordered by creation time descending.
 */
package com.evvera.reader.http.services.imple;

import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.dbmodel.BookAutoBuyModel;
import com.evvera.reader.beans.gen.BookAutoBuyModelDao;
import com.evvera.reader.http.services.BookAutoBuyService;

import java.util.List;

public class BookAutoBuyServiceImpl implements BookAutoBuyService{
    public final static String TAG="BookAutoBuyServiceImpl";
    private BookAutoBuyModelDao bookAutoBuyModelDao;
    public BookAutoBuyServiceImpl() {
        bookAutoBuyModelDao= MyApplication.getDaoSession().getBookAutoBuyModelDao();
    }
    @Override
    public void add(BookAutoBuyModel bookAutoBuyModel) {
        // The record's id is the lookup key: an unknown id is inserted and a known one is
        // overwritten.
        if(bookAutoBuyModelDao.load(bookAutoBuyModel.getId())==null){
            bookAutoBuyModelDao.insert(bookAutoBuyModel);
        }else{
            bookAutoBuyModelDao.update(bookAutoBuyModel);
        }

    }

    @Override
    public void updateStatus(Long cbid, boolean autoBuy) {
        // A null id, or an id with no stored record, is ignored, so this method never creates a
        // record.
        if(cbid!=null){
            BookAutoBuyModel bookModel = bookAutoBuyModelDao.load(cbid);
            if(bookModel!=null){
                bookModel.setAutoBuy(autoBuy);
                bookAutoBuyModelDao.update(bookModel);
            }

        }
    }

    @Override
    public List<BookAutoBuyModel> queryAll() {
        return bookAutoBuyModelDao.queryBuilder().orderDesc(BookAutoBuyModelDao.Properties.UpdateTime,BookAutoBuyModelDao.Properties.CreateTime).list();
    }

    @Override
    public BookAutoBuyModel queryById(Long cbid) {
        return bookAutoBuyModelDao.load(cbid);
    }

    @Override
    public void clear() {
        bookAutoBuyModelDao.deleteAll();
    }
}
