/*
 * Keeps the local bookshelf table, read through a greenDAO DAO, in step with the server's shelf.
 * queryAllWithListener picks one of three paths from two preference flags and the current user. On
 * a first open with no user it fetches a default shelf and replaces the local table. For a
 * logged-in user not yet synced it downloads the remote shelf and either replaces or merges it.
 * Otherwise it answers from the local table. add and deleteByIds change the local table first and
 * notify the server only when someone is logged in, without waiting for a reply. queryUpdate
 * fetches new chapter counts and writes them into the stored rows.
 */
package com.evvera.reader.http.services.imple;

import android.content.Context;
import android.text.TextUtils;

import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.BookshelfUpdateBean;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.dbmodel.BookshelfModel;
import com.evvera.reader.beans.gen.BookshelfModelDao;
import com.evvera.reader.common.UmengCommon;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.NoCallBackObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.core.interfaces.OnDataResponseListener;
import com.evvera.reader.http.requests.BookshelfAddRequest;
import com.evvera.reader.http.requests.BookshelfByChannelRequest;
import com.evvera.reader.http.requests.BookshelfDeleteRequest;
import com.evvera.reader.http.requests.BookshelfUpdateRequest;
import com.evvera.reader.http.requests.PagerRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.http.services.BookshelfService;
import com.evvera.reader.http.services.CustomerService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.MySharedPreferencesUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.greendao.query.QueryBuilder;

public class BookshelfServiceImpl implements BookshelfService {

    private static final String TAG = BookshelfServiceImpl.class.getName();
    private BookshelfModelDao bookshelfModelDao;

    private CustomerService customerService;

    /**
     * The DAO comes from the application's DAO session, so MyApplication must be set up before
     * this is constructed. customerService is used only for the gender sent with the default-shelf
     * request.
     */
    public BookshelfServiceImpl() {
        bookshelfModelDao = MyApplication.getDaoSession().getBookshelfModelDao();
        customerService = ServiceFactory.getInstance(CustomerServiceImpl.class);
    }

    @Override
    public List<BookshelfModel> queryAll() {
        QueryBuilder<BookshelfModel> queryBuilder = bookshelfModelDao.queryBuilder();
        queryBuilder.orderDesc(BookshelfModelDao.Properties.LatelyReadTime, BookshelfModelDao.Properties.Addtime);
        return queryBuilder.list();
    }

    @Override
    public void queryAllWithListener(DataResponseListener listener) {

        // The listener is required on every path because each branch answers through it.
        if (listener == null) {
            throw new NullPointerException("listener must not null");
        }

        // An empty first-open value means the default shelf has never been fetched with a readable
        // reply. getBookshelfConfigData writes it when such a request completes.
        boolean fistOpen = TextUtils.isEmpty(MySharedPreferencesUtils.getValue("com.evvera.reader_bookshelf_first_open:v2"));

        // A non-empty synced value means a server sync has finished on this install. sync and
        // getBookshelfRemoteDataAndSync set it.
        boolean synced = !TextUtils.isEmpty(MySharedPreferencesUtils.getValue(MyApplication.getContext(), "com.ibcy.reader.bookshelf.synced:v2"));

        UserInfoBean lastUser = UserCommon.getLastUser(MyApplication.getContext());
        UserInfoBean currentUser = UserCommon.getUserInfo(MyApplication.getContext());

        // A logged-in user skips the default shelf even on a first open and goes to the remote
        // sync below.
        if (fistOpen && currentUser == null) {
            getBookshelfConfigData(listener);
        } else {
            if (currentUser != null && !synced) {
                boolean isNew = true;
                // isNew marks a switch of accounts. Last user 7 and current user 9 give true, so
                // the remote shelf replaces the local one. A missing last user or the same id
                // gives false, so the two shelves are merged.
                if (lastUser == null || lastUser.getId().equals(currentUser.getId())) {
                    isNew = false;
                }
                getBookshelfRemoteDataAndSync(listener, isNew);
            } else {
                // When logged out after the first open, or already synced, the local table is the
                // answer and it is delivered synchronously.
                listener.onResponse(queryAll());
            }
        }
    }

