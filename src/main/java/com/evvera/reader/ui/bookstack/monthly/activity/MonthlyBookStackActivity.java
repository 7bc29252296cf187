/*
 * Lists monthly books page by page under a search panel header used to pick filters. initData
 * loads the panel and fetches page 1. A filter choice in myItemClicked resets to page 1, bumps
 * filterVersion and reloads; pulling up asks for the next page until totalPage is reached. Each
 * request captures filterVersion, so replies for a filter that has since been replaced are
 * dropped. currentPage, totalPage and bookList are shared by the listeners and the network
 * callbacks.
 */
package com.evvera.reader.ui.bookstack.monthly.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.databinding.AcMonthlyBookStoreBinding;
import com.evvera.reader.http.requests.SearchBookListRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.common.activity.BaseBindingActivity;
import com.evvera.reader.ui.common.adapter.BookInfoListAdapter;
import com.evvera.reader.ui.common.view.CustomerSearchPanel;
import com.evvera.reader.ui.common.view.PullUpLoadMoreListView;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * <br/>   包月书库
 */
public class MonthlyBookStackActivity extends BaseBindingActivity {
    private AcMonthlyBookStoreBinding binding;
    private BookStatckPresenter prestener;
    private CustomerSearchPanel searchPanel;

    private boolean loading = false;
    private boolean isShowReturnBtn = false;
    private BookInfoListAdapter bookInfoListAdapter;
    /**
     * Created on first fetch or replaced by the panel's request; page fields are overwritten
     * before every fetch.
     */
    private SearchBookListRequest bookRequest;
    private List<BookInfoBean> bookList = new ArrayList<>();

    /**
     * One-based page counter. totalPage is replaced from each reply, and filterVersion counts
     * filter changes.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private int filterVersion = 0;

    @Override
    public void initLayout() {
        binding = (AcMonthlyBookStoreBinding) DataBindingUtil.setContentView(this, R.layout.ac_monthly_book_store);
        // mToolbar must be set before initToolbar, which uses it.
        mToolbar = binding.appToolbar;
        initToolbar();
        prestener = new BookStatckPresenter();
        binding.setPresenter(prestener);
    }

    @Override
    public void initView() {
        searchPanel = new CustomerSearchPanel(this);
        // The header is added before the adapter is set, which older ListView versions require.
        binding.acBookStackListView.addHeaderView(searchPanel);
        bookInfoListAdapter = new BookInfoListAdapter(this);
        binding.acBookStackListView.setAdapter(bookInfoListAdapter);
        binding.acMonthlyBookStackProgress.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        searchPanel.getDataFromIntenet(-1);
        getBookList(false);
    }

    @Override
    public void initListener() {
        searchPanel.setOnCustomerItemClickListener(prestener);

        binding.acMonthlyBookStackReturnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.acBookStackListView.setSelection(0);
            }
        });

        binding.acBookStackListView.setOnLoadMoreListener(new PullUpLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                AntLog.i(TAG, "loadMore page=" + currentPage + ",  total=" + totalPage + ",  loading.....");
                // Paging stops once currentPage reaches or passes totalPage.
                if (currentPage >= totalPage) {
                    binding.acBookStackListView.allLoaded();
                } else {
                    // Example: currentPage 2 and totalPage 5 fetch page 3 and append it to the
                    // list.
                    loading = true;
                    currentPage++;
                    getBookList(true);
                }
            }
        });

        binding.acBookStackListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows report id -1, so a tap on the search panel is ignored. Other rows
                // pass their id as the book id.
                if (id == -1) {
                    return;
                }
                Intent bookIntent = new Intent(MonthlyBookStackActivity.this, BookDetailActivity.class);
                bookIntent.putExtra("BOOK_ID", id);
                goTo(bookIntent);
                customerLogService.writeClickLog(id, FieldEnum.MONTHLY_BOOK_STORE);
            }
        });

        binding.acBookStackListView.setOnScrollListener(new PullUpLoadMoreListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows the button past row 10 and hides it below row 5; rows 5 to 10 keep the
                // current state, so small scrolls do not toggle it.
                if (firstVisibleItem > 10 && !isShowReturnBtn) {
                    isShowReturnBtn = true;
                    binding.acMonthlyBookStackReturnTop.setVisibility(View.VISIBLE);
                } else if (firstVisibleItem < 5 && isShowReturnBtn) {
                    isShowReturnBtn = false;
                    binding.acMonthlyBookStackReturnTop.setVisibility(View.GONE);
                }
            }
        });
    }

    public class BookStatckPresenter implements View.OnClickListener, CustomerSearchPanel.OnCustomerItemClickListener {
        @Override
        public void onClick(View v) {

        }

        @Override
        public void onItemClicked(SearchBookListRequest req) {
            myItemClicked(req);
        }
    }

    /**
     * A new filter restarts at page 1, and the version bump makes any reply still in flight be
     * ignored.
     */
    public void myItemClicked(SearchBookListRequest req) {
        AntLog.i(TAG, "onItemClicked==" + gson.toJson(req));
        currentPage = 1;
        filterVersion++;
        bookRequest = req;
        getBookList(false);
    }

    private void getBookList(final boolean isLoadMore) {
        loading = true;
        // The progress bar is shown here and hidden again in onComplete.
        binding.acMonthlyBookStackProgress.setVisibility(View.VISIBLE);
        if (bookRequest == null) {
            bookRequest = new SearchBookListRequest();
        }
        // Every request asks for 20 rows per page with charge type 2, whatever filter is set.
        bookRequest.setPageNo(currentPage);
        bookRequest.setPageSize(20);
        bookRequest.setChargeType(2);
        // Captured per call so onNext and onError can tell whether the filter changed after the
        // request was sent.
        final int requestVersion = filterVersion;
        RetrofitClient.getInstance(MonthlyBookStackActivity.this).get("book.list", bookRequest, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                // Stale replies are dropped, but onComplete still runs and resets the progress bar
                // and load state.
                if (requestVersion != filterVersion) {
                    return;
                }
                try {
                    String strData = responseBody.string();
                    BaseResponse<PagerBaseResponse<BookInfoBean>> baseResponse = GsonUtils.fromJsonPager(strData, BookInfoBean.class);
                    totalPage = baseResponse.getData().getPageCount();

                    // Load-more appends to the list and a fresh load replaces it; the null check
                    // covers a server list that was null.
                    if (isLoadMore) {
                        if (bookList == null) {
                            bookList = baseResponse.getData().getList();
                        } else {
                            bookList.addAll(baseResponse.getData().getList());
                        }
                    } else {
                        bookList = baseResponse.getData().getList();
                    }
                    // The panel shows its empty view when the list is null or empty.
                    searchPanel.showEmptyView((bookList == null || bookList.size() < 1));
                    bookInfoListAdapter.setData(bookList);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed read of a load-more reply steps the page back, so the next pull-up
                    // asks for the same page again.
                    if (isLoadMore) {
                        currentPage--;
                    }
                }
            }

            @Override
            public void onComplete() {
                // Clears the list's loading state so another pull-up can fire.
                binding.acBookStackListView.setLoadState(false);
                loading = false;
                binding.acMonthlyBookStackProgress.setVisibility(View.GONE);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed load-more of the current filter takes its page back.
                if (isLoadMore && requestVersion == filterVersion) {
                    currentPage--;
                }
                // Errors reset the list and progress through onComplete before the base handler
                // runs.
                onComplete();
                super.onError(e);
            }
        });
    }

}
