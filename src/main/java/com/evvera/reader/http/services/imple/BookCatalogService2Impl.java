/*
 * Loads a book's chapter catalog for the current user, first from the local database and then from
 * the network, and keeps the merged list in a static cache shared by all instances.
 * getContentsDataAll reads the stored chapters and, if any exist, hands them to the listener at
 * once, then asks the server with the stored count. handData merges the reply into the cache,
 * writes new chapters to the database on a background thread, and reports through getData, upData
 * or error.
 */
package com.evvera.reader.http.services.imple;

import android.content.Context;

import com.google.gson.Gson;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.beans.dbmodel.BookContentsItemModel;
import com.evvera.reader.beans.gen.BookContentsItemModelDao;
import com.evvera.reader.common.MyObserverHandle;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BookCountRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.BookContentsResponse;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class BookCatalogService2Impl {
    public final static String TAG="BookCatalogService2Impl";
    private Context context;
    private Gson gson;
    //更新数据
    private boolean upDBing = false;
    /**
     * Static, so every instance and setListData share one list; getContentsDataAll replaces it and
     * handData appends new chapters to it in place.
     */
    private static List<BookContentsItemBean> cacheData;
    private BookContentsItemModelDao chapterDao;

    public BookCatalogService2Impl(Context context) {
        this.context = context;
        gson = new Gson();
        chapterDao=MyApplication.getDaoSession().getBookContentsItemModelDao();

    }

    public void setListData(List<BookContentsItemBean> listData){
        cacheData = listData;
    }


    /**
     * With a null book id nothing happens and the listener is never called.
     */
    public void getContentsDataAll(final Long Cbid, final ImpServiceDataListener<List<BookContentsItemBean>> listener) {
        if(Cbid!=null){
            new MyObserverHandle<List<BookContentsItemModel>>(AndroidSchedulers.mainThread()) {
                @Override
                public void Subscribe(@NonNull ObservableEmitter<List<BookContentsItemModel>> e) {
                    // Chapters are filtered by both book and current user and ordered by sequence
                    // number, so the cached order follows the catalog.
                    List<BookContentsItemModel> beans = chapterDao.queryBuilder().where(BookContentsItemModelDao.Properties.Cbid.eq(Cbid), BookContentsItemModelDao.Properties.UserId.eq(UserCommon.getUserId())).orderAsc(BookContentsItemModelDao.Properties.SequenceNumber).list();
                    e.onNext(beans);
                    e.onComplete();
                }

                @Override
                public void OnNext(@NonNull List<BookContentsItemModel> bookContentsItemModels) {
                    // With no local chapters, the cache is reset to an empty list and the fetch
                    // runs with count 0 and isUpData false, so the result arrives through getData.
                    if(bookContentsItemModels==null||bookContentsItemModels.isEmpty()){
                        cacheData = new ArrayList<>();
                        getNetContentsData(Cbid,0l,false,listener);
                    }else{
                        // Local chapters are delivered first; the fetch then passes their count (3
                        // for three stored chapters) and isUpData true, so the network result
                        // arrives later through upData.
                        cacheData = model2BeanList(bookContentsItemModels);
                        AntLog.i(TAG,"memory data");
                        if(listener!=null){
                            listener.getData(cacheData);
                        }
                        long count = bookContentsItemModels.size();
                        getNetContentsData(Cbid,count,true,listener);
                    }
                }
            }.start();
        }
    }

    /**
     * Copies the listed fields from each stored model into a new bean, keeping the input order.
     */
    private List<BookContentsItemBean> model2BeanList(List<BookContentsItemModel> bookContentsItemModels){
        List<BookContentsItemBean> bookContentsItemBeans = new ArrayList<>();
        for (BookContentsItemModel model: bookContentsItemModels) {
            BookContentsItemBean bean = new BookContentsItemBean();
            bean.setId(model.getId());
            bean.setCbid(model.getCbid());
            bean.setTitle(model.getTitle());
            bean.setBookVip(model.getBookVip());
            bean.setUserVip(model.getUserVip());
            bean.setVipFlag(model.getVipFlag());
            bean.setUpdateTime(model.getUpdateTime());
            bean.setWords(model.getWords());
            bean.setSequenceNumber(model.getSequenceNumber());
            bean.setAmount(model.getAmount());
            bean.setIsBuy(model.getIsBuy());
            bean.setDownloaded(model.getDownloaded());
            bookContentsItemBeans.add(bean);
        }
        return bookContentsItemBeans;
    }

    private List<BookContentsItemModel> bean2ModelList( List<BookContentsItemBean> bookContentsResponses){
        // Returns null for null input; otherwise the beans go into a new list typed as models,
        // which compiles only because the bean type is a subtype of the model.
        if(bookContentsResponses==null)
            return null;
        List<BookContentsItemModel> list = new ArrayList<>();
        for (int i = 0; i < bookContentsResponses.size(); i++) {
            list.add(bookContentsResponses.get(i));
        }
        return list;
    }

    /**
     * 获取数据Net
     */
    private void getNetContentsData(final Long bookId, final Long count, final boolean isUpData, final ImpServiceDataListener<List<BookContentsItemBean>> listener){
        // Without a book id, or when the network check fails, no request is made and the listener
        // gets no callback.
        if(bookId!=null&&AppNetWorkUtils.toastNetwrokAvailable(context)){
            BookCountRequest bookCountRequest = new BookCountRequest();
            bookCountRequest.setId(bookId);
            bookCountRequest.setSort("asc");
            bookCountRequest.setCount(count);
            // The request asks the book.catalog:v2 endpoint for ascending order and sends the
            // locally stored chapter count.
            RetrofitClient.getInstance(context).get("book.catalog:v2", bookCountRequest, new MyObserver<ResponseBody>() {
                @Override
                public Context getCxt() {
                    return null;
                }
                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    if(responseBody!=null){
                        try {
                            String strData = responseBody.string();
                            // count>0 becomes the update flag, so a fetch that followed a
                            // non-empty local read merges into the cache instead of replacing it.
                            handData(strData,bookId,isUpData,count>0,listener);
                        } catch (IOException e) {
                            // A failure while reading the body is reported through listener.error,
                            // the same as a request error.
                            AntLog.e(TAG,e.getMessage());
                            if(listener!=null)
                                listener.error();
                        }
                    }
                }
                @Override
                public void onError(@NonNull Throwable e) {
                    AntLog.e(TAG,e.getMessage());
                    if(listener!=null)
                        listener.error();
                }

                @Override
                public void onComplete() { }
            });
        }

    }

    private void handData(String strData,Long bookId ,boolean isUpData,boolean update, ImpServiceDataListener<List<BookContentsItemBean>> listener){
        BaseResponse<List<BookContentsResponse>> listBaseResponse = GsonUtils.fromJsonList(strData, BookContentsResponse.class);
        // A null parse result, a response code of 304 or an empty data list each end in the error
        // branch.
        if(listBaseResponse!=null&&listBaseResponse.getCode()!=304&&listBaseResponse.getData()!=null&&!listBaseResponse.getData().isEmpty()){
            List<BookContentsItemBean> netData = new ArrayList<>();
            for (int j = 0; j < listBaseResponse.getData().size(); j++) {
                // Each response element carries its own chapter list, and these lists are
                // flattened in order into netData.
                List<BookContentsItemBean> _list = listBaseResponse.getData().get(j).getList();
                netData.addAll(_list);
            }
            Long userId = UserCommon.getUserId();
            // Server items are stamped with the book and user ids that the local query filters on,
            // and are marked not downloaded before they are stored.
            for (BookContentsItemBean bean: netData) {
                bean.setCbid(bookId);
                bean.setUserId(userId);
                bean.setDownloaded(0);
            }
            if(update){
                // Example: the cache holds ids 1, 2 and 3 and the reply holds 3 and 4. Id 3 is
                // found in the map and skipped, while id 4 goes to upList and is appended to
                // cacheData, so only chapter 4 is inserted.
                Map<Long,BookContentsItemBean> map = new HashMap<>();
                for (BookContentsItemBean bookContentsItemBean :
                        cacheData) {
                    map.put(bookContentsItemBean.getId(),bookContentsItemBean);
                }
                List<BookContentsItemBean> upList = new ArrayList<>();
                for (BookContentsItemBean bookContentsItemBean: netData) {
                    BookContentsItemBean bean = map.get(bookContentsItemBean.getId());
                    if(bean==null){
                        upList.add(bookContentsItemBean);
                        cacheData .add(bookContentsItemBean);
                    }

                }
                if(!upList.isEmpty()){
                    upContentsDB(upList);
                }
            }else{
                // With no prior local chapters the whole reply is inserted, and cacheData stays
                // the empty list set before the fetch.
                upContentsDB(netData);
            }

            if(listener!=null){
                if(isUpData){
                    // The listener gets the merged cache when merging and the raw network list
                    // otherwise.
                    listener.upData(update?cacheData:netData);
                }else{
                    listener.getData(update?cacheData:netData);
                }

            }
        }else{
            if(listener!=null)
                listener.error();

            AntLog.i(TAG,"ListResponse data is Empty");
        }
    }

    public BookContentsItemModel getBeanByChapterId(Long cid){
        // Null or negative ids return null without a query; otherwise the lookup is by chapter id
        // alone, without the user filter used in getContentsDataAll.
        if(cid==null||cid<0){
            return null;
        }else{
            return (BookContentsItemModel) chapterDao.queryBuilder().where(BookContentsItemModelDao.Properties.Id.eq(cid)).unique();
        }
    }
    private void upContentsDB(final List<BookContentsItemBean> updateBeanLs){
        // upDBing lets only one write run per instance at a time; a call made while a write is in
        // progress returns without storing its list.
        if(updateBeanLs!=null&&!updateBeanLs.isEmpty()&&!upDBing){
                upDBing = true;
                AntLog.i(TAG,"更新数据数目----->"+updateBeanLs.size());
                Thread t = new Thread(){
                    @Override
                    public void run() {
                        long timeClearStart = System.currentTimeMillis();

                        try {
                            // All rows go in one transaction, and any exception is logged and
                            // swallowed, so callers are not told about failed writes.
                            chapterDao.insertInTx(bean2ModelList(updateBeanLs));
                        }catch (Exception e){
                            AntLog.e(TAG,e);
                        }

                        long named = System.currentTimeMillis() - timeClearStart;
                        AntLog.i("更新数据耗时------->" + named);
                        // The flag is cleared after both success and failure, so later writes can
                        // proceed.
                        upDBing=false;
                    }
                };
                t.start();
            }
    }
}
