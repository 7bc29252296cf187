/*
 * Loads one chapter of a book for the reader and caches chapters on the SD card.
 * getBookChapterDataByBookIdAndChapterId first looks for a cached file at the path SDCardUtils
 * builds from the book id (cbid) and the chapter id: if that file exists, sdcardData reads and
 * parses it, otherwise network asks the server for it. A parsed network reply is stored in
 * bookChapterBean, given to the listener and then written to the card by saveChapter, which keeps
 * the first copy saved. Each network call with both ids set also runs getOtherChapter, which takes
 * the current chapter and those after it from the catalog held in BookReaderFactory and sends them
 * to BookDownloadService.
 */
package com.evvera.reader.http.services.imple;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evvera.reader.beans.book.BookChapterBean;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BookDetailsRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.BookContentsResponse;
import com.evvera.reader.services.BookDownloadService;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.SDCardUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

/**
 * 书籍章节数据service
 */

public class BookChapterServiceImple {

    private BookContentsItemBean bookContentsItemBean;
    /**
     * Holds the chapter most recently parsed from either the card or the network; each success
     * overwrites it before the listener runs, and the listener receives it through
     * getBookChapterBean.
     */
    private BookChapterBean bookChapterBean;//章节数据
    private Gson gson = new Gson();


    public BookContentsItemBean getBookContentsItemBean() {
        return bookContentsItemBean;
    }

    public void setBookContentsItemBean(BookContentsItemBean bookContentsItemBean) {
        this.bookContentsItemBean = bookContentsItemBean;
    }


    public BookChapterBean getBookChapterBean() {
        return bookChapterBean;
    }

    public void setBookChapterBean(BookChapterBean bookChapterBean) {
        this.bookChapterBean = bookChapterBean;
    }

    /**
     * 获取数据:
     * sdcard->网络
     */
    public void getBookChapterDataByBookIdAndChapterId(Context context, BookDetailsRequest data, final ImpServiceDataListener<BookChapterBean> listener) {
        // A null request or listener makes the call a no-op. getCbid and getId are turned into
        // strings here, before network checks them for null, so both must be non-null on entry.
        if (data != null && listener != null) {
            //sdcard
            String path = SDCardUtils.getAbsPathName(data.getCbid().toString(), data.getId().toString());
            // An empty path means no cache location could be built, so the card is skipped and the
            // server is asked directly.
            if (TextUtils.isEmpty(path)) {
                network(context, data, listener);
                AntLog.i("reade data from network");
            } else {
                final File file = new File(path);
                // A cached file found here is used even when a network is available;
                // getOtherChapter runs only from network, so reading from the card starts no
                // background downloads.
                if (file != null && file.exists()) {
                    sdcardData(file, listener);
                    AntLog.i("reade  data from sdcard");
                } else {//网络
                    network(context, data, listener);
                    AntLog.i("reade data from network");
                }
            }
        }
    }