    @Override
    public boolean deleteByIds(final List<Long> ids) {
        // The local rows are removed first and regardless of login, so a delete made while logged
        // out is never sent to the server. The server call ignores its reply, and the method
        // returns true whatever happens.
        bookshelfModelDao.deleteByKeyInTx(ids);
        if (UserCommon.isLogin()) {
            RetrofitClient.getInstance(MyApplication.getContext()).post("user.bookrackDelete", new BookshelfDeleteRequest(ids), new NoCallBackObserver());
        }
        return true;
    }

    @Override
    public boolean add(BookshelfModel bookshelfModel) {
        // result stays 0 when a row with this id already exists, so a duplicate add returns false
        // and sends nothing. Otherwise insert returns the new row key, and a positive key counts
        // as success.
        Long result = 0L;
        BookshelfModel load = bookshelfModelDao.load(bookshelfModel.getId());
        if (load == null) {
            result = bookshelfModelDao.insert(bookshelfModel);
            if (UserCommon.isLogin()) {
                RetrofitClient.getInstance(MyApplication.getContext()).post("user.bookrackAdd", new BookshelfAddRequest(Collections.singletonList(bookshelfModel.getId().toString())), new NoCallBackObserver());
            }
        }
        return result > 0 ? true : false;
    }

    @Override
    public boolean exist(Long bookId) {
        BookshelfModel load = bookshelfModelDao.load(bookId);
        return load != null;
    }

    @Override
    public BookshelfModel queryById(Long id) {
        return bookshelfModelDao.load(id);
    }

    @Override
    public void batchAdd(List<BookshelfModel> bookshelfModels) {
        // The table ends up holding exactly the given list, since every other row is deleted.
        // Models that already carry an add time keep it. The list must not be null, because the
        // loop dereferences it. Example: with clock T, three models without add times get T-1, T-2
        // and T-3.
        long time = new Date().getTime();
        for (BookshelfModel model : bookshelfModels) {
            if (model.getAddtime() == null) {
                // distinct, descending add times keep the given order
                model.setAddtime(--time);
            }
        }
        bookshelfModelDao.deleteAll();
        bookshelfModelDao.insertInTx(bookshelfModels);
    }

