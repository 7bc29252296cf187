/*
 * Shows one bookstore column as a paged vertical list with pull-to-refresh and reports which books
 * were on screen. lazyLoadData and a pull-down both request page 1 of the column named by type;
 * the parsed page replaces the adapter data and triggers a banner request for the same column.
 * When the adapter asks for more, loadMore requests the next page and setResponseData appends it
 * to the held list. The isLoad flag lets only one page request run at a time. setType and
 * setFieldEnum must be called before loading, since both values are read at request time;
 * otherwise column 1 and the male field are used.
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
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BookBannerRequest;
import com.evvera.reader.http.requests.PagerRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerLogServiceImpl;
import com.evvera.reader.ui.adapters.fragment.BookStoreItemRecycleAdapter;
import com.evvera.reader.ui.common.fragment.BaseLazyFragment;
import com.evvera.reader.ui.listeners.BookStoreItemRecycleListener;
import com.evvera.reader.ui.views.customer.CustomerRecyclerView;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class BookStacksItemFragment extends BaseLazyFragment implements View.OnClickListener,BookStoreItemRecycleAdapter.PagerSizeListener {

    @BindView(R.id.fg_bookStack_item_recycleView11)
    CustomerRecyclerView mRecycleView;
    @BindView(R.id.fg_bookStack_item_swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Column id sent with the list request and, via setColumnId, with the banner request.
     */
    private Integer type = 1;//默认为1
    /**
     * Field tag attached to impression logs and passed to the adapter with each data set.
     */
    private FieldEnum fieldEnum = FieldEnum.BOOKSTORE_MALE;

    //==================================================================================================
    // 成员变量
    //==================================================================================================
    private BookStoreItemRecycleAdapter adapter;
    /**
     * Latest server response, whose list accumulates every loaded page; its pageNo and pageCount
     * drive loadMore.
     */
    private BaseResponse<PagerBaseResponse<BookInfoBean>> adapterData;

    /**
     * Set while a page request is in flight; getData ignores calls while it is true, and it is
     * cleared on a parsed response, a body read failure or an error callback.
     */
    private boolean isLoad = false;
    private CustomerLogService customerLogService;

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
        ButterKnife.bind(this, root);
        adapter = new BookStoreItemRecycleAdapter(getActivity());
        // The adapter calls back into loadMore through this listener to request further pages.
        adapter.setLoadMoreListener(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
        customerLogService = ServiceFactory.getInstance(CustomerLogServiceImpl.class);
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setFieldEnum(FieldEnum fieldEnum) {
        this.fieldEnum = fieldEnum;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(1, false);
            }
        });

        mRecycleView.addOnScrollListener(new BookStoreItemRecycleListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
            }
        });

        mRecycleView.setOnScrollStateChangedListener(new CustomerRecyclerView.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(int state) {
                // On coming to rest, logs the ids of the books whose list positions run from the
                // first visible position up to, but not including, the last visible one.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {//无状态
                    if (adapterData != null && adapterData.getData() != null) {
                        //计算曝光的书籍
                        int startIndex = linearLayoutManager.findFirstVisibleItemPosition();
                        int endIndex = linearLayoutManager.findLastVisibleItemPosition();

                        List<BookInfoBean> books = adapterData.getData().getList().subList(startIndex, endIndex);
                        List<Long> bookIds = new ArrayList<>();
                        for (BookInfoBean bookInfoBean : books) {
                            bookIds.add(bookInfoBean.getCbid());
                        }
                        customerLogService.writeImpressionLog(bookIds, fieldEnum);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public void getData(Integer pageIndex, final boolean isAddData) {
        // When the availability check fails, the method stops any refresh spinner and returns, so
        // a pull-to-refresh does not stay spinning.
        if (!AppNetWorkUtils.toastNetwrokAvailable(getActivity())) {
            mSwipeRefreshLayout.setRefreshing(false);//此处暂停刷新
            return;
        }
        if (!isLoad) {
            AntLog.i(TAG, "get data() start");

            isLoad = true;
            mSwipeRefreshLayout.setRefreshing(true);

            // Requests pageIndex with a fixed page size of 20 from the home.column endpoint.
            PagerRequest request = new PagerRequest(Long.valueOf(type),
                    20, pageIndex);
            RetrofitClient.getInstance(getActivity()).get("home.column", request, new MyObserver<ResponseBody>() {
                @Override
                public Context getCxt() {
                    return null;
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    // Stops the spinner as soon as any response arrives, before parsing.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    if (responseBody != null) {
                        try {
                            BaseResponse<PagerBaseResponse<BookInfoBean>> response = GsonUtils.fromJsonPager(responseBody.string(),
                                    BookInfoBean.class);
                            setResponseData(response, isAddData);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed body read releases the guard so the next refresh or
                            // loadMore can run.
                            isLoad = false;
                        }

                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                    // Errors release the guard and stop the spinner; the list keeps its previous
                    // data.
                    isLoad = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onComplete() {

                }
            });
        }

    }

    /**
     * Merges or replaces the held data and pushes the list to the adapter. A null response or null
     * data only clears the guard.
     */
    private void setResponseData(BaseResponse<PagerBaseResponse<BookInfoBean>> response, boolean isAddData) {
        AntLog.i(TAG, "onNext");
        AntLog.i(TAG, "get data() finish");

        isLoad = false;
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            AntToast.show("已经刷新到最新数据了");
        }
        AntLog.i(TAG, "empty log to test");

        if (response == null) {
            return;
        }
        AntLog.i(TAG, "message==" + response.getMessage());
        if (response.getData() != null) {
            // Appending: the old list gains the new page, then the new response adopts that merged
            // list so its pageNo and pageCount become current. Example: page 1 and page 2 of 20
            // books each give a 40-book list with pageNo 2.
            if (isAddData && adapterData != null) {
                //和之前的一起处理
                adapterData.getData().getList().addAll(response.getData().getList());
                response.getData().setList(adapterData.getData().getList());
                adapterData = response;
            } else {
                // A first page or a refresh discards earlier pages and reloads the banners.
                adapterData = response;
                getBannerData();//获取banner数据
            }
            adapter.setData(adapterData.getData().getList(),fieldEnum );
        }
    }

    /**
     * Fetches banners for the same column and hands them to the adapter when the body parses and
     * has data; read failures are only printed.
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
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        BaseResponse<List<BannerItemBean>> bannerList = GsonUtils.fromJsonList(responseBody.string(), BannerItemBean.class);
                        if (bannerList != null && bannerList.getData() != null) {
                            adapter.setBannerListData(bannerList.getData());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {

            }


        });
    }

    /**
     * Requests the next page only while pageNo is below pageCount: with pageNo 2 of 5 it asks for
     * page 3, and at 5 of 5 it does nothing. The guard in getData drops the call if a request is
     * already running.
     */
    @Override
    public void loadMore() {
        if (adapterData != null && adapterData.getData() != null) {
            PagerBaseResponse<BookInfoBean> pageData = adapterData.getData();
            if (pageData.getPageNo() < pageData.getPageCount()) {
                getData(pageData.getPageNo() + 1, true);
                AntLog.i(TAG, "load more data  no=" + (pageData.getPageNo() + 1));
            }
        }
    }
}
