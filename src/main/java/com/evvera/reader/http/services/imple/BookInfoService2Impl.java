/*
 * Looks up a book's details by id and passes them to a listener. It checks an in-memory copy of
 * the last book read from the database first, then the local database through the DAO, then the
 * "book.info" network request. The synchronous getBookInfo only reads the in-memory copy and never
 * queries anything. Network results go to the listener and are then written to the database on a
 * background thread. They are not stored in the in-memory field, so a later call for that id reads
 * them back from the database.
 */
package com.evvera.reader.http.services.imple;

import android.content.Context;

import com.google.gson.Gson;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.beans.dbmodel.BookInfoModel;
import com.evvera.reader.beans.gen.BookInfoModelDao;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BaseRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 书籍详情服务
 */
public class BookInfoService2Impl {
    /**
     * Passed to RetrofitClient when a network request is made.
     */
    private Context context;
    private Gson gson = new Gson();

    private BookInfoService2Listener listener;
    /**
     * Holds one book and is replaced only when a database query finds a row. It is read by both
     * getBookInfo overloads.
     */
    private BookInfoModel bookInfo;
    /**
     * Taken from the application's DAO session at construction and shared by the queries and the
     * background writes in saveToDB.
     */
    private final BookInfoModelDao bookInfoModelDao;

    public  interface  BookInfoService2Listener{
        public  void  setBookInfo(BookInfoModel book);
    }
    public BookInfoService2Impl(Context context) {
        this.context = context;
        bookInfoModelDao = MyApplication.getDaoSession().getBookInfoModelDao();
    }
    /**
     *
     *
     * @param cbid
     * @return 获取书籍详情
     */
    public BookInfoModel getBookInfo(long cbid) {
        // Matches only on the cached id. For example, if the cache holds book 42, a call with 42
        // returns it and a call with 7 returns null.
        if (bookInfo != null && bookInfo.getCbid() != null && bookInfo.getCbid() == cbid) {
            return bookInfo;
        }
        return  null;
    }


    public void getBookInfo(Long cbid, BookInfoService2Listener listener) {

        // A null id does nothing, and the listener is not called.
        if (cbid != null ) {
         // A cache hit also needs a non-null listener. With a null listener the code goes on to
         // the database query, which refreshes the cache.
         if (bookInfo != null&& cbid.longValue()==bookInfo.getCbid().longValue()&&listener != null) {
                listener.setBookInfo(bookInfo);
            } else {
             // unique() gives the single row whose Cbid matches, or null when there is none.
             BookInfoModel bookInfoTemp=  bookInfoModelDao.queryBuilder().where(BookInfoModelDao.Properties.Cbid.eq(cbid)).unique();
             if(bookInfoTemp!=null){
                 bookInfo=bookInfoTemp;
                 if(listener!=null) {
                     listener.setBookInfo(bookInfo);
                 }
             }else{
                 // Reached only on a database miss. The listener is called later from the network
                 // callback, if the response carries data.
                 getFromIntenet(cbid,listener);
             }


            }
        }

    }

    private void getFromIntenet(Long id,BookInfoService2Listener listener) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setId(id);
        RetrofitClient.getInstance(context).get("book.info", baseRequest, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody == null) return;
                try {
                    BaseResponse<BookInfoBean> bookInfoBaseResponse = GsonUtils.fromJsonObject(responseBody.string(), BookInfoBean.class);
                    if (bookInfoBaseResponse != null && bookInfoBaseResponse.getData() != null) {
                        if (listener != null) {
                            listener.setBookInfo(bookInfoBaseResponse.getData());
                        }
                        // The listener receives the data before the write starts, so the caller
                        // can see it before it is persisted.
                        saveToDB(bookInfoBaseResponse.getData());
                    }
                } catch (IOException e) {
                    // A body that cannot be read is only logged, and the listener is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }






    /**
     * insertOrReplace overwrites a row with the same key, so fetching the same book again keeps
     * one row. Each call starts a new thread and returns before the write finishes.
     */
    public void saveToDB(final BookInfoModel bookInfo) {
        if (bookInfo != null && bookInfoModelDao != null) {
            //子线程执行写入
            new Thread() {
                @Override
                public void run() {
                    super.run();
                  bookInfoModelDao.insertOrReplace(bookInfo);
                }
            }.start();
        }
    }





}
