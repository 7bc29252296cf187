/*
 * Loads one book chapter for the reader, using a JSON file cached on storage when it exists and
 * falling back to a network fetch otherwise, and hands the parsed chapter to an
 * ImpServiceDataListener. Cached files are read through a reactive handle given the main-thread
 * scheduler, while network responses are parsed, passed to the listener, and then written to
 * storage on a background thread if canRead allows it. Buying a chapter posts a purchase request,
 * marks the chapter row as bought, and then re-enters the normal load path. The chapter-table DAO
 * and the last parsed chapter are static and so shared by all instances, and the DAO is only set
 * by the constructor, so an instance must be built before any load call.
 */
package com.evvera.reader.http.services.imple;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.BookChapterBean;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.dbmodel.BookContentsItemModel;
import com.evvera.reader.beans.dbmodel.BookInfoModel;
import com.evvera.reader.beans.gen.BookContentsItemModelDao;
import com.evvera.reader.common.MyObserverHandle;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BookDetailsRequest;
import com.evvera.reader.http.requests.BuyThisChapterRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.SDCardUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

public class BookChapterService2Impl {
    /**
     * Returns the bean held statically by BookReaderFactory, not state owned by this instance.
     */
    public BookContentsItemBean getBookContentsItemBean() {
        return BookReaderFactory.bookContentsItemBean;
    }

    public BookInfoModel getBookInfoModel() {
        return bookInfoModel;
    }

    public void setBookInfoModel(BookInfoModel bookInfoModel) {
        this.bookInfoModel = bookInfoModel;
    }

    /**
     * Read only by canRead; while it is null the monthly-subscription path is skipped and only the
     * chapter's own flags decide.
     */
    private BookInfoModel bookInfoModel;  //查看包月阅读权限


    private Context context;
    private Gson gson;
    /**
     * Local code passed to listener.execute; buyThisChapter sends it when the server answers
     * 20021, not when it answers 564.
     */
    public static final int NO_MORE_BALANCE = 564;  //余额不足
    /**
     * buyThisChapter treats this code and BUY_STATUS_BUYED the same way: mark bought, then reload.
     */
    public static final int BUY_STATUS_OK = 200;  //购买成功
    public static final int BUY_STATUS_BUYED = 20025;  //该章节已经购买成功过
    public static final int BUY_STATUS_NOT_BUY = 20026;  //该章节尚未购买

    private String TAG = "BookChapterService2Impl ---";

    public BookChapterService2Impl(Context context) {
        this.context = context;
        gson = new Gson();
        // contentDao is static, so every new instance reassigns it; the cached-read branch of the
        // load method depends on it being set.
        contentDao = MyApplication.getDaoSession().getBookContentsItemModelDao();
    }

    private static BookContentsItemModelDao contentDao;
    /**
     * Overwritten by each successful parse, from cache or network, and shared across instances.
     */
    private static BookChapterBean chapterBean;

    /**
     * 读取章节数据，本地有缓存时读本地，否则读网络
     *
     * @param bookId
     * @param id
     */
    public void getBookChapterDataByBookIdAndChapterId(Long bookId, Long id, ImpServiceDataListener<BookChapterBean> listener) { //id 是章节id cbid 是bookID
        // When either id is null the call is only logged and the listener never receives a
        // callback.
        if (bookId != null && id != null) {
            BookDetailsRequest data = new BookDetailsRequest(bookId, id);
            getBookChapterDataByBookIdAndChapterId(data, listener);
        } else {
            AntLog.e(TAG, "BookChapterService2Impl data=" + bookId + ", chapterId=" + id);
        }
    }

