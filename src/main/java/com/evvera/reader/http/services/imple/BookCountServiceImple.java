/*
 * Loads a book's catalog of chapters and keeps one catalog in memory through BookReaderFactory.
 * getContentsData returns that held catalog when its id matches the requested book; otherwise
 * getNetContentsData fetches the catalog from the server when a network is available, or reads the
 * copy saved on the SD card when it is not. Both sources pass through handleData, which merges the
 * parts of the reply into one catalog, tags it with the book id, makes it the held catalog and
 * hands it to the listener. A network reply that yields a catalog is saved to the card,
 * overwriting the earlier copy.
 */
package com.evvera.reader.http.services.imple;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BookCountRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.BookContentsResponse;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AppNetWorkUtils;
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
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

public class BookCountServiceImple  {

    private Gson gson = new Gson();

    //获取目录,内存->网络->sdcard
    public void getContentsData(Context context, final Long bookId, final ImpServiceDataListener<BookContentsResponse> listener) {
        // A null bookId or listener makes this a no-op. A catalog already held in memory for this
        // bookId is returned directly; otherwise the network or the card is consulted.
        if (bookId != null && listener != null) {
            // Only one catalog is held at a time, so after another book has been loaded this check
            // misses and the catalog is fetched again. equals compares Long values, so ids held in
            // different Long objects still match.
            if (BookReaderFactory.getBookContentsResponse() != null && bookId.equals(BookReaderFactory.getBookContentsResponse().getId())) {
                AntLog.i("memary data");
                listener.getData(BookReaderFactory.getBookContentsResponse());
            } else {
                getNetContentsData(context, bookId, listener);
            }
        }
    }

    /**
     * 在目录中查找章节,目前始终返回null
     */
    public Long getPrviousChapterId(Long chpaterId, boolean isPrevious) {
        if (chpaterId != null && BookReaderFactory.getBookContentsResponse() != null && BookReaderFactory.getBookContentsResponse().getList() != null) {
            List<BookContentsItemBean> list = BookReaderFactory.getBookContentsResponse().getList();
            int n = list.size();
            for (int i = 0; i < n; i++) {
                BookContentsItemBean itemBean = list.get(i);
                if (itemBean != null && itemBean.getId() != null) {
                    if (chpaterId.longValue() == itemBean.getId().longValue()) {

                    }
                }
            }
        }
        return null;
    }


    /**
     * 获取目录数据
     */
    public void getNetContentsData(Context context, final Long bookId, final ImpServiceDataListener<BookContentsResponse> listener) {
        // Null arguments make this a no-op. The card copy is read only when the network check
        // fails; with a network, a failed request reports error() and does not fall back to the
        // card.
        if (bookId != null && listener != null) {
            //判断网络是否可用
            if (AppNetWorkUtils.isNetWorkAvailable(context)) {
                getFromNetwork(context, bookId, listener);
            } else {
                // bookId fills both path segments here, the same path saveToSDCard writes, so the
                // offline read finds the last saved catalog.
                File file = new File(SDCardUtils.getAbsPathName(bookId.toString(), bookId.toString()));
                getFromSDCard(file, bookId, listener);
            }
        }
    }

    /**
     * An empty file ends without emitting, so the listener gets neither data nor error; a missing
     * or unreadable file reaches listener.error().
     */
    private void getFromSDCard(final File file, final Long bookId, final ImpServiceDataListener<BookContentsResponse> listener) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    String strData = IOUtils.toString(fileInputStream);
                    if (TextUtils.isEmpty(strData)) {
                        return;
                    }
                    e.onNext(strData);
                    e.onComplete();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                    e.onError(e1);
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
                        // The boolean result is ignored because this data already came from the
                        // card and needs no second save.
                        handleData(s, bookId, listener);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        listener.error();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



    /**
     * Runs on its own thread. An existing file is overwritten, so the latest catalog saved for a
     * book is what the offline path later reads.
     */
    public void saveToSDCard(final String data, final Long bookId) {
        // Empty data or a null id skips the save entirely.
        if (!TextUtils.isEmpty(data) && bookId != null) {
            new Thread() {
                public void run() {
                    String path = SDCardUtils.getAbsPathName(bookId.toString(), bookId.toString());
                    File file = new File(path);
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);
                        // IOUtils.write without a charset uses the platform default encoding, and
                        // IOUtils.toString on the read side does the same.
                        IOUtils.write(data, outputStream);
                        outputStream.flush();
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
            }.start();
        }
    }


    /**
     * 从服务器端获取目录
     */

    public void getFromNetwork(Context context, final Long bookId, final ImpServiceDataListener<BookContentsResponse> listener) {
        // The request runs only when toastNetwrokAvailable returns true; when it returns false,
        // the listener is never called.
        if (AppNetWorkUtils.toastNetwrokAvailable(context)) {
            BookCountRequest bookCountRequest = new BookCountRequest();
            bookCountRequest.setId(bookId);
            bookCountRequest.setSort("asc");
            RetrofitClient.getInstance(context)
                    .get("book.catalog:v2", bookCountRequest, new MyObserver<ResponseBody>() {
                        @Override
                        public Context getCxt() {
                            return null;
                        }

                        @Override
                        public void onNext(@NonNull ResponseBody responseBody) {
                            if (responseBody != null) {
                                try {
                                    String strData = responseBody.string();
                                    // The raw response is saved only when it has data. The offline
                                    // path parses it the same way.
                                    if (handleData(strData, bookId, listener)) {
                                        saveToSDCard(strData, bookId);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A body that cannot be read reports error() and nothing is
                                    // saved.
                                    listener.error();
                                }

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            e.printStackTrace();
                            // A failed request ends with error(); the copy on the card is not
                            // consulted from here.
                            listener.error();
                        }
                    });
        }
    }

    /**
     * The response data is a list of catalog parts. The items of every later part are appended to
     * the first part's list in order, so the first becomes the full catalog. For example, parts of
     * 10, 10 and 5 items leave 25 in the first. Every part needs a non-null list. The merged
     * catalog is tagged with bookId and stored in memory before the listener is called; null or
     * empty data goes to listener.error(). Returns whether the catalog was delivered.
     */
    private boolean handleData(String strData, Long bookId, ImpServiceDataListener<BookContentsResponse> listener) {
        BaseResponse<List<BookContentsResponse>> listBaseResponse = GsonUtils.fromJsonList(strData, BookContentsResponse.class);
        if (listBaseResponse != null && listBaseResponse.getData() != null && !listBaseResponse.getData().isEmpty()) {
            int n = listBaseResponse.getData().size();
            for (int i = 1; i < n; i++) {
                listBaseResponse.getData().get(0).getList().addAll(listBaseResponse.getData().get(i).getList());
            }
            BookContentsResponse bookContentsResponse = listBaseResponse.getData().get(0);
            bookContentsResponse.setId(bookId);
            // Storing the catalog here is what later getContentsData calls hit for the same book,
            // and what BookChapterServiceImple.getOtherChapter reads to choose chapters to
            // download; it replaces any catalog held for another book.
            BookReaderFactory.setBookContentsResponse(bookContentsResponse);
            listener.getData(bookContentsResponse);
            return true;
        } else {
            listener.error();
            AntLog.i("ListResponse data is Empty");
            return false;
        }
    }
}