    /**
     * Reads the whole cached file on the io scheduler and parses it on the main thread. If the
     * file is missing or empty, this ends without calling the listener at all. Content that fails
     * to parse or holds no data removes the file and reaches listener.error().
     */
    private void sdcardData(final File file, final ImpServiceDataListener<BookChapterBean> listener) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    String data = IOUtils.toString(fileInputStream);
                    e.onNext(data);
                    e.onComplete();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } finally {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                // The text is parsed as a BaseResponse whose data is a single
                                // BookChapterBean, the same format network saves, so a cached file
                                // parses exactly like a fresh reply.
                                BaseResponse<BookChapterBean> bookChapterBeanBaseResponse = GsonUtils.fromJsonObject(s, BookChapterBean.class);
                                if (bookChapterBeanBaseResponse != null && bookChapterBeanBaseResponse.getData() != null) {
                                    BookChapterBean chapterBean = bookChapterBeanBaseResponse.getData();
                                    setBookChapterBean(chapterBean);
                                    listener.getData(getBookChapterBean());
                                } else {
                                    // Deleting the unusable file lets the next request fall
                                    // through to the network, and saveChapter can then write a
                                    // fresh copy, since it only writes when no file exists.
                                    file.delete();
                                    listener.error();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Needs both ids non-null; otherwise it only logs an error and leaves the listener uncalled.
     * The request and the download list are started together, without waiting for the reply.
     */
    public void network(final Context context, final BookDetailsRequest data, final ImpServiceDataListener<BookChapterBean> listener) {
        if (data.getId() != null && data.getCbid() != null) {
            RetrofitClient.getInstance(context)
                    .get("book.details:v2", data, new MyObserver<ResponseBody>() {
                        @Override
                        public Context getCxt() {
                            return null;
                        }

                        @Override
                        public void onNext(@NonNull ResponseBody responseBody) {
                            if (responseBody != null) {
                                try {
                                    // ResponseBody.string() reads the whole body once; the same
                                    // text is both parsed and saved, so the cached file holds the
                                    // server's reply unchanged.
                                    String strData = responseBody.string();
                                    BaseResponse<BookChapterBean> bookChapterBeanBaseResponse = GsonUtils.fromJsonObject(strData, BookChapterBean.class);
                                    if (bookChapterBeanBaseResponse != null && bookChapterBeanBaseResponse.getData() != null) {
                                        BookChapterBean chapterBean = bookChapterBeanBaseResponse.getData();
                                        setBookChapterBean(chapterBean);
                                        // The listener runs before the save starts, and
                                        // saveChapter writes on its own thread, so the cache file
                                        // may not exist yet while the listener is handling the
                                        // chapter.
                                        listener.getData(getBookChapterBean());
                                        saveChapter(strData, data.getCbid().toString(), data.getId().toString());
                                    } else {
                                        // A reply without data is neither cached nor retried.
                                        listener.error();
                                    }
                                } catch (IOException e) {
                                    // A body that cannot be read reports error() and nothing is
                                    // saved.
                                    e.printStackTrace();
                                    listener.error();
                                }
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            // Runs right after the request is issued, whatever its outcome.
            getOtherChapter(context, data);
        } else {
            AntLog.e(getClass().getName(), "请求数据异常");
        }
    }


    /**
     * Builds the download list on the io scheduler and starts BookDownloadService on the main
     * thread. It relies on the catalog held in BookReaderFactory and does not check that this
     * catalog belongs to the book in data; with no catalog, or an empty one, it completes without
     * starting the service.
     */
    public void getOtherChapter(final Context context, final BookDetailsRequest data) {

        Observable
                .create(new ObservableOnSubscribe<ArrayList<BookDetailsRequest>>() {//初始化
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<ArrayList<BookDetailsRequest>> e) throws Exception {
                        Long bookId = data.getCbid();
                        Long cid = data.getId();
                        BookContentsResponse response = BookReaderFactory.getBookContentsResponse();
                        if (response == null || response.getList() == null || response.getList().isEmpty()) {
                            e.onComplete();//直接完成
                            return;
                        }
                        ArrayList<BookDetailsRequest> list = new ArrayList<>();
                        int sum = 0;
                        boolean add = false;
                        for (BookContentsItemBean countItemBean : response.getList()) {
                            // Once the current chapter id matches, add stays true, so the matching
                            // chapter and every one after it are collected in catalog order.
                            // Example: with the current chapter at index 3 of a 20-item catalog,
                            // indices 3 to 10 are added; sum reaches 8 at index 10 and the loop
                            // breaks, giving 8 requests including the chapter already being
                            // fetched.
                            if ((countItemBean.getId() != null && countItemBean.getId().equals(cid)) || add) {
                                sum += 1;
                                add = true;
                                BookDetailsRequest bean = new BookDetailsRequest();
                                bean.setId(countItemBean.getId());
                                bean.setCbid(bookId);
                                list.add(bean);
                            }
                            // Checked after the add, so at most 8 chapters are collected, not 7.
                            if (sum > 7) {
                                break;
                            }
                        }
                        // When the id is not in the catalog the list is empty; the stream
                        // completes here, and the emitter drops the onNext that follows, so no
                        // service is started.
                        if (list.isEmpty()) {
                            e.onComplete();
                        }
                        e.onNext(list);
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<BookDetailsRequest>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull ArrayList<BookDetailsRequest> bookDetailsRequests) {
                        if (bookDetailsRequests != null) {
                            Intent intent = new Intent(context, BookDownloadService.class);
                            // The whole list travels in the Intent under this key, which the
                            // receiving service has to read with the same key.
                            intent.putExtra("BookDownloadServiceListData", bookDetailsRequests);
                            // If the service is already running, Android delivers this intent to
                            // the running instance instead of creating a second one.
                            context.startService(intent);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Writes the raw reply to the chapter's cache path on a new thread, and does nothing if any
     * argument is empty. An existing file is left untouched, so the first copy saved stays until
     * sdcardData deletes it after a failed parse.
     */
    public void saveChapter(final String data, final String bookId, final String chapterId) {

        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
            new Thread() {
                public void run() {
                    String path = SDCardUtils.getAbsPathName(bookId, chapterId);
                    File file = new File(path);
                    if (!file.exists()) {
                        FileOutputStream outputStream = null;
                        try {
                            outputStream = new FileOutputStream(file);
                            outputStream.flush();
                            IOUtils.write(data, outputStream,"UTF-8");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }.start();
        }
    }
}
