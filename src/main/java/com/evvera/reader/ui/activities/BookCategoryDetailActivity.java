/*
 * Lists the books of one category, which comes in the intent as a Serializable extra. The books
 * load twenty per page from the "book.list" endpoint into a pull-up list, and the list's header is
 * a search panel. initData sets the title, asks the panel and the "book.category" endpoint for
 * their data, then fetches page 1. Reaching the bottom asks for the next page until totalPage is
 * reached, and picking a panel filter starts again at page 1. These paths share currentPage,
 * totalPage, bookRequest and bookList, and filterVersion tags each page request so that replies
 * sent before a filter change are ignored.
 */
package com.evvera.reader.ui.activities;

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
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.CategoryThirdRequest;
import com.evvera.reader.http.requests.SearchBookListRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.CategoryThirdResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.ui.adapters.activity.BookInfoListAdapter;
import com.evvera.reader.ui.adapters.activity.CategorySelectAdapter;
import com.evvera.reader.ui.base.BaseActivity;
import com.evvera.reader.ui.views.customer.CustomerSearchPanel;
import com.evvera.reader.ui.views.customer.PullUpLoadMoreListView;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class BookCategoryDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = BookCategoryDetailActivity.class.getName();
    private static final int HIDE = 0;
    private static final int SHOW = 1;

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
    @BindView(R.id.app_toolbar_title)
    TextView title;

    private BookCategoryBean bookCategoryBean;
    private BookInfoListAdapter bookInfoListAdapter;
    private CustomerSearchPanel searchPanel;

    private boolean conditionHide = false;
    private boolean loading = false;
    private boolean isShowReturnBtn = false;

    private CategorySelectAdapter categorySelectAdapter;

    private SearchBookListRequest bookRequest;//搜索条件

    /**
     * Books shown so far. A fresh load replaces this list, a load-more appends to it, and the
     * whole list is then handed to the adapter.
     */
    private List<BookInfoBean> bookList = new ArrayList<>();
    /**
     * Page last requested, counted from 1. It is raised before a load-more request and lowered
     * again when that request fails or cannot be sent.
     */
    private int currentPage = 1;
    /**
     * Page count from the last accepted reply. Starting at 1 means no load-more is tried until the
     * first reply reports more pages.
     */
    private int totalPage = 1;
    /**
     * Raised on every filter pick. Each request keeps the value it started with, and its reply
     * counts only if the two still match.
     */
    private int filterVersion = 0;

    @Override
    public int getLayoutId() {
        // The category extra is read here, so bookCategoryBean is set whenever the layout has been
        // asked for. initData and both requests dereference it.
        getIntentData();
        return R.layout.ac_book_category_details_layout;
    }

    public void getIntentData() {
        // Cast of the "CATEGORY_INFO" extra. If the extra is missing, bookCategoryBean stays null.
        bookCategoryBean = (BookCategoryBean) getIntent().getSerializableExtra("CATEGORY_INFO");
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        initActionBar();
        progressBar.setVisibility(View.GONE);
        bookInfoListAdapter = new BookInfoListAdapter(this);
        mListView.setAdapter(bookInfoListAdapter);
        // The search panel is added as a list header, so it scrolls with the books and takes
        // position 0, which is where both scroll-to-top clicks jump.
        searchPanel = new CustomerSearchPanel(this);
        mListView.addHeaderView(searchPanel);
        categorySelectAdapter = new CategorySelectAdapter(this);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        // 主轴为水平方向，起点在左端。
        layoutManager.setFlexDirection(FlexDirection.ROW);
        // 按正常方向换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        // 主轴的起点对齐。
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
    }

    private void initActionBar() {
        mToolbar = (Toolbar) findViewById(R.id.app_toolbar);
        initToolbar();
    }

    @Override
    public void initData() {
        title.setText(bookCategoryBean.getCategoryName());
        AntLog.i(TAG, "bean data=" + gson.toJson(bookCategoryBean));
        // The panel loads its filter choices for this category id itself. Its picks come back
        // through the listener set in initListener.
        searchPanel.getDataFromIntenet(bookCategoryBean.getCategoryId());
        getCategoryData();
        // First page, as a fresh load that replaces bookList.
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
                // Paging stops when the last fetched page reaches the page count from the server.
                // For example, with totalPage 3, pages 2 and 3 are fetched, then allLoaded is
                // called.
                if (currentPage >= totalPage) {
                    mListView.allLoaded();//已经加载完毕
                } else {//可以加载
                    // The page moves forward before the request is sent. getBookList takes it back
                    // if the request fails or the network is down.
                    loading = true;
                    currentPage++;
                    getBookList(true);
                }

            }
        });
        searchPanel.setOnCustomerItemClickListener(new CustomerSearchPanel.OnCustomerItemClickListener() {
            @Override
            public void onItemClicked(SearchBookListRequest request) {
                // A new filter starts over at page 1, and the raised version makes any reply still
                // in flight for the old filter be ignored. For example, if page 3 of version 2 is
                // loading when a filter is picked, the version becomes 3. That page's reply is
                // dropped, and its onError leaves currentPage at 1.
                currentPage = 1;
                filterVersion++;
                // The panel's request replaces the old one. getBookList still overwrites its
                // category, page number and page size.
                bookRequest = request;
                AntLog.e(TAG, "pannel data=" + gson.toJson(request));
                getBookList(false);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In a ListView with headers, header rows such as the search panel report item id
                // -1, so taps on them open nothing.
                if (id == -1) {
                    return;
                }
                Intent bookIntent = new Intent(BookCategoryDetailActivity.this, BookDetailActivity.class);
                // The adapter's row id is sent as the book id and is also written to the click log
                // as a category click.
                bookIntent.putExtra("BOOK_ID", id);
                startActivity(bookIntent);
                customerLogService.writeClickLog(id, FieldEnum.CATEGORY);
            }
        });
        mListView.setOnScrollListener(new PullUpLoadMoreListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The return-to-top button shows once the first visible row passes 10 and hides
                // only below 5, so rows 5 to 10 keep whatever state it had. Scrolling back up to
                // row 7 leaves it visible. The flag keeps visibility from being set again on every
                // scroll event.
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

    public void getCategoryData() {
        CategoryThirdRequest request = new CategoryThirdRequest();
        request.setCategoryId(bookCategoryBean.getCategoryId());
        RetrofitClient.getInstance(this).get("book.category", request, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    // The reply is parsed as a list of CategoryThirdResponse, and only the first
                    // entry's list goes to categorySelectAdapter. A null reply, an empty list or a
                    // null first entry leaves the adapter unchanged.
                    final BaseResponse<List<CategoryThirdResponse>> listBaseResponse = GsonUtils.fromJsonList(responseBody.string(), CategoryThirdResponse.class);
                    if (listBaseResponse != null && listBaseResponse.getData() != null && !listBaseResponse.getData().isEmpty() && listBaseResponse.getData().get(0) != null) {
                        categorySelectAdapter.setData(listBaseResponse.getData().get(0).getList());
                    }
                } catch (IOException e) {
                    // A failed body read is only printed, and the adapter keeps its old data.
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 请求数据
     */
    private void getBookList(boolean isLoadMore) {
        // Nothing is requested unless the network check returns true. Otherwise a load-more page
        // is rolled back and the load state is reset.
        if (AppNetWorkUtils.toastNetwrokAvailable(this)) {
            // The busy flag and the progress bar are cleared in onComplete, which onError also
            // calls.
            loading = true;
            progressBar.setVisibility(View.VISIBLE);
            if (bookRequest == null) {//初始化
                // The first request creates an empty search request. Later requests reuse the
                // panel's request or the previous one.
                bookRequest = new SearchBookListRequest();
            }
            bookRequest.setCategory(bookCategoryBean.getCategoryId());
            bookRequest.setPageNo(currentPage);
            bookRequest.setPageSize(20);
            // Filter version at send time, checked again when the reply arrives.
            final int requestVersion = filterVersion;
            RetrofitClient.getInstance(this).get("book.list", bookRequest, new MyObserver<ResponseBody>() {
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
                        BaseResponse<PagerBaseResponse<BookInfoBean>> baseResponse = GsonUtils.fromJsonPager(responseBody.string(), BookInfoBean.class);
                        // totalPage follows every accepted reply, so a filter with fewer pages
                        // also shortens paging. With pageCount 2 after a filter, load-more stops
                        // once page 2 is shown.
                        totalPage = baseResponse.getData().getPageCount();
                        // Load-more appends the new page, while a fresh load replaces the whole
                        // list. After a filter, the list therefore holds only that filter's first
                        // page.
                        if (isLoadMore) {
                            if (bookList == null) bookList = baseResponse.getData().getList();
                            else bookList.addAll(baseResponse.getData().getList());
                        } else bookList = baseResponse.getData().getList();
                        // The panel shows its empty view when the list is null or holds no books.
                        searchPanel.showEmptyView(bookList == null || bookList.size() < 1);
                        bookInfoListAdapter.setData(bookList);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The page whose body could not be read is taken back, so the next pull
                        // asks for it again.
                        if (isLoadMore) currentPage--;
                    }
                }

                @Override
                public void onComplete() {
                    // This also runs for dropped stale replies, so the list's load state and the
                    // progress bar are reset whichever filter the reply belonged to.
                    mListView.setLoadState(false);
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // A failed load-more of the current filter takes its page back, as offline.
                    if (isLoadMore && requestVersion == filterVersion) currentPage--;
                    onComplete();
                    super.onError(e);
                }
            });
        } else {
            // Without network no request is made. The page rolls back and the list's load state is
            // cleared, so it can be pulled again.
            if (isLoadMore) currentPage--;
            mListView.setLoadState(false);
            loading = false;
        }
    }

    private void showOrHideCondition(int type) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ac_category_detail_condition_simple_ly:
                // Both clicks scroll the list back to row 0, the search panel header.
                mListView.setSelection(0);
                showOrHideCondition(SHOW);
                break;
            case R.id.ac_category_detail_return_top:
                mListView.setSelection(0);
                break;
        }
    }
}