    public void getBookChapterDataByBookIdAndChapterId(BookDetailsRequest data, ImpServiceDataListener<BookChapterBean> listener) {
        if (data != null) {
            // The file location is built from the book id and chapter id; an empty result means
            // there is no storage location, so the chapter is fetched from the network.
            String path = SDCardUtils.getAbsPathName(data.getCbid().toString(), data.getId().toString());
            if (TextUtils.isEmpty(path)) {
                //读取网络数据
                network(data, listener);
                AntLog.i(TAG, "reade data from network");
            } else {
                File file = new File(path);
                if (file != null && file.exists()) {
                    sdcardData(file, data.getId(), listener);
                    AntLog.i(TAG, "reade  data from sdcard");
                    //同步书籍数据表
                    BookContentsItemModel mode = contentDao.queryBuilder().where(BookContentsItemModelDao.Properties.Cbid.eq(data.getCbid()), BookContentsItemModelDao.Properties.Id.eq(data.getId())).unique();
                    // An existing cache file means the chapter is downloaded, so the matching
                    // row's downloaded flag is set to 1 if it is not already; unique() gives the
                    // single matching row or null, and a missing row is left alone.
                    if (mode != null && mode.getDownloaded() != 1) {
                        mode.setDownloaded(1);
                        contentDao.update(mode);
                    }
                } else {
                    //读取网络数据
                    network(data, listener);
                    AntLog.i(TAG, "reade data from network");
                }
            }
        }
    }

