/*
 * Runs book search, with two views: an index view showing saved search history and hot-search
 * entries, and a result view listing paged matches. initView wires the adapters. initData restores
 * the history from preferences as JSON and asks for hot searches. Each search goes through
 * toSearch, which records the keyword, switches to the result view and requests page 1 through
 * getBookData. The result list, the current query in strValue, the page counters and the isLoad
 * flag are shared by getBookData, its response callback and the adapter's load-more hook; back
 * from the result view returns to the index and resets them, and onPause writes the history back.
 */
package com.evvera.reader.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.beans.book.HotSearchBean;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.BookSearchRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.ui.adapters.activity.SearchHistoryAdapter;
import com.evvera.reader.ui.adapters.activity.SearchHotSearchAdapter;
import com.evvera.reader.ui.adapters.activity.SearchResultRecycleAdapter;
import com.evvera.reader.ui.base.BaseActivity;
import com.evvera.reader.ui.uitls.StringUtils;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.MySharedPreferencesUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 书搜索
 *
 */
public class BookSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.app_toolbar_title)
    EditText edSearch;
    @BindView(R.id.ac_search_listView)
    RecyclerView rcvResult;
    @BindView(R.id.ac_search_history_list_view)
    ListView lvHistory;
    @BindView(R.id.ac_search_history_home)
    View historyHome;
    @BindView(R.id.ac_search_recycle_view)
    RecyclerView rcvHotSearch;
    @BindView(R.id.ac_search_search_index)
    LinearLayout flIndex;
    @BindView(R.id.ac_search_search_result)
    FrameLayout flResult;
    @BindView(R.id.ac_search_progressBar)
    ProgressBar progressbar;
    @BindView(R.id.ac_search_no_data)
    LinearLayout noDataLayout;
    /**
     * Accumulates every page of the current query, and the adapter is handed this same list on
     * each response. It must be cleared before a new query's page 1 (toSearch) and when returning
     * to the index.
     */
    private List<BookInfoBean> bookInfoBeanList = new ArrayList<>();
    /**
     * Query of the latest request sent. Load-more reuses it, and responses for any other query are
     * discarded by comparing against it.
     */
    private String strValue = "";
    /**
     * True from sending a request until its matching response or an error. It blocks only
     * load-more requests, not new searches.
     */
    private boolean isLoad = false;
    /**
     * mPageNo and mPageCount come from the server's last non-empty page, and load-more asks for
     * mPageNo + 1 while mPageNo < mPageCount.
     */
    private int mPageNo = 1;
    private int mPageCount = 1;
    /**
     * Preference key under which the history list is stored as a JSON array.
     */
    public static final String HISTORY_KEY = "com.evvera.reader.ui.activities.BookSearchActivity.historyDate.key";
    /**
     * Most recent keyword first; read in initData and written in onPause.
     */
    private ArrayList<String> historyDate;
    private SearchHistoryAdapter historyAdapter;
    private SearchHotSearchAdapter hotRecycleAdapter;
    private SearchResultRecycleAdapter searchResultAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.ac_book_search;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Starts empty so the adapter and setHistoryData have a list even if nothing is stored or
        // the stored value fails to parse.
        historyDate = new ArrayList<>();

        //----------------------------结果页面--------------------------------------
        //listview
        rcvResult.setLayoutManager(new LinearLayoutManager(this));
        searchResultAdapter = new SearchResultRecycleAdapter(this);
        searchResultAdapter.setSearch(true);
        searchResultAdapter.setCustomerLogService(customerLogService);
        rcvResult.setAdapter(searchResultAdapter);

        //-------------------------搜索首页---------------------------------------------
        //历史记录
        historyAdapter = new SearchHistoryAdapter(this);
        historyAdapter.setData(historyDate);
        lvHistory.setAdapter(historyAdapter);

        //热搜
        hotRecycleAdapter = new SearchHotSearchAdapter(this);
        rcvHotSearch.setAdapter(hotRecycleAdapter);
        rcvHotSearch.setHasFixedSize(true);
        // Lays hot-search items out in rows that wrap onto new lines, aligned to the start.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rcvHotSearch.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        //初始化本地缓存的历史搜索数据
        String preferenceValue = MySharedPreferencesUtils.getValue(this, HISTORY_KEY);
        if(!StringUtils.isEmpty(preferenceValue)) {
            try {
                // Replaces the list built in initView, so the adapter is handed the new one on the
                // next line. On JsonSyntaxException the empty list from initView stays in use.
                historyDate = (ArrayList<String>) gson.fromJson(preferenceValue, new TypeToken<ArrayList<String>>() {
                }.getRawType());
                historyAdapter.setData(historyDate);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        getHotSearch();
    }

    @Override
    public void initListener() {
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Empty entries are ignored; otherwise the keyword is put in the box and searched
                // again as if typed.
                String s = historyAdapter.getData().get(position);
                if (!StringUtils.isEmpty(s)) {
                    edSearch.setText(s);
                    toSearch(s);
                }
            }
        });
        //搜索热点点击监听
        hotRecycleAdapter.setHotListener(new SearchHotSearchAdapter.HotItemListener() {
            @Override
            public void onHotItemClickListener(HotSearchBean bean) {
                // Hot-search items skip the result list and open the book page directly by its
                // cbid. The extra "BOOK_SEARCH" marks where it was opened from, and a click log is
                // written with the hot-list field.
                Intent bookDetailsIntent = new Intent(BookSearchActivity.this, BookDetailActivity.class);
                bookDetailsIntent.putExtra("BOOK_ID", bean.getCbid());
                bookDetailsIntent.putExtra("BOOK_SEARCH", "search");
                BookSearchActivity.this.startActivity(bookDetailsIntent);
                customerLogService.writeClickLog(bean.getCbid(), FieldEnum.HOT_SEARCH_LIST);
            }
        });

        searchResultAdapter.setLoadMoreListener(new SearchResultRecycleAdapter.MyAdapterLoadMoreListener() {
            @Override
            public void loadMore() {
                AntLog.i(TAG, "Load " + " more data");
                // For example, after page 2 of 5 this asks for page 3. On the last page (mPageNo
                // == mPageCount), or before any non-empty page (both still 1), it does nothing.
                if (mPageNo < mPageCount) {
                    getBookData(strValue, mPageNo + 1, true);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_toolbar_back:
                onBackPressed();
                break;
            case R.id.app_toolbar_menu:
                AntLog.i(TAG, "search menu");
                // The toolbar menu acts as the search button.
                startSearch();
                break;
            case R.id.app_toolbar_title:
                AntLog.i(TAG, "editTextView");
                break;
            case R.id.ac_search_clear_history://清空历史记录
                // Clears only the in-memory list; storage follows at the next onPause.
                // setHistoryData then refreshes the adapter and sets historyHome visibility from
                // the list size.
                historyDate.clear();
                setHistoryData(null);
                break;
        }
    }

    //获取热搜数据
    public void getHotSearch() {
        // Without network no request is made and the hot list keeps its previous content.
        if (AppNetWorkUtils.toastNetwrokAvailable(this)) {
            RetrofitClient.getInstance(this).get("book.hotSearch", null, new MyObserver<ResponseBody>() {
                @Override
                public Context getCxt() {
                    return null;
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    if (responseBody != null) {
                        try {
                            BaseResponse<List<HotSearchBean>> listBaseResponse =
                                    GsonUtils.fromJsonList(responseBody.string(), HotSearchBean.class);
                            if (listBaseResponse != null && listBaseResponse.getData() != null) {
                                hotRecycleAdapter.setData(listBaseResponse.getData());
                            }
                        } catch (IOException e) {
                            // Read failures are only printed.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //松开Enter键时开始搜索
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                AntLog.i(TAG, "key enter onclick");
                startSearch();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void startSearch() {
        String s = edSearch.getText().toString();
        // Blank input shows a prompt instead of searching.
        if (StringUtils.isEmpty(s)) {
            AntToast.show("请输入要搜索的关键字");
        } else {
            toSearch(s);
        }
    }

    public void toSearch(String value) {
        //更新历史记录
        setHistoryData(value);
        //跳转页面
        showIndex(false);
        // Old results are cleared before page 1 is requested with isAdd false, which lets the
        // request through even while another is pending; the new page is then appended to an empty
        // list.
        bookInfoBeanList.clear();
        getBookData(value, 1, false);
    }

    public void setHistoryData(String value) {
        // New keywords are inserted at the front, and a keyword already present is neither added
        // again nor moved. For example, [b, a] plus "c" gives [c, b, a], while [b, a] plus "a"
        // stays [b, a]. The list has no size limit.
        if (!StringUtils.isEmpty(value) && !historyDate.contains(value)) {
            historyDate.add(0, value);
        }

        //初始化历史搜索数据
        historyAdapter.setData(historyDate);
        // historyHome is shown only when at least one entry exists.
        if (historyDate == null || historyDate.isEmpty() || historyDate.size() < 1) {
            historyHome.setVisibility(View.GONE);
        } else {
            historyHome.setVisibility(View.VISIBLE);
        }
    }

    public void showIndex(boolean isShow) {
        if (isShow) {
            flIndex.setVisibility(View.VISIBLE);
            flResult.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            // Returning to the index drops the results, resets paging to 1 of 1 so load-more stays
            // idle, and clears the search box.
            searchResultAdapter.setData(new ArrayList<>());
            bookInfoBeanList.clear();
            //清空页码
            mPageCount = 1;
            mPageNo = 1;
            //清空编辑框
            edSearch.setText("");
        } else {
            // noDataLayout is left alone here; the search response sets it.
            flIndex.setVisibility(View.GONE);
            flResult.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onBackPressed() {
        // While results are visible (index hidden), back returns to the index instead of closing
        // the activity.
        if (flIndex.getVisibility() == View.GONE) {
            showIndex(true);
        } else {
            super.onBackPressed();
        }
    }

    //退出搜索页面保存历史数据
    @Override
    protected void onPause() {
        // History is written as JSON on every pause, including an empty list after clearing.
        super.onPause();
        //本地保存历史数据
        MySharedPreferencesUtils.setValue(this, HISTORY_KEY, gson.toJson(historyDate));
    }


    /**
     * value is the keyword and pageNo the page asked for. isAdd tells a load-more (true: appended,
     * and skipped while a request is pending) from a new search (false).
     */
    public void getBookData(String value, int pageNo, boolean isAdd) {
        // Only a load-more waits for the request in flight; a new search replaces it.
        if (AppNetWorkUtils.toastNetwrokAvailable(this) && (!isLoad || !isAdd)) {
            // Set before sending, so a load-more fired while this request runs is skipped.
            isLoad = true;
            if (!isAdd) {
                // The progress bar appears only for a new search; load-more pages arrive without
                // it.
                progressbar.setVisibility(View.VISIBLE);
            }
            BookSearchRequest request = new BookSearchRequest();
            // Updated before sending, so any response still in flight for an older query no longer
            // matches and is dropped in onNext.
            strValue = value;
            // Pages of 20 results.
            request.setPageSize(20);
            request.setVal(strValue);
            request.setPageNo(pageNo);

            RetrofitClient.getInstance(this).get("book.search", request, new MyObserver<ResponseBody>() {

                @Override
                public Context getCxt() {
                    return null;
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    // A reply for an earlier query is dropped.
                    if (!value.equals(strValue)) {
                        // For a stale response, isLoad and the progress bar are left for the newer
                        // request to settle.
                        return;
                    }
                    isLoad = false;
                    progressbar.setVisibility(View.GONE);
                    try {
                        BaseResponse<PagerBaseResponse<BookInfoBean>> basePageData =
                                GsonUtils.fromJsonPager(responseBody.string(), BookInfoBean.class);
                        PagerBaseResponse<BookInfoBean> pagerBaseResponse = basePageData.getData();
                        // An empty page shows noDataLayout and leaves the page counters unchanged.
                        // Otherwise the page is appended and the counters follow the server; for
                        // example, page 1 of 3 sets mPageNo 1 and mPageCount 3.
                        if (pagerBaseResponse.getList().size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            bookInfoBeanList.addAll(pagerBaseResponse.getList());
                            mPageNo = pagerBaseResponse.getPageNo();
                            mPageCount = pagerBaseResponse.getPageCount();
                        }
                        // The adapter always receives the whole accumulated list, not only the new
                        // page.
                        searchResultAdapter.setData(bookInfoBeanList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Clears the flag on failure so a later load-more can try again, then passes
                    // the error on to MyObserver.
                    isLoad = false;
                    progressbar.setVisibility(View.GONE);
                    super.onError(e);
                }
            });

        }
    }


}
