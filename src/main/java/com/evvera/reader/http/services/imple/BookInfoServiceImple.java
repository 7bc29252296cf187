/*
 * Loads book details for an id and hands them to a BookInforServiceListener, preferring a JSON
 * copy on local storage. getBookInfor resolves the file path. A non-empty file is parsed on an IO
 * thread by getSdData. Otherwise getFromIntenet requests the book info endpoint and, on success,
 * notifies the listener and calls setSDData to write the JSON for next time. The cached path calls
 * the listener on the main thread; the network path calls it from RetrofitClient's onNext.
 */
package com.evvera.reader.http.services.imple;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.BaseRequest;
import com.evvera.reader.http.response.BaseResponse;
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

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

public class BookInfoServiceImple {
    /**
     * Passed to RetrofitClient for each network request.
     */
    private Context context;
    /**
     * Used both to parse the cached JSON and to write it back.
     */
    private Gson gson = new Gson();
    /**
     * May be null; the cache and network paths check it before each delivery.
     */
    private BookInforServiceListener listener;

    public BookInfoServiceImple(Context context) {
        this.context = context;
    }

    public BookInfoServiceImple(Context context, BookInforServiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setListener(BookInforServiceListener listener) {
        this.listener = listener;
    }

    /**
     * 获取书籍信息，本地有缓存则读本地，否则从网络获取
     *
     * @param id 当前的书籍id
     */
    public void getBookInfor(Long id) {
        if (id == null)
            return;
        //目录及路径
        String path = SDCardUtils.getAbsPathName(id.toString(), "123");
        // With no usable path, neither the cache nor the network is tried.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File mXFile = new File(path);
        //如果路径不存在则自动创建
        if (!mXFile.getParentFile().exists()) {
            mXFile.getParentFile().mkdirs();
        }
        // Any non-empty file counts as a cache hit; this path never checks its age or content.
        if (mXFile.exists() && mXFile.length() > 0) {
            getSdData(mXFile);
        } else {
            getFromIntenet(id);
        }
    }

    /**
     * 从网络获取
     *
     * @param bookId 书籍id
     */
    private void getFromIntenet(Long bookId) {
        BaseRequest request = new BaseRequest();
        request.setId(bookId);
        // The BaseRequest carries only the book id, sent under the request name book.info.
        RetrofitClient.getInstance(context).get("book.info", request, new MyObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        // Reading the body can throw IOException; that is printed, and nothing is
                        // delivered or cached.
                        BaseResponse<BookInfoBean> reader = GsonUtils.fromJsonObject(responseBody.string(), BookInfoBean.class);
                        // Only a response with data both notifies the listener and is written to
                        // disk; an empty data field leaves the cache untouched, so the next call
                        // goes to the network again.
                        if (reader != null && reader.getData() != null) {
                            if (listener != null) {
                                listener.setBookInfo(reader.getData());
                            }
                            //把书籍信息写入本地 下次便从本地获取即可
                            setSDData(reader.getData());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getSdData(final File mXFile) {
        // Reading runs on Schedulers.io and is observed on the main thread, so the listener is
        // called on the UI thread.
        Observable.create(new ObservableOnSubscribe<BookInfoBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BookInfoBean> e) throws Exception {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(mXFile);
                    String s = IOUtils.toString(inputStream);
                    // An empty file ends the read without notifying the listener.
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    BookInfoBean bookInfoBean = gson.fromJson(s, BookInfoBean.class);
                    // A null parse result deletes the file, so the next getBookInfor falls back to
                    // the network.
                    if (bookInfoBean == null) {
                        mXFile.delete();
                        e.onComplete();
                        return;
                    }
                    e.onNext(bookInfoBean);
                    e.onComplete();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BookInfoBean o) {
                        if (o != null && listener != null) {
                            listener.setBookInfo(o);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Removing a file that could not be read forces a network fetch on the
                        // next request.
                        mXFile.delete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setSDData(final BookInfoBean bookInfo) {
        // Writing runs on an IO thread, and the subscriber ignores every outcome, so a failed
        // write only means the next load goes to the network.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                FileOutputStream outputStream = null;
                try {
                    if (bookInfo == null) {
                        e.onComplete();
                    }

                    // The file name comes from the book's cbid, not from the id that was
                    // originally requested.
                    String path = SDCardUtils.getAbsPathName(bookInfo.getCbid().toString(), "123");
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }

                    File file = new File(path);
                    // Opening with FileOutputStream truncates any existing file, so the cached
                    // copy is replaced in full.
                    outputStream = new FileOutputStream(file);
                    IOUtils.write(gson.toJson(bookInfo), outputStream);
                    outputStream.flush();
                    e.onNext("execute");
                    e.onComplete();
                } catch (Exception ex) {
                    // Exceptions inside the try are reported as completion, so they never reach
                    // the subscriber's onError.
                    e.onComplete();
                } finally {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String o) {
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
     * Callback that receives a loaded BookInfoBean, whether from the cache or from the network.
     */
    public interface BookInforServiceListener {
        void setBookInfo(BookInfoBean bookInfo);
    }
}
