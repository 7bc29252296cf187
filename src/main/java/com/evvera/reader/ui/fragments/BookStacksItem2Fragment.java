/*
 * Shows one column of books in a pull-to-refresh list and fetches its pages and banners over the
 * network. The first page is requested on lazy load and on each pull to refresh. Later pages are
 * requested when the adapter calls loadMore, and their items are appended to those already held.
 * All page requests go through getData, where the isLoad flag lets only one run at a time. The
 * accumulated response in adapterData is what both the adapter and loadMore read, and a first-page
 * response also triggers a banner request for the same column.
 */
package com.evvera.reader.ui.fragments;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BannerItemBean;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BookBannerRequest;
import com.evvera.reader.http.requests.PagerRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.ui.adapters.fragment.BookStoreItemRecycle2Adapter;
import com.evvera.reader.ui.common.fragment.BaseLazyFragment;
import com.evvera.reader.ui.listeners.BookStoreItemRecycleListener;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

public class BookStacksItem2Fragment extends BaseLazyFragment implements View.OnClickListener, BookStoreItemRecycle2Adapter.PagerSizeListener {

    private BookStoreItemRecycle2Adapter adapter;
    @BindView(R.id.fg_bookStack_item_swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fg_bookStack_item_recycleView11)
    RecyclerView mRecycleView;
    /**
     * Column id sent with both the page and banner requests. It is read at each request, so
     * setType takes effect on the next getData call.
     */
    private Integer type = 1;
    /**
     * Latest page response, but with its list replaced by every item loaded so far; loadMore reads
     * its page number and page count.
     */
    private BaseResponse<PagerBaseResponse<BookInfoBean>> adapterData;
    /**
     * True while a page request is in flight; getData returns early while it is set.
     */
    private boolean isLoad = false;
    private LinearLayoutManager linearLayoutManager;

    public BookStacksItem2Fragment() {
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fg_book_statck_item_layout;
    }

    @Override
    public void lazyLoadData() {
        getData(1, false);

    }

    @Override
    public void initView() {
        ButterKnife.bind(this, this.root);
        this.adapter = new BookStoreItemRecycle2Adapter(getActivity());
        this.adapter.setLoadMoreListener(this);
        // Kept in a field because initListener hands the same manager to the scroll listener, so
        // initView has to run before initListener.
        this.linearLayoutManager = new LinearLayoutManager(this.getActivity());
        this.mRecycleView.setLayoutManager(this.linearLayoutManager);
        this.mRecycleView.setItemAnimator(new DefaultItemAnimator());
        this.mRecycleView.setHasFixedSize(true);
        this.mRecycleView.setAdapter(this.adapter);
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(1, false);
            }
        });
        this.mRecycleView.addOnScrollListener(new BookStoreItemRecycleListener(this.linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * When the network check fails, this only stops the refresh indicator; while another request
     * is loading, it does nothing. isAddData decides whether the result replaces the current list
     * or extends it.
     */
    public void getData(final Integer pageIndex, final boolean isAddData) {
        if (!AppNetWorkUtils.toastNetwrokAvailable(getActivity())) {
            this.mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        if (this.isLoad) {
            return;
        }
        AntLog.i(TAG,"get data() start");
        // isLoad is cleared in setResponseData, in onError, and when the body cannot be read.
        isLoad = true;
        this.mSwipeRefreshLayout.setRefreshing(true);
        // The request carries the column type as a Long, the constant 20 and the requested page
        // index.
        final PagerRequest request = new PagerRequest(Long.valueOf(type.longValue()), 20, pageIndex);

        RetrofitClient.getInstance(getActivity()).get("home.column", request, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(@NonNull ResponseBody data) {
                if(mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (data != null) {
                    try {
                        // The body is read as a string and parsed into a paged response of
                        // BookInfoBean. An IOException while reading is printed and ends the load.
                        BaseResponse<PagerBaseResponse<BookInfoBean>> response = GsonUtils.fromJsonPager(data.string(), BookInfoBean.class);
                        setResponseData(response, isAddData);
                    } catch (IOException e) {
                        e.printStackTrace();
                        isLoad = false;
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                isLoad = false;
                BookStacksItem2Fragment.this.mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * With isAddData and earlier data, the new page's items are appended to the held list, and
     * that list is put into the new response. adapterData thus keeps the newest page number and
     * count along with all items: after page 1 and page 2 of 20 items each, it holds page 2's
     * numbers and 40 items. Otherwise the response replaces the held data and banners are fetched
     * again. A null response or null data leaves the held list unchanged.
     */
    private void setResponseData(BaseResponse<PagerBaseResponse<BookInfoBean>> response, boolean isAddData) {
        AntLog.i(TAG,"onNext");
        AntLog.i(TAG,"get data() finish");
        isLoad = false;
        if(mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
            AntToast.show("已经刷新到最新数据了");
        }
        AntLog.i(TAG,"empty log to test");
        AntLog.i(TAG,"message=="+(response != null ? response.getMessage() : null));
        if (response != null && response.getData() != null) {
            if (isAddData && adapterData != null) {
                adapterData.getData().getList().addAll(response.getData().getList());
                response.getData().setList(adapterData.getData().getList());
                adapterData = response;
            } else {
                adapterData = response;
                this.getBannerData();
            }
            this.adapter.setData(adapterData.getData().getList());
        }
    }

    /**
     * Fetches the banners for the current column and passes them to the adapter only when the
     * parsed response and its data are non-null. An IOException while reading the body is printed
     * and the current banners stay.
     */
    public void getBannerData() {
        BookBannerRequest request = new BookBannerRequest();
        request.setColumnId(type);
        RetrofitClient.getInstance(getActivity()).get("home.columnBanner", request, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@NonNull ResponseBody data) {
                if (data != null) {
                    try {
                        BaseResponse<List<BannerItemBean>> listBaseResponse = GsonUtils.fromJsonList(data.string(), BannerItemBean.class);
                        if (listBaseResponse != null && listBaseResponse.getData() != null) {
                            BookStacksItem2Fragment.this.adapter.setBannerListData(listBaseResponse.getData());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Requests the next page only while the held page number is below the page count. With pageNo
     * 2 and pageCount 5 it asks for page 3 in append mode; at pageNo 5, or before any response has
     * arrived, it does nothing.
     */
    @Override
    public void loadMore() {
        if(adapterData!=null && adapterData.getData() != null){
            PagerBaseResponse<BookInfoBean> pageData = adapterData.getData();
            if(pageData.getPageNo() < pageData.getPageCount()){
                getData(pageData.getPageNo()+1, true);
                AntLog.i(TAG,"load more data" + " " + " no=" + (pageData.getPageNo()+1));
            }
        }
    }

}
