/*
 * Lists the books of one category chosen on the previous screen, with a filter panel as the list
 * header and page-by-page loading as the user scrolls. Every fetch goes through getBookList, which
 * sends "book.list" with the panel's latest filter plus this category, a page number and a page
 * size of 20. The scroll listener, the panel callback and the reply handlers share currentPage,
 * totalPage and filterVersion. A new filter resets to page 1 and bumps filterVersion so that
 * replies for older filters are ignored. Load-more appends rows, while other fetches replace the
 * list.
 */
package com.evvera.reader.ui.category.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookCategoryBean;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.CategoryThirdRequest;
import com.evvera.reader.http.requests.SearchBookListRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.CategoryThirdResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.category.adapter.CategorySelectAdapter;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.ui.common.adapter.BookInfoListAdapter;
import com.evvera.reader.ui.common.view.CustomerSearchPanel;
import com.evvera.reader.ui.common.view.PullUpLoadMoreListView;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 分类册
 */
public class BookCategoryDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BookCategoryDetailActivity.class.getName();

    @BindView(R.id.app_toolbar_title)
    TextView title;
    @BindView(R.id.ac_category_list)
    PullUpLoadMoreListView mListView;
    @BindView(R.id.ac_category_detail_condition_simple_ly)
    LinearLayout conditionSimpleLy;
    @BindView(R.id.ac_category_detail_show_condition)
    ImageView showConditionBtn;
    @BindView(R.id.ac_reader_progress)
    ProgressBar progressBar;
    @BindView(R.id.ac_category_detail_return_top)
    ImageView returnTopBtn;

    /**
     * Read from the CATEGORY_INFO extra and must be present, because initData and both requests
     * use its name and id without a null check.
     */
    private BookCategoryBean bookCategoryBean;

    private CategorySelectAdapter categorySelectAdapter;
    private BookInfoListAdapter bookInfoListAdapter;
    private CustomerSearchPanel searchPanel;

    private static final int HIDE = 0;
    private static final int SHOW = 1;
    private boolean conditionHide = false;
    private boolean loading = false;
    private boolean isShowReturnBtn;
    /**
     * The rows the list adapter shows: replaced by a fresh fetch and grown by load-more.
     */
    private List<BookInfoBean> bookList = new ArrayList<>();
    /**
     * The page number sent in the request, starting at 1. loadMore advances it before a load-more,
     * and it steps back when that load-more cannot run or fails.
     */
    private int currentPage = 1;
    /**
     * The page count from the last accepted reply. Starting at 1 means a load-more before any
     * reply reports that everything is loaded.
     */
    private int totalPage = 1;
    /**
     * Bumped on every filter change. Each request captures this value so that its reply can tell
     * whether it is stale.
     */
    private int filterVersion = 0;

    /**
     * Created on the first fetch and later replaced by the panel's request object. Category, page
     * and size are overwritten on every fetch, and any other filter fields come from the panel.
     */
    private SearchBookListRequest bookRequest;

    @Override
    public int getLayoutId() {
        // The category extra is read here, together with the layout id, and not in initData.
        getIntentData();
        return R.layout.ac_book_category_details_layout;
    }

    public void getIntentData() {
        bookCategoryBean = (BookCategoryBean) getIntent().getSerializableExtra("CATEGORY_INFO");
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        initActionBar();
        progressBar.setVisibility(View.GONE);
        {
            bookInfoListAdapter = new BookInfoListAdapter(this);
            mListView.setAdapter(bookInfoListAdapter);
            searchPanel = new CustomerSearchPanel(this);
            // As a header, the panel's row reports id -1 in item clicks, and the click handler
            // skips that id.
            mListView.addHeaderView(searchPanel);
        }
        {
            categorySelectAdapter = new CategorySelectAdapter(this);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        }
    }

    private void initActionBar() {
        mToolbar = (Toolbar) findViewById(R.id.app_toolbar);
        initToolbar();
    }

    @Override
    public void initData() {
        title.setText(bookCategoryBean.getCategoryName());
        AntLog.i(TAG, "bean data=" + gson.toJson(bookCategoryBean));
        // Loads the filter panel for this category. The sub-category request and the first page
        // request start separately from it.
        searchPanel.getDataFromIntenet(bookCategoryBean.getCategoryId());
        getCategoryData();
        // Fetches the first page and replaces the list.
        getBookList(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initListener() {
        conditionSimpleLy.setOnClickListener(this);
        returnTopBtn.setOnClickListener(this);
        mListView.setOnLoadMoreListener(new PullUpLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                AntLog.i(TAG, "loadMore page=" + currentPage + ",  total=" + totalPage + ",  loading.....");
                // For example, with currentPage 3 and totalPage 3 nothing is requested and the
                // list is marked fully loaded. With currentPage 2 and totalPage 3, page 3 is
                // fetched and appended.
                if (currentPage >= totalPage) {
                    mListView.allLoaded();
                } else {
                    loading = true;
                    currentPage++;
                    getBookList(true);
                }
            }
        });
        searchPanel.setOnCustomerItemClickListener(new CustomerSearchPanel.OnCustomerItemClickListener() {
            @Override
            public void onItemClicked(SearchBookListRequest searchBookRequest) {
                // A new filter restarts at page 1 and invalidates replies still in flight for the
                // old filter. The panel's request becomes bookRequest, and the list is replaced,
                // not appended.
                currentPage = 1;
                filterVersion++;
                bookRequest = searchBookRequest;
                AntLog.e(TAG, "pannel data=" + gson.toJson(searchBookRequest));
                getBookList(false);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An id of -1 marks a row without a book id, such as the header panel, so nothing
                // is opened.
                if (id == -1) {
                    return;
                }
                Intent bookIntent = new Intent(BookCategoryDetailActivity.this, BookDetailActivity.class);
                // The list adapter's item id is passed on as the book id.
                bookIntent.putExtra("BOOK_ID", id);
                startActivity(bookIntent);
                customerLogService.writeClickLog(id, FieldEnum.CATEGORY);
            }
        });
        mListView.setOnScrollListener(new PullUpLoadMoreListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button appears once the first visible row passes 10 and hides only below 5.
                // Between 5 and 10 the current state stays, so the button does not flicker around
                // a single threshold.
                if (firstVisibleItem > 10 && !isShowReturnBtn) {
                    isShowReturnBtn = true;
                    returnTopBtn.setVisibility(View.VISIBLE);
                } else if (firstVisibleItem < 5 && isShowReturnBtn) {
                    isShowReturnBtn = false;
                    returnTopBtn.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 获取分类数据
     */
    public void getCategoryData() {
        // Asks for the sub-categories of this category. Only the first group's list goes to
        // categorySelectAdapter.
        CategoryThirdRequest request = new CategoryThirdRequest();
        request.setCategoryId(bookCategoryBean.getCategoryId());
        RetrofitClient.getInstance(this)
                .get("book.category", request, new MyObserver<ResponseBody>() {
                    @Override
                    public Context getCxt() {
                        return null;
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            BaseResponse<List<CategoryThirdResponse>> listBaseResponse = GsonUtils.fromJsonList(responseBody.string(), CategoryThirdResponse.class);
                            // A null reply, null data or an empty list leaves the adapter
                            // unchanged.
                            if (listBaseResponse != null && listBaseResponse.getData() != null
                                    && !listBaseResponse.getData().isEmpty()) {
                                if (listBaseResponse.getData().get(0) != null) {
                                    categorySelectAdapter.setData(listBaseResponse.getData().get(0).getList());
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取列表
     */
    private void getBookList(boolean isLoadMore) {
        // Without a network connection nothing is requested; a load-more takes its page back and
        // clears its loading state.
        if (AppNetWorkUtils.toastNetwrokAvailable(this)) {
            loading = true;
            // The progress bar stays visible for the whole request, and onComplete hides it.
            progressBar.setVisibility(View.VISIBLE);
            if (bookRequest == null)
                bookRequest = new SearchBookListRequest();
            // The category is always set to this screen's category, even if the panel's request
            // held another one.
            bookRequest.setCategory(bookCategoryBean.getCategoryId());
            bookRequest.setPageNo(currentPage);
            bookRequest.setPageSize(20);
            // Snapshot of the filter version at send time, compared again in onNext and onError.
            final int requestVersion = filterVersion;
            RetrofitClient.getInstance(this)
                    .get("book.list", bookRequest, new MyObserver<ResponseBody>() {
                        @Override
                        public Context getCxt() {
                            return null;
                        }

                        @Override
                        public void onNext(@NonNull ResponseBody responseBody) {
                            // A reply for an earlier filter is dropped.
                            if (requestVersion != filterVersion) {
                                return;
                            }
                            try {
                                // The body is read once. An IOException leaves the list and
                                // totalPage unchanged.
                                String strData = responseBody.string();
                                BaseResponse<PagerBaseResponse<BookInfoBean>> baseResponse = GsonUtils.fromJsonPager(strData, BookInfoBean.class);
                                if (baseResponse == null || baseResponse.getData() == null) {
                                    return;
                                }
                                // totalPage follows each accepted reply, so loadMore stops at the
                                // server's last page.
                                totalPage = baseResponse.getData().getPageCount();
                                // Load-more appends to the list already shown, starting from the
                                // reply's list if none is held. A fresh fetch swaps in the reply's
                                // list.
                                if (isLoadMore) {
                                    if (bookList == null) {
                                        bookList = baseResponse.getData().getList();
                                    } else {
                                        bookList.addAll(baseResponse.getData().getList());
                                    }
                                } else {
                                    bookList = baseResponse.getData().getList();
                                }
                                // The panel shows its empty state when no book is listed, for
                                // example when page 1 comes back with an empty list.
                                searchPanel.showEmptyView(bookList == null || bookList.size() < 1);
                                bookInfoListAdapter.setData(bookList);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {
                            // This runs for stale replies too, so the list's load state, the
                            // loading flag and the progress bar are always reset.
                            mListView.setLoadState(false);
                            loading = false;
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A failed load-more of the current filter takes its page back, as
                            // offline.
                            if (isLoadMore && requestVersion == filterVersion) currentPage--;
                            // An error ends the stream without onComplete, so the same reset runs
                            // here before the base error handling.
                            onComplete();
                            super.onError(e);
                        }
                    });
        } else if (isLoadMore) {
            // Takes back the page that loadMore advanced, so the next scroll asks for it again.
            currentPage--;
            mListView.setLoadState(false);
            loading = false;
        }
    }

    /**
     * 显示条件
     */
    private void showOrHideCondition(int state) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_category_detail_condition_simple_ly:
                mListView.setSelection(0);
                showOrHideCondition(SHOW);
                break;
            case R.id.ac_category_detail_return_top:
                mListView.setSelection(0);
                break;
        }
    }
}
