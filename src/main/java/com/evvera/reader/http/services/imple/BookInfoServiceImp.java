/*
 * Loads a book's details for one listener. It prefers a JSON copy on external storage over the
 * "book.info" network request, and writes network results back to that copy. getBookInfor chooses
 * the source by whether the file exists. getSdData reads and parses the file on an I/O thread and
 * delivers the result on the main thread. If reading fails and the book id is known, it falls back
 * to getFromIntenet. getFromIntenet passes the data to the listener, then calls setSDData to save
 * it as Gson JSON. The listener field is read only when each result arrives, so it must be set, by
 * constructor or setListener, before results come back.
 */
package com.evvera.reader.http.services.imple;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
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

public class BookInfoServiceImp {
    private Context context;
    private Gson gson = new Gson();
    /**
     * Read at delivery time, so replacing it while a request is pending sends that result to the
     * new listener.
     */
    private BookInfoServiceListener listener;
    public interface  BookInfoServiceListener{
        public void setBookInfo(BookInfoBean bookInfo);
    }
    public BookInfoServiceImp(Context context) {
        this.context = context;
    }

    public BookInfoServiceImp(Context context,BookInfoServiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setListener(BookInfoServiceListener listener) {
        this.listener = listener;
    }

    /**
     * Desc:首先在本地查找,如果本地没有,则从网络加载
     * @param cbid
     */
    public void getBookInfor(final Long cbid) {

        if (cbid!=null){
            // Uses the same helper and arguments as setSDData, so the file read here is the one
            // written after a network load.
            String bookInfoPath = SDCardUtils.getAbsPathName(cbid.toString(), "123");
            if (!TextUtils.isEmpty(bookInfoPath)){
                final File file = new File(bookInfoPath);
                // Creates the parent directory so the later write in setSDData can open the file.
                if (!file.getParentFile().exists()){
                    file.getParentFile().mkdirs();
                }
                // The file's presence picks the source first. If the file exists but is empty or
                // fails to parse, the network is tried instead.
                if (file.exists()){
                    getSdData(file, cbid);
                }else{
                    getFromIntenet(cbid);
                }
            }
        }

    }
    private void getFromIntenet(Long cbid){
        BaseRequest baseRequest=new  BaseRequest();
        baseRequest.setId(cbid);
        RetrofitClient.getInstance(context).get("book.info",baseRequest,new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody == null) return;
                try {
                    // The body is parsed as a BaseResponse wrapping a BookInfoBean. A response
                    // without data ends with no callback.
                    BaseResponse<BookInfoBean> bookInfoBaseResponse = GsonUtils.fromJsonObject(responseBody.string(), BookInfoBean.class);
                    if (bookInfoBaseResponse != null&&bookInfoBaseResponse.getData()!=null) {
                      if ( listener!=null){
                          listener.setBookInfo(bookInfoBaseResponse.getData());
                      }
                        // The listener is notified first. The file write then runs on its own I/O
                        // thread.
                        setSDData(bookInfoBaseResponse.getData());
                    }
                } catch (IOException e) {
                    // A body that cannot be read is only logged, with no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Passes no id. A read or parse failure then reaches onError with nothing to fall back to, so
     * the network is never tried.
     */
    public void getSdData(final File file) {
        getSdData(file, null);
    }

    private void getSdData(final File file, final Long cbid) {
        // Runs on an io scheduler thread and delivers on the Android main thread, so the listener
        // is called on the main thread.
        Observable.create(new ObservableOnSubscribe<BookInfoBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BookInfoBean> e) throws Exception {
                FileInputStream fileInputStream = null;
                try {
                   fileInputStream = new FileInputStream(file);
                    String string = IOUtils.toString(fileInputStream);
                    // Throwing here sends an empty file to onError, the same path as a Gson parse
                    // error. As a result, an empty file triggers a network fetch when the id is
                    // known.
                    if (TextUtils.isEmpty(string)) throw new IOException("Empty book info file");
                    BookInfoBean bookInfoBean = gson.fromJson(string, BookInfoBean.class);
                    // When Gson yields null, the stream completes with no item, so neither the
                    // listener nor the network fallback runs.
                    if (bookInfoBean == null) {
                        e.onComplete();
                        return;
                    }
                    e.onNext(bookInfoBean);
                    e.onComplete();
                } catch (FileNotFoundException e1) {
                    // A file that cannot be opened is only logged. The emitter then ends with no
                    // item, no error and no completion, so nothing further happens.
                    e1.printStackTrace();
                }finally {
                    // The stream is closed even when parsing throws. Those errors reach onError,
                    // which loads from the network when the book id is known.
                    if (fileInputStream!=null)
                        fileInputStream.close();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BookInfoBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull BookInfoBean bookInfoBean) {
                if ( bookInfoBean!=null &&listener!=null){
                    listener.setBookInfo(bookInfoBean);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Only the private path passes an id. For example, getBookInfor(42) with
                // unparsable file contents leads here and then to getFromIntenet(42).
                if (cbid != null) {
                    getFromIntenet(cbid);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Saves the bean as Gson JSON to the path derived from its own cbid, replacing earlier
     * contents. The subscriber below ignores every signal, so callers get no result or error.
     */
    public void setSDData(final BookInfoBean bookInfo) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                FileOutputStream fileOutputStream = null;
                try {
                    if (bookInfo==null) e.onComplete();
                    String bookInfoPath = SDCardUtils.getAbsPathName(bookInfo.getCbid().toString(), "123");
                    // With no path, the method returns without writing and without signalling the
                    // emitter.
                    if (TextUtils.isEmpty(bookInfoPath))return;
                    final File file = new File(bookInfoPath);
                    fileOutputStream = new FileOutputStream(file);
                    // IOUtils.write without a charset uses the platform default encoding, the same
                    // one IOUtils.toString uses when getSdData reads the file.
                    IOUtils.write(gson.toJson(bookInfo),fileOutputStream);
                    fileOutputStream.flush();
                    e.onNext("execute");
                    e.onComplete();
                }catch (Exception ex){
                    // Every failure, including opening or writing the file, ends as a normal
                    // completion, so write errors are not reported.
                    e.onComplete();
                }finally {
                    // Runs on both the success and failure paths, so an opened stream is flushed
                    // and closed either way.
                    if (fileOutputStream!=null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull String s) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