    /**
     * Reads the whole file as a string in Subscribe and parses it in OnNext. A missing file is
     * caught and nothing is emitted, an empty file is skipped in OnNext, and a parse exception is
     * only printed, so in these cases the listener gets neither data nor error.
     */
    private void sdcardData(File file, Long id, ImpServiceDataListener<BookChapterBean> listener) {
        new MyObserverHandle<String>(AndroidSchedulers.mainThread()) {
            @Override
            public void Subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                FileInputStream fileInputStream = null;

                try {
                    fileInputStream = new FileInputStream(file);
                    // IOUtils.toString(InputStream) decodes with the platform default charset.
                    String fromStream = IOUtils.toString(fileInputStream);
                    e.onNext(fromStream);

                    e.onComplete();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } finally {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                }
            }

            @Override
            public void OnNext(@NonNull String json) {

                if (!TextUtils.isEmpty(json)) {
                    try {
                        // The file holds the full response envelope exactly as network saved it,
                        // so it is unwrapped with the same BaseResponse parser as a live response.
                        BaseResponse<BookChapterBean> bookChapterBeanBaseResponse = GsonUtils.fromJsonObject(json, BookChapterBean.class);
                        if (bookChapterBeanBaseResponse != null && bookChapterBeanBaseResponse.getData() != null) {
                            chapterBean = bookChapterBeanBaseResponse.getData();
                            if (listener != null) {
                                listener.getData(chapterBean);
                            }
                        } else {
                            if (listener != null) {
                                listener.error();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        }.start();
    }

    // --------------------------读取网络数据
    public void network(Long cbid, Long id, ImpServiceDataListener<BookChapterBean> listener) {
        // Null ids are ignored without any listener callback.
        if (cbid != null && id != null) {
            BookDetailsRequest data = new BookDetailsRequest(cbid, id);
            network(data, listener);
        }
    }

    /**
     * 购买当前章节
     * @param cbid
     * @param id
     * @param autoBuyNextChapter 是否自动购买
     */
    public void buyThisChapter(Long cbid, Long id, boolean autoBuyNextChapter, ImpServiceDataListener<BookChapterBean> listener) {
        // The single chapter id is sent as simpleCcids, so each call buys one chapter.
        BuyThisChapterRequest request = new BuyThisChapterRequest();
        request.setCbid(cbid);
        request.setSimpleCcids(id);
        RetrofitClient.getInstance(context).post("pay.buychapters", request, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        String json = responseBody.string();
                        // The body is parsed as a list of Long, but only the response code is
                        // examined.
                        BaseResponse<List<Long>> baseResponse = GsonUtils.fromJsonList(json, Long.class);
                        if (baseResponse != null) {
                            // Already-bought is handled as success, so a repeat purchase returning
                            // 20025 still updates the row and reloads the chapter.
                            if (BUY_STATUS_OK == baseResponse.getCode() || BUY_STATUS_BUYED == baseResponse.getCode()) {
                                AntLog.e(TAG, "购买成功：-----》 bookId=" + String.valueOf(cbid) + ",  chapterId=" + String.valueOf(id));
                                //  刷新
                                BookContentsItemModelDao bookDao = MyApplication.getDaoSession().getBookContentsItemModelDao();
                                BookContentsItemModel unique = bookDao.queryBuilder().where(BookContentsItemModelDao.Properties.Cbid.eq(cbid), BookContentsItemModelDao.Properties.Id.eq(id)).unique();
                                if (unique != null) {
                                    unique.setIsBuy(1);
                                    bookDao.update(unique);
                                }
                                // Re-enters the load path; with no cached file this goes to
                                // network, which caches the chapter only if canRead accepts the
                                // returned flags.
                                getBookChapterDataByBookIdAndChapterId(cbid, id, listener);
                            } else if (20021 == baseResponse.getCode()) {
                                // Server code 20021 is turned into NO_MORE_BALANCE (564) for the
                                // listener; getData and error are not called on this path.
                                AntLog.e(TAG, "购买失败  余额不足：-----> bookId=" + String.valueOf(cbid) + ",  chapterId=" + String.valueOf(id));
                                if (listener != null) {
                                    listener.execute(NO_MORE_BALANCE);
                                }
                            } else {
                                // Any other code is only logged, and the listener is not notified.
                                AntLog.e(TAG, "购买失败  未知错误：-----> bookId=" + String.valueOf(cbid) + ",  chapterId=" + String.valueOf(id));
                            }
                        }
                    } catch (IOException e1) {
                        // A failure to read the body is printed only; the listener gets no
                        // callback.
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            public void onComplete() {
                AntLog.i(TAG, "onComplete");
            }

            @Override
            public void onError(@NonNull Throwable e) {
                AntLog.e(TAG, e.getMessage());
            }
        });
    }


    /**
     * Validates both ids, checks connectivity, then requests "book.details:v2". On success the
     * listener receives the chapter before any caching starts.
     */
    public void network(BookDetailsRequest data, ImpServiceDataListener<BookChapterBean> listener) {
        if (data.getId() == null || data.getCbid() == null) {
            AntLog.e(TAG, "请求数据异常");
            if (listener != null) {
                listener.error();
            }
            return;
        }
        // When the connectivity check fails the listener gets error and no request is sent.
        if (!AppNetWorkUtils.toastNetwrokAvailable(context)) {
            // 网络不可用
            AntLog.i(TAG, "toast");
            if (listener != null) {
                listener.error();
            }
        } else {
            RetrofitClient.getInstance(context).get("book.details:v2", data, new MyObserver<ResponseBody>() {
                @Override
                public Context getCxt() {
                    return null;
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    // A null body produces no callback at all.
                    if (responseBody != null) {
                        try {
                            String json = responseBody.string();
                            BaseResponse<BookChapterBean> bookChapterBeanBaseResponse = GsonUtils.fromJsonObject(json, BookChapterBean.class);
                            if (bookChapterBeanBaseResponse != null && bookChapterBeanBaseResponse.getData() != null) {
                                chapterBean = bookChapterBeanBaseResponse.getData();
                                if (listener != null) {
                                    listener.getData(chapterBean);
                                }
                                BookContentsItemBean bookContentsItemBean = new BookContentsItemBean();
                                // Only the two flags canRead inspects are copied into a temporary
                                // bean; both are unboxed here, so the response must contain them.
                                bookContentsItemBean.setVipFlag(chapterBean.getVipFlag().intValue());
                                bookContentsItemBean.setIsBuy(chapterBean.getIsBuy().intValue());

                                // 可以阅读时缓存到本地
                                if (canRead(bookContentsItemBean)) {
                                    // The raw JSON, envelope included, is what gets stored, which
                                    // is the format sdcardData expects to read back.
                                    saveChapter(json, data.getCbid().toString(), data.getId().toString(), listener);
                                }

                            } else {
                                if (listener != null) {
                                    listener.error();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.error();
                            }
                        }
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // The base observer's error handling runs first, then the listener is told.
                    super.onError(e);
                    if (listener != null) {
                        listener.error();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Writes on a new thread, so it returns at once. Empty json, cbid or id means nothing is
     * written and the listener is not called.
     */
    public void saveChapter(String json, String cbid, String id, ImpServiceDataListener<BookChapterBean> listener) {
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(cbid) && !TextUtils.isEmpty(id)) {
            new Thread() {
                @Override
                public void run() {
                    String path = SDCardUtils.getAbsPathName(cbid, id);
                    File file = new File(path);
                    // Parent directories are created on first save for a book.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    OutputStreamWriter OutputStreamWriter = null;
                    // An existing file is left untouched and the listener is not called, so a
                    // chapter is written at most once.
                    if (!file.exists()) {
                        try {
                            OutputStreamWriter = new OutputStreamWriter(new FileOutputStream(file));
                            OutputStreamWriter.flush();
                            IOUtils.write(json, OutputStreamWriter);
                            //同步数据库
                            BookContentsItemModelDao bookContentsItemModelDao = MyApplication.getDaoSession().getBookContentsItemModelDao();
                            // The downloaded flag is set only after the write call has returned
                            // without an exception.
                            BookContentsItemModel bookContentsItemModel = bookContentsItemModelDao.queryBuilder().where(BookContentsItemModelDao.Properties.Id.eq(id), BookContentsItemModelDao.Properties.Cbid.eq(cbid)).unique();
                            if (bookContentsItemModel != null) {
                                bookContentsItemModel.setDownloaded(1);
                                bookContentsItemModelDao.update(bookContentsItemModel);
                                AntLog.i(TAG, "保存书籍下载状态------成功");
                            } else {
                                AntLog.i(TAG, "保存书籍下载状态------失败");
                            }
                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The partial file is deleted so a later load does not find a broken
                            // cache file and parse it.
                            file.delete();
                        } finally {
                            if (OutputStreamWriter != null) {
                                try {
                                    OutputStreamWriter.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // Closing can fail while flushing buffered text, so the file
                                    // may be incomplete and is deleted for the same reason.
                                    file.delete();
                                }
                            }

                            // Called from the finally block whenever a new file was attempted,
                            // even if writing failed, and on the background thread rather than the
                            // main thread.
                            if (listener != null) {
                                listener.execute(json);
                            }
                        }
                    }
                }
            }.start();
        }
    }


    /**
     * 是否可以阅读当前章节：
     * 1. 登录的VIP用户，且书籍支持包月
     * 2. 或者不是VIP章节
     * 3. 或者VIP章节已经购买
     */
    public boolean canRead(BookContentsItemBean model) {
        // The monthly path requires every one of these: a logged-in user, user info, a non-null
        // bookInfoModel, vipType above 0, and monthlyAllowed equal to 1. If any of them fails,
        // only the chapter flags below decide.
        if (UserCommon.isLogin()) {
            UserInfoBean userInfoBean = UserCommon.getUserInfo(MyApplication.getContext());
            if (userInfoBean != null && bookInfoModel != null) {
                //如果是vip用户
                if (userInfoBean.getVipType() > 0) {
                    if (bookInfoModel.getMonthlyAllowed() == 1) {
                        return true;
                    }
                }
            }
        }
        // vipFlag -1 means readable; vipFlag 1 needs isBuy above 0. For example vipFlag 1 with
        // isBuy 0 gives false, and vipFlag 0 gives false whatever isBuy is.
        return model.getVipFlag() == -1 || (1 == model.getVipFlag() && model.getIsBuy() > 0);
    }
}