    @Override
    public void queryUpdate(final OnDataResponseListener<Integer> responseListener) {
        // Runs on a new thread because queryAll reads the database. The listener is called from
        // the network observer's callbacks.
        new Thread() {
            @Override
            public void run() {
                List<BookshelfModel> bookshelfModels = queryAll();
                List<BookshelfUpdateRequest.Data> requestData = new ArrayList<>();
                final Map<Long, BookshelfModel> bookshelfModelMap = new HashMap<>();
                if (bookshelfModels != null) {
                    for (BookshelfModel bookshelfModel : bookshelfModels) {
                        // Each book is sent as its id string with its stored chapter count, which
                        // is the baseline the server compares against.
                        requestData.add(new BookshelfUpdateRequest.Data(bookshelfModel.getId().toString(), bookshelfModel.getCount()));
                        bookshelfModelMap.put(bookshelfModel.getId(), bookshelfModel);
                    }

                    RetrofitClient.getInstance(MyApplication.getContext()).get("book.bookrackUpdate", new BookshelfUpdateRequest(requestData), new MyObserver<ResponseBody>() {
                        @Override
                        public Context getCxt() {
                            return null;
                        }

                        @Override
                        public void onNext(@NonNull ResponseBody responseBody) {
                            try {
                                BaseResponse<List<BookshelfUpdateBean>> baseResponse = GsonUtils.fromJsonList(responseBody.string(), BookshelfUpdateBean.class);
                                if (baseResponse.getCode() == 200) {
                                    List<BookshelfUpdateBean> bookshelfUpdateBeanList = baseResponse.getData();
                                    for (BookshelfUpdateBean bookshelfUpdateBean : bookshelfUpdateBeanList) {
                                        // The map matches each reply entry back to the row loaded
                                        // above by its cbid. Example: a count of 120 with 5 new
                                        // chapters gives updateChapterCount 5 and count 125, saved
                                        // with update.
                                        BookshelfModel bookshelfModel = bookshelfModelMap.get(bookshelfUpdateBean.getCbid());
                                        bookshelfModel.setUpdateChapterCount(bookshelfUpdateBean.getUpdateChapterCount());
                                        bookshelfModel.setCount(bookshelfModel.getCount() + bookshelfUpdateBean.getUpdateChapterCount());
                                        bookshelfModelDao.update(bookshelfModel);
                                    }
                                    // Reports how many books the reply listed, not the total
                                    // number of new chapters.
                                    responseListener.onSuccess(bookshelfUpdateBeanList.size());
                                } else {
                                    // A non-200 code becomes an error carrying that code and the
                                    // server message.
                                    responseListener.onError(new Throwable(String.format("Api request error, code:%s, message:%s", baseResponse.getCode(), baseResponse.getMessage())));
                                }

                            } catch (IOException e) {
                                AntLog.e(TAG, e);
                                responseListener.onError(e);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Transport errors pass through the base observer first, then reach
                            // the caller.
                            super.onError(e);
                            responseListener.onError(e);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Merges a downloaded shelf into the local table and returns true if it inserted any remote
     * book. Books only on the device are pushed to the server, and books only on the server are
     * inserted. For a book on both, the remote row replaces the local one only when the local
     * progress is empty and the remote progress is not "0.00". Example: local {1, 2} and remote
     * {2, 3} push book 1, insert book 3 and return true.
     */
    private boolean sync(List<BookshelfModel> remoteBooks) {

        boolean needSync = false;

        List<BookshelfModel> localData = queryAll();

        Map<Long, BookshelfModel> localDataMap = new HashMap<>();
        Map<Long, BookshelfModel> remoteDataMap = new HashMap<>();
        List<String> toRemoteIds = new ArrayList<>();

        if (localData != null) {
            for (BookshelfModel book : localData) {
                localDataMap.put(book.getId(), book);
            }
        }

        if (remoteBooks != null) {
            for (BookshelfModel book : remoteBooks) {
                remoteDataMap.put(book.getId(), book);
            }
        }

        for (Long key : localDataMap.keySet()) {
            BookshelfModel book = remoteDataMap.get(key);
            if (book == null) {
                toRemoteIds.add(String.valueOf(key));
            }
        }

        for (Long key : remoteDataMap.keySet()) {
            BookshelfModel cacheModel = localDataMap.get(key);
            BookshelfModel remoteModel = remoteDataMap.get(key);
            if (cacheModel == null) {
                bookshelfModelDao.insert(remoteModel);
                if (!needSync) needSync = true;
            } else {
                // Example: an empty local progress with a remote "0.35" takes the remote row,
                // while a local "0.10" keeps the local row.
                if (TextUtils.isEmpty(cacheModel.getProgress()) && !"0.00".equals(remoteModel.getProgress())) {
                    bookshelfModelDao.update(remoteModel);
                }
            }
        }

        // With nothing inserted the synced flag is written here. When something was inserted only
        // the push below can set it, and without a push the next open syncs again.
        if (!needSync) {
            MySharedPreferencesUtils.setValue(MyApplication.getContext(), "com.ibcy.reader.bookshelf.synced:v2", "true");
        }

        if (UserCommon.isLogin() && toRemoteIds.size() > 0) {
            // Both completion and failure set the synced flag, so either way later opens read the
            // local table.
            RetrofitClient.getInstance(MyApplication.getContext()).post("user.bookrackAdd", new BookshelfAddRequest(toRemoteIds), new MyObserver<ResponseBody>() {
                @Override
                public Context getCxt() {
                    return null;
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {

                }

                @Override
                public void onComplete() {
                    MySharedPreferencesUtils.setValue(MyApplication.getContext(), "com.ibcy.reader.bookshelf.synced:v2", "true");
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                    MySharedPreferencesUtils.setValue(MyApplication.getContext(), "com.ibcy.reader.bookshelf.synced:v2", "true");
                }
            });
        }

        return needSync;
    }


    /**
     * Fetches the default shelf for the channel and the stored gender. A readable reply replaces
     * the whole local table and is passed on. An unreadable body or a failed request leaves the
     * table untouched and answers from it.
     */
    private void getBookshelfConfigData(final DataResponseListener listener) {
        RetrofitClient.getInstance(MyApplication.getContext()).get("book.bookrackByChannel", new BookshelfByChannelRequest(UmengCommon.getChannel(), customerService.getGender()), new MyObserver<ResponseBody>() {
            // One flag per request's observer, carried from onNext to onComplete.
            private boolean readFailed;

            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {

                    BaseResponse<List<BookshelfModel>> bookshelfResponse = GsonUtils.fromJsonList(responseBody.string(), BookshelfModel.class);
                    // batchAdd wipes the local shelf before storing the defaults, and the listener
                    // then gets the same list that was stored.
                    batchAdd(bookshelfResponse.getData());
                    listener.onResponse(bookshelfResponse.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                    readFailed = true;
                    listener.onResponse(queryAll());
                }
            }

            @Override
            public void onComplete() {
                // Written only on completion with a readable body, so a failed request leaves the
                // flag empty and the next open tries again.
                if (!readFailed) {
                    MySharedPreferencesUtils.setValue(MyApplication.getContext(), "com.evvera.reader_bookshelf_first_open:v2", "false");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // onError does not write the first-open flag, so the defaults are requested again
                // on the next open.
                listener.onResponse(queryAll());
            }
        });
    }

    /**
     * Downloads the user's shelf in a single request and answers the listener once on each path:
     * with the remote list, the merged table, or the local table on any failure.
     */
    private void getBookshelfRemoteDataAndSync(final DataResponseListener listener, final boolean isNew) {
        RetrofitClient.getInstance(MyApplication.getContext()).get("user.bookrackList", new PagerRequest(null, 10000, 1), new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody baseResponse) {
                try {

                    BaseResponse<PagerBaseResponse<BookshelfModel>> pagerBaseResponse = GsonUtils.fromJsonPager(baseResponse.string(), BookshelfModel.class);
                    if (pagerBaseResponse != null) {
                        List<BookshelfModel> bookInfoBeanList = pagerBaseResponse.getData().getList();
                        if (bookInfoBeanList != null) {
                            // On an account switch the remote list defines the shelf, but books
                            // already on the device are swapped in with their local rows so their
                            // local fields survive. Local books missing from the remote list are
                            // dropped by batchAdd.
                            if (isNew) {
                                List<BookshelfModel> localData = queryAll();
                                Map<Long, BookshelfModel> localDataMap = new HashMap<>();
                                for (BookshelfModel localModel : localData) {
                                    localDataMap.put(localModel.getId(), localModel);
                                }
                                for (int i = 0; i < bookInfoBeanList.size(); i++) {
                                    BookshelfModel localModel = localDataMap.get(bookInfoBeanList.get(i).getId());
                                    if (localModel != null) {
                                        bookInfoBeanList.set(i, localModel);
                                    }
                                }
                                batchAdd(bookInfoBeanList);
                                // Marked synced straight away, since this path pushes nothing to
                                // the server.
                                MySharedPreferencesUtils.setValue(MyApplication.getContext(), "com.ibcy.reader.bookshelf.synced:v2", "true");
                                listener.onResponse(bookInfoBeanList);
                            } else {
                                // For the same account, if sync inserted nothing the remote list
                                // is returned as downloaded. Otherwise the table is re-read so the
                                // answer holds the merged rows in shelf order.
                                boolean sync = sync(bookInfoBeanList);
                                if (!sync) {
                                    listener.onResponse(bookInfoBeanList);
                                } else {
                                    listener.onResponse(queryAll());
                                }
                            }
                        } else {
                            listener.onResponse(queryAll());
                        }
                    } else {
                        listener.onResponse(queryAll());
                    }

                } catch (Exception e) {
                    AntLog.e(TAG, e);
                    listener.onResponse(queryAll());
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                listener.onResponse(queryAll());
            }
        });
    }
}
