/*
 * Book search screen with two panes: an index pane showing the search history and hot-search tags,
 * and a result pane with a paged list. A query entered with the Enter key or the menu button, or
 * picked from the history, is added to the history. The screen then switches to the result pane
 * and requests page 1 from "book.search". When the list asks for more, the next page is fetched
 * while mPageNo is below mPageCount. strValue and isLoad are shared between getBookData and its
 * callbacks to drop stale replies and block overlapping load-more calls. History is read from
 * shared preferences as JSON in initData and written back in onPause.
 */
package com.evvera.reader.ui.search.activity;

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
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BookSearchRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.ui.search.adapter.SearchHistoryAdapter;
import com.evvera.reader.ui.search.adapter.SearchHotSearchAdapter;
import com.evvera.reader.ui.search.adapter.SearchResultRecycleAdapter;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.MySharedPreferencesUtils;
import com.evvera.reader.utils.StringUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 书搜搜索界面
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
     * Newest entry first, with no duplicates, because setHistoryData inserts at index 0 only when
     * the value is not already present.
     */
    private ArrayList<String> historyDate;//搜索历史
    private SearchHistoryAdapter historyAdapter;
    private SearchHotSearchAdapter hotRecycleAdapter;
    /**
     * Holds the results of every page loaded so far for the current query; the adapter is handed
     * this same list after each reply.
     */
    private List<BookInfoBean> bookInfoBeanList = new ArrayList<>();
    private SearchResultRecycleAdapter searchResultAdapter;
    /**
     * The query most recently sent; replies for any other query are ignored.
     */
    private String strValue = "";
    /**
     * True from the moment a request is sent until a reply for the current query or an error
     * arrives.
     */
    private boolean isLoad = false;
    /**
     * Paging values start at 1 and are replaced with the numbers the server returns.
     */
    private int mPageNo = 1;
    private int mPageCount = 1;
    public static final String HISTORY_KEY = "com.evvera.reader.ui.search.activity.BookSearchActivity.historyDate.key";


    @Override
    public int getLayoutId() {
        return R.layout.ac_book_search;
    }

    @Override
    public void initView() {
        // Butter Knife must bind the views before any of the fields below are used.
        ButterKnife.bind(this);
        // Starts with an empty list so the history adapter has data before initData restores the
        // saved entries.
        historyDate = new ArrayList<>();
        rcvResult.setLayoutManager(new LinearLayoutManager(this));
        searchResultAdapter = new SearchResultRecycleAdapter(this);
        searchResultAdapter.setSearch(true);
        searchResultAdapter.setCustomerLogService(customerLogService);
        rcvResult.setAdapter(searchResultAdapter);

        historyAdapter = new SearchHistoryAdapter(this);
        historyAdapter.setData(historyDate);
        lvHistory.setAdapter(historyAdapter);

        hotRecycleAdapter = new SearchHotSearchAdapter(this);
        rcvHotSearch.setAdapter(hotRecycleAdapter);
        rcvHotSearch.setHasFixedSize(true);
        // Flex layout places the hot-search tags in rows, wrapping to a new line and aligning them
        // to the start.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rcvHotSearch.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        String historyValue = MySharedPreferencesUtils.getValue(BookSearchActivity.this, HISTORY_KEY);
        if (!StringUtils.isEmpty(historyValue)) {
            try {
                // If the saved JSON is malformed, the exception is caught and the empty list from
                // initView stays in place.
                historyDate = (ArrayList<String>) gson.fromJson(historyValue, new TypeToken<ArrayList<String>>() {
                }.getRawType());
                // historyDate now refers to a new list object, so the adapter must be given it
                // again.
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
                // The adapter's data is historyDate, so the position maps directly to a stored
                // query.
                String value = historyAdapter.getData().get(position);
                if (!StringUtils.isEmpty(value)) {
                    edSearch.setText(value);
                    // Goes through the same path as a typed search; the contains check keeps the
                    // tapped entry from being added again.
                    toSearch(value);
                }
            }
        });
        hotRecycleAdapter.setHotListener(new SearchHotSearchAdapter.HotItemListener() {
            @Override
            public void onHotItemClickListener(HotSearchBean bean) {
                // A hot tag opens the book detail screen directly instead of running a search, and
                // the click is logged.
                Intent intent = new Intent(BookSearchActivity.this, BookDetailActivity.class);
                intent.putExtra("BOOK_ID", bean.getCbid());
                intent.putExtra("BOOK_SEARCH", "search");
                startActivity(intent);
                customerLogService.writeClickLog(bean.getCbid(), FieldEnum.HOT_SEARCH_LIST);
            }
        });
        searchResultAdapter.setLoadMoreListener(new SearchResultRecycleAdapter.MyAdapterLoadMoreListener() {
            @Override
            public void loadMore() {

                AntLog.i(TAG, "Load  more data");
                // Requests the next page of the current query only if more pages remain; on page 2
                // of 5 this asks for page 3.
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
                startSearch();
                break;
            case R.id.app_toolbar_title:
                AntLog.i(TAG, "editTextView");
                break;
            case R.id.ac_search_clear_history:
                // After the list is cleared, setHistoryData(null) adds nothing and hides the
                // history block; the empty list is saved at the next onPause.
                historyDate.clear();
                setHistoryData(null);
                break;
        }
    }

    public void getHotSearch() {
        if (!AppNetWorkUtils.toastNetwrokAvailable(this)) {
            return;
        }
        RetrofitClient.getInstance(this).get("book.hotSearch", null, new MyObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        BaseResponse<List<HotSearchBean>> searchBeanBaseResponse = GsonUtils.fromJsonList(responseBody.string(),
                                HotSearchBean.class);
                        if (searchBeanBaseResponse != null) {
                            if (searchBeanBaseResponse.getData() != null) {
                                // The tag list is updated only when the reply carries data;
                                // otherwise the existing tags stay.
                                hotRecycleAdapter.setData(searchBeanBaseResponse.getData());
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacting only to ACTION_UP runs one search per Enter press rather than one on press and
        // another on release; the event still reaches the base class.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                AntLog.i(TAG, "key enter onclick");
                startSearch();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void startSearch() {
        String value = edSearch.getText().toString();
        if (StringUtils.isEmpty(value)) {

            // An empty box shows a toast asking for a search keyword and sends no request.
            AntToast.show("请输入要搜索的关键字");
        } else {
            toSearch(value);
        }
    }

    public void toSearch(String value) {
        // Records the query, shows the result pane and clears the old results before requesting
        // page 1 with isAdd false, so an in-flight load-more cannot block it.
        setHistoryData(value);
        showIndex(false);
        bookInfoBeanList.clear();
        getBookData(value, 1, false);
    }

    public void setHistoryData(String value) {
        if (!StringUtils.isEmpty(value) && !historyDate.contains(value)) {
            historyDate.add(0, value);
        }
        historyAdapter.setData(historyDate);
        // The history block is hidden whenever the list is empty and shown otherwise.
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
            // Returning to the index resets the results, the paging values and the input text, so
            // the next search starts again from page 1.
            searchResultAdapter.setData(new ArrayList<BookInfoBean>());
            bookInfoBeanList.clear();
            mPageCount = 1;
            mPageNo = 1;
            edSearch.setText("");
        } else {
            flIndex.setVisibility(View.GONE);
            flResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // While results are showing, Back returns to the index instead of closing the screen.
        if (flIndex.getVisibility() == View.GONE) {
            showIndex(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // History is saved on every pause, so both new entries and a cleared list survive a
        // restart.
        MySharedPreferencesUtils.setValue(this, HISTORY_KEY, gson.toJson(historyDate));
    }

    public void getBookData(final String value, int pageNo, final boolean isAdd) {
        if (!AppNetWorkUtils.toastNetwrokAvailable(this)) {
            return;
        }
        // Only a load-more waits for the request in flight; a new search replaces it.
        if (isLoad && isAdd) {
            return;
        }
        // Marks a request as in flight before it is sent.
        isLoad = true;
        if (!isAdd) {
            // The spinner is shown only for a new search; a load-more shows none.
            progressbar.setVisibility(View.VISIBLE);
        }
        BookSearchRequest bookSearchRequest = new BookSearchRequest();
        // strValue is set before the request is sent, so a reply still arriving for an older query
        // fails the equality check in onNext.
        strValue = value;
        // Results are requested 20 at a time.
        bookSearchRequest.setPageSize(20);
        bookSearchRequest.setVal(strValue);
        bookSearchRequest.setPageNo(pageNo);
        RetrofitClient.getInstance(this).get("book.search", bookSearchRequest, new MyObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                // A reply for an earlier query is dropped.
                if (!value.equals(strValue)) {
                    return;
                }
                // isLoad is cleared here and in onError only, which lets the next load-more
                // through.
                isLoad = false;
                progressbar.setVisibility(View.GONE);
                try {
                    BaseResponse<PagerBaseResponse<BookInfoBean>> pageData = GsonUtils.fromJsonPager(responseBody.string(), BookInfoBean.class);
                    PagerBaseResponse<BookInfoBean> pager = pageData == null ? null : pageData.getData();
                    // A null or empty page shows the no-data view and leaves the list and paging
                    // values unchanged.
                    if (pager == null || pager.getList() == null || pager.getList().size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        bookInfoBeanList.addAll(pager.getList());
                        // Paging comes from the server; with pageNo 1 and pageCount 3, the next
                        // loadMore requests page 2.
                        mPageNo = pager.getPageNo();
                        mPageCount = pager.getPageCount();
                    }
                    // The adapter always receives the accumulated list, including after an empty
                    // page.
                    searchResultAdapter.setData(bookInfoBeanList);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // On failure the flag and spinner are reset so that a later search or load-more
                // can run, then the base observer handles the error.
                isLoad = false;
                progressbar.setVisibility(View.GONE);
                super.onError(e);
            }

            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
