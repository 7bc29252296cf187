/*
 * Shows the user's bookshelf: the first book in a large header card and the rest in a grid that
 * ends with an "add" tile, with an edit mode for selecting and deleting books and a button that
 * re-sorts by recent activity. initData picks the source: the channel's default shelf on first
 * open, the signed-in user's server list otherwise, or the local database when neither works. Each
 * path fills bookInfoBeanList, mirrors it into bookInfoBeanMap through dataToMap, and then calls
 * buildData, which fills the header and hands tempBooks to the grid adapter. The editing flag is
 * shared state: itemOnSelect records selections only while it is set, and gotoReaderActivity opens
 * the reader only while it is clear. Deletion is a chain: selections fill selectedBooks,
 * deleteOnClick opens the confirm popup, and deleteConfirmOkOnClick deletes the rows and rebuilds
 * the shelf.
 */
package com.evvera.reader.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.LongSparseArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.beans.converts.BookInfor2BookShelfModelConvert;
import com.evvera.reader.beans.dbmodel.BookshelfModel;
import com.evvera.reader.common.UmengCommon;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.BookshelfByChannelRequest;
import com.evvera.reader.http.requests.PagerRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.http.services.BookshelfService;
import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.http.services.CustomerService;
import com.evvera.reader.http.services.ReadHistoryService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.BookshelfServiceImpl;
import com.evvera.reader.http.services.imple.CustomerLogServiceImpl;
import com.evvera.reader.http.services.imple.CustomerServiceImpl;
import com.evvera.reader.http.services.imple.ReadHistoryServiceImpl;
import com.evvera.reader.newreader.uis.activities.NewReadActivity;
import com.evvera.reader.ui.activities.BookSearchActivity;
import com.evvera.reader.ui.activities.MainActivity;
import com.evvera.reader.ui.base.BaseFragment;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.ui.listeners.ScrollChangedListener;
import com.evvera.reader.ui.views.customer.CustomerScrollView;
import com.evvera.reader.ui.widget.BookshelfDeleteButtonPopupWindow;
import com.evvera.reader.ui.widget.BookshelfDeleteConfirmPopupWindow;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.ImageLoader;
import com.evvera.reader.utils.MySharedPreferencesUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class BookShelfFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = BookShelfFragment.class.getName();

    //初始化构建
    private static final int BUILD_TYPE_INIT = 1;
    //编辑状态的创建方式
    private static final int BUILD_TYPE_EDIT = 2;
    //完成编辑之后的构建
    private static final int BUILD_TYPE_DONE = 3;

    /**
     * Build type that re-sorts the whole list by the later of last-read time and add time, and
     * rebuilds the header and grid from the new order.
     */
    private static final int BUILD_TYPE_SORT = 4;

    private static final int REFRESH_COMPLETE = 0X110;
    private static final int DATA_CHANGE = 0X120;
    private static final int LOAD_IMAGE = 0X130;

    //书架主体Layout
    @BindView(R.id.fg_book_shelf_root)
    RelativeLayout rootView;
    @BindView(R.id.fg_book_shelf_cover)
    TextView cover;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;      //下拉刷新的布局
    @BindView(R.id.fg_book_shelf_loading)
    ProgressBar loadingBar;
    @BindView(R.id.fg_book_shelf_scroll_view)
    CustomerScrollView scrollView;

    @BindView(R.id.defaultBarLayout)
    LinearLayout defaultBarLayout;                //顶部栏-默认布局
    @BindView(R.id.emptyDataLayout)
    LinearLayout emptyDataLayout;             //当书架没有书时的显示
    @BindView(R.id.editBarLayout)
    LinearLayout editBarLayout;               //顶部栏-编辑状态下布局

    @BindView(R.id.fg_book_shelf_search)      //书架顶部栏-搜索按钮
    ImageView searchImg;

    @BindView(R.id.editBtn)
    ImageView editBtn;

    @BindView(R.id.firstBookLayout)
    RelativeLayout firstBookLayout;           //首本书的Layout

    @BindView(R.id.fgBookShelfFistCover)      //第一本书的封面
    ImageView firstBookCover;
    @BindView(R.id.fg_book_shelf_f_t)         //第一本书的标题
    TextView firstBookTitle;
    @BindView(R.id.fg_book_shelf_f_a)         //第一本书的作者与分类
    TextView firstBookCategory;
    @BindView(R.id.fg_book_shelf_f_p_t)       //第一本书阅读进度
    TextView firstBookProgress;
    @BindView(R.id.fg_book_shelf_f_p_b)       //第一本书进度条
    ProgressBar firstBookProgressBar;
    @BindView(R.id.fg_book_shelf_f_read_btn)  //第一本书开始阅读按钮
    TextView firstBookReadBtn;
    @BindView(R.id.fgBookShelfFistCheckBox)   //第一本书的复选框
    CheckBox fgBookShelfFistCheckBox;
    @BindView(R.id.fg_book_shelf_cover_mask)
    TextView firstBookCoverMask;              //首本书封面遮罩
    @BindView(R.id.fgBookShelfFistUpdate)     //首本书已更新标识
    TextView updateMask;

    @BindView(R.id.fg_book_shelf_btn_go_stacks)
    TextView goToStacksBtn;                   //去书库

    @BindView(R.id.selectAllBtn)
    TextView selectAllBtn;

    @BindView(R.id.doneBtn)                  //顶部栏编辑状态下 完成按钮
    TextView doneBtn;
    //书籍信息的列表
    private List<BookshelfModel> bookInfoBeanList;
    //临时底部展示书籍的集合
    private List<BookshelfModel> tempBooks;
    //第一本书
    private BookshelfModel firstBook;
    //末尾特殊item
    private BookshelfModel lastItem;

    /**
     * Holds the same books as bookInfoBeanList, keyed by id, in insertion order. Deletion removes
     * entries here and rebuilds the list from the values, so the remaining books keep their order.
     */
    private Map<Long, BookshelfModel> bookInfoBeanMap = new LinkedHashMap<>();
    //被选中的书籍
    private LongSparseArray<BookshelfModel> selectedBooks = new LongSparseArray<>();

    /**
     * Adapter for the grid. It shows tempBooks, the books after the first one, plus the trailing
     * add tile outside edit mode.
     */
    private BookAdapter bookAdapter;                                     //gridview的适配器
    /**
     * Created lazily by editView or itemOnSelect and reused afterwards. Its count is updated
     * whenever the selection changes.
     */
    private BookshelfDeleteButtonPopupWindow deleteButtonPopupWindow = null;                                 //删除按钮弹出层
    /**
     * Created on the first deleteOnClick. deleteConfirmCancelOnClick and onStop expect it to exist
     * once confirmation has been shown.
     */
    private BookshelfDeleteConfirmPopupWindow confirmPopupWindow = null;  //删除确认弹出

    @BindView(R.id.mGridView)
    GridView mGridView;

    @BindView(R.id.sortBtn)
    TextView sortBtn;                       //排序按钮

    /**
     * Set to exactly two fraction digits in initView, so a progress of 12.5 is shown as "12.50".
     */
    private NumberFormat numberFormat = NumberFormat.getNumberInstance();
    private Map<String, Bitmap> bitmapMap = new HashMap<>();

    /**
     * 是否处于编辑状态
     */
    private boolean editing = false;
    /**
     * Cleared by the first buildData call, so onStart reloads the shelf only after a shelf has
     * been built at least once.
     */
    private volatile boolean firstRun = true;     //是否首次运行
    /**
     * Read by the sort comparator and flipped after each sort, so repeated taps on the sort button
     * alternate the direction.
     */
    private boolean orderByDesc = true;          //排序方向，每次排序后切换
    private boolean topBarAlpha = true;

    private BookshelfService bookshelfService;

    private ReadHistoryService readHistoryService;

    private CustomerLogService customerLogService;

    private CustomerService customerService;

    @Override
    public Integer getLayoutId() {
        return R.layout.fg_book_shelf_now_layout;
    }

    @Override
    public void initView() {
        initService();
        // Binds the @BindView fields before any view below is touched. Everything after this line
        // depends on it.
        ButterKnife.bind(this, root);
        // buildData relies on this adapter and on the lastItem sentinel created below. Both must
        // exist before any data is loaded.
        bookAdapter = new BookAdapter(getContext());
        mGridView.setAdapter(bookAdapter);
        // cover is the dim layer placed behind the delete confirmation. deleteOnClick makes it
        // visible and the cancel path hides it.
        cover.setAlpha(0.2f);
        scrollView.setFocusable(false);
        // Sentinel grid entry with id -1. The adapter draws it as the add icon with no checkbox,
        // and a click on it switches MainActivity to another fragment instead of opening a reader.
        lastItem = new BookshelfModel();
        lastItem.setId(-1L);
        lastItem.setTitle("添加到书架");
        // Keeps only the top bar visible until the first data load decides between the empty view
        // and the shelf.
        hideAll();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
    }

    private void initService() {
        bookshelfService = ServiceFactory.getInstance(BookshelfServiceImpl.class);
        readHistoryService = ServiceFactory.getInstance(ReadHistoryServiceImpl.class);
        customerLogService = ServiceFactory.getInstance(CustomerLogServiceImpl.class);
        customerService = ServiceFactory.getInstance(CustomerServiceImpl.class);
    }

    @Override
    public void initData() {
        // Starts from an empty list each time, so a source that yields nothing leaves no stale
        // books behind.
        bookInfoBeanList = new ArrayList<>();
        // An empty or missing value for this preference means the shelf has not been loaded
        // before. In that case the channel's default shelf is fetched and stored locally.
        String value = MySharedPreferencesUtils.getValue(getContext(), "com.evvera.reader_bookshelf_first_open");
        String channel = UmengCommon.getChannel(getContext());
        if (value == null || value.equals("")) {
            // The default shelf is chosen by install channel and by the customer's gender from
            // CustomerService.
            RetrofitClient.getInstance(getContext()).get("book.bookrackByChannel", new BookshelfByChannelRequest(channel, customerService.getGender()), new MyObserver<ResponseBody>() {
                @Override
                public Context getCxt() {
                    return null;
                }

                // Set only when parsing or storing the response throws. It keeps onComplete from
                // marking the first open as done.
                private boolean failed;

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    try {
                        // The body is parsed as a list of shelf models. The whole list is then
                        // stored in the database before it is shown.
                        BaseResponse<List<BookshelfModel>> bookshelfResponse = GsonUtils.fromJsonList(responseBody.string(), BookshelfModel.class);
                        bookInfoBeanList = bookshelfResponse.getData();
                        bookshelfService.batchAdd(bookInfoBeanList);
                        dataToMap();
                        buildData(BUILD_TYPE_INIT);
                    } catch (Exception e) {
                        e.printStackTrace();
                        failed = true;
                        // Any parse or storage error falls back to whatever the local database
                        // already holds.
                        loadCacheData();
                    }
                }

                @Override
                public void onComplete() {
                    // Under RxJava's contract, onComplete does not follow onError. So the flag is
                    // written only after a successful, error-free first load, and the next load
                    // takes the user-list branch.
                    if (!failed) {
                        MySharedPreferencesUtils.setValue(BookShelfFragment.this.getContext(), "com.evvera.reader_bookshelf_first_open", "false");
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                    loadCacheData();
                }
            });
        } else {
            // Without token info the server list cannot be requested, so only the local cache is
            // shown.
            if (UserCommon.getTokenInfo() != null) {
                // Fetches the signed-in user's shelf as a single page of results.
                RetrofitClient.getInstance(getContext()).get("user.bookrackList", new PagerRequest(null, 10000, 1), new MyObserver<ResponseBody>() {
                    @Override
                    public Context getCxt() {
                        return BookShelfFragment.this.getContext();
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody baseResponse) {
                        try {
                            BaseResponse<PagerBaseResponse<BookshelfModel>> pagerBaseResponse = GsonUtils.fromJsonPager(baseResponse.string(), BookshelfModel.class);
                            // A null parse result leaves the empty list from the top of initData
                            // in place and builds no shelf.
                            if (pagerBaseResponse != null) {
                                // The server list is written into the local database and then read
                                // back. The shown models therefore carry locally stored reading
                                // progress rather than only the server fields.
                                bookInfoBeanList = pagerBaseResponse.getData().getList();
                                //同步本地数据库
                                bookshelfService.sync(bookInfoBeanList);
                                //查询所有 给bookInfoBeanList赋值 以获取数据库的阅读进度
                                bookInfoBeanList = bookshelfService.queryAll();
                                //添加至map
                                dataToMap();
                                //初始化书架
                                buildData(BUILD_TYPE_INIT);
                            }
                        } catch (Exception e) {
                            AntLog.e(TAG, e);
                            // Parse or database errors fall back to the cached shelf.
                            loadCacheData();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Stops the pull-to-refresh spinner whether or not the response produced a
                        // shelf.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Network errors also fall back to the local cache, so the shelf still
                        // appears offline.
                        loadCacheData();
                    }
                });

            } else {
                loadCacheData();
            }
        }
    }

    /**
     * Builds the shelf from the local database alone. It is shared by the offline path and every
     * error path of initData.
     */
    private void loadCacheData() {
        //初始化书架
        bookInfoBeanList = bookshelfService.queryAll();
        //添加至map
        dataToMap();
        buildData(BUILD_TYPE_INIT);
        // Stops the refresh spinner here as well, because the error paths reach this point without
        // onComplete.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first start is skipped until a shelf has been built once. Later starts, for example
        // on returning from the reader, reload so that progress and removals show up.
        if (!firstRun) {
            initData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the delete confirmation and its dim layer when the fragment stops, so neither
        // is left showing on return.
        if (confirmPopupWindow != null) {
            confirmPopupWindow.show(mGridView, false);
            cover.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again after being hidden.
        if (!hidden) {
            initData();
        }
    }

    private void dataToMap() {
        // Cleared first so the map always matches bookInfoBeanList. If two books share an id, the
        // later one replaces the earlier value but keeps the first one's position in the map.
        bookInfoBeanMap.clear();
        for (BookshelfModel bookInfoBean : bookInfoBeanList) {
            bookInfoBeanMap.put(bookInfoBean.getId(), bookInfoBean);
        }
    }

    /**
     * 构建书架
     *
     * @param buildType
     */
    private void buildData(int buildType) {
        // Rebuilds the header card and the grid for the given mode. Each mode expects what earlier
        // modes left behind: EDIT removes the last grid entry, which must be the add tile appended
        // by INIT or DONE. The first call also hides the loading spinner.
        if (firstRun) {
            loadingBar.setVisibility(View.GONE);
            firstRun = false;
        }
        switch (buildType) {
            case BUILD_TYPE_INIT:
                // An empty shelf shows the empty layout with no header. It still falls through to
                // the scroll-to-top below.
                if (bookInfoBeanList.size() == 0) {
                    emptyView();
                    break;
                }
                firstBook = bookInfoBeanList.get(0);
                initFirstBook(firstBook);
                // subList returns a view backed by bookInfoBeanList. The add and remove calls on
                // tempBooks here and in other modes therefore also change bookInfoBeanList.
                tempBooks = bookInfoBeanList.subList(1, bookInfoBeanList.size());
                for (BookshelfModel bean : tempBooks) {
                    // Clears leftover edit and selection flags, since the same model objects may
                    // come back from an earlier edit session.
                    bean.setEditing(false);
                    bean.setSelected(false);
                }
                // The add tile always goes last in the grid. EDIT removes it again by position.
                tempBooks.add(lastItem);
                bookAdapter.setData(tempBooks);
                // Leaving edit mode happens here, because defaultView also resets the editing
                // flag.
                defaultView();
                break;
            case BUILD_TYPE_EDIT:
                // Drops the trailing add tile, so edit mode shows only real books that can be
                // selected.
                tempBooks.remove(tempBooks.size() - 1);
                for (BookshelfModel bean : tempBooks) {
                    bean.setEditing(true);
                }
                bookAdapter.setData(tempBooks);
                break;
            case BUILD_TYPE_DONE:
                // Restores normal visibility and clears the editing flag before the grid is
                // redrawn without checkboxes.
                defaultView();
                for (BookshelfModel bean : tempBooks) {
                    bean.setEditing(false);
                    bean.setSelected(false);
                }
                tempBooks.add(lastItem);
                bookAdapter.setData(tempBooks);
                break;
            case BUILD_TYPE_SORT:
                // Missing last-read and add times are written back into the models as 0 before
                // comparing. Each book's key is the later of its two times, for example last read
                // 500 and added 300 give 500.
                Collections.sort(bookInfoBeanList, new Comparator<BookshelfModel>() {
                    @Override
                    public int compare(BookshelfModel o1, BookshelfModel o2) {
                        if (o1.getLatelyReadTime() == null) {
                            o1.setLatelyReadTime(0L);
                        }
                        if (o2.getLatelyReadTime() == null) {
                            o2.setLatelyReadTime(0L);
                        }
                        if (o2.getAddtime() == null) {
                            o2.setAddtime(0L);
                        }
                        if (o1.getAddtime() == null) {
                            o1.setAddtime(0L);
                        }
                        long o1Time = o1.getLatelyReadTime() == null ? o1.getAddtime() : o1.getLatelyReadTime() > o1.getAddtime() ? o1.getLatelyReadTime() : o1.getAddtime();
                        long o2Time = o2.getLatelyReadTime() == null ? o2.getAddtime() : o2.getLatelyReadTime() > o2.getAddtime() ? o2.getLatelyReadTime() : o2.getAddtime();
                        if (o1Time == o2Time) {
                            return 0;
                        }
                        // While orderByDesc is true, the book with the larger key compares as
                        // greater and moves toward the end. Keys 500 and 300 therefore sort as
                        // 300, 500; the next tap reverses this.
                        return o1Time > o2Time ? (orderByDesc ? 1 : -1) : (!orderByDesc ? 1 : -1);
                    }
                });
                // The header always shows the first book after sorting, so a sort can change which
                // book is featured.
                firstBook = bookInfoBeanList.get(0);
                //初始化第一本书
                initFirstBook(firstBook);
                // No add tile is appended in this mode, unlike INIT and DONE.
                tempBooks = bookInfoBeanList.subList(1, bookInfoBeanList.size());
                bookAdapter.setData(tempBooks);
                orderByDesc = !orderByDesc;
                break;
        }
        // Every rebuild scrolls back to the top so the header card is in view.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * 首本书籍初始化
     */
    private void initFirstBook(BookshelfModel bookInfoBean) {
        // Fills the header card. This runs on each rebuild because sorting and deleting can change
        // which book comes first.
        firstBookTitle.setText(bookInfoBean.getTitle());
        firstBookCategory.setText(bookInfoBean.getAuthorName() + " | " + bookInfoBean.getCategoryName());
        // A progress text stored in the local database takes priority over the computed
        // percentage. Only the computed branch moves the progress bar.
        BookshelfModel bookshelfModel = bookshelfService.queryById(bookInfoBean.getId());
        if (bookshelfModel != null && !TextUtils.isEmpty(bookshelfModel.getProgress())) {
            firstBookProgress.setText("已读" + bookshelfModel.getProgress());
        } else {
            // Computed from the chapter sequence number and the chapter count. For example, 50 of
            // 200 shows "已读25.00%" and sets the bar to 25; the cast truncates 12.5 to 12.
            double progress = calcProgress(bookInfoBean.getSequenceNumber(), bookInfoBean.getCount());
            if (progress == 0) {
                firstBookProgress.setText("未读");
                firstBookReadBtn.setText("开始阅读");
            } else {
                firstBookProgress.setText("已读" + numberFormat.format(progress) + "%");
            }
            firstBookProgressBar.setProgress((int) progress);
        }
        // Shows the model's current selection, which is false after any INIT build.
        fgBookShelfFistCheckBox.setChecked(bookInfoBean.isSelected());
        // The "updated" badge is shown only when there is at least one newly updated chapter.
        if (bookInfoBean.getUpdateChapterCount() > 0) {
            updateMask.setVisibility(View.VISIBLE);
        } else {
            updateMask.setVisibility(View.GONE);
        }
        // Cover images are loaded through the app's ImageLoader and are not cached in this class.
        ImageLoader.loadImg(getContext(), bookInfoBean.getCoverUrl(), firstBookCover);
    }


    @Override
    public void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        editBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        sortBtn.setOnClickListener(this);
        selectAllBtn.setOnClickListener(this);
        firstBookCover.setOnClickListener(this);
        goToStacksBtn.setOnClickListener(this);
        firstBookReadBtn.setOnClickListener(this);
        searchImg.setOnClickListener(this);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The holder set in getView carries the bound model, so a click can act on the
                // book without a position lookup.
                BookAdapter.MyHolder myHolder = (BookAdapter.MyHolder) view.getTag();
                if (editing) {
                    if (myHolder != null) {
                        // Toggles the cell's checkbox. For book cells, setChecked also fires
                        // onCheckedChanged, which runs the same itemOnSelect. The repeat changes
                        // nothing, because put and remove are keyed by id.
                        boolean flag = !myHolder.checkBox.isChecked();
                        myHolder.checkBox.setChecked(flag);
                        myHolder.coverMask.setVisibility(flag ? View.GONE : View.VISIBLE);
                        itemOnSelect(myHolder.data, flag);
                    }
                } else {
                    //跳转到书籍阅读页面
                    if (myHolder.data.getId() == -1) {
                        ((MainActivity) getActivity()).changeCurrentFragment(R.id.ac_main_radio_c);
                    } else {
                        // Opens the reader and records a click from the bookshelf field for
                        // analytics.
                        gotoReaderActivity(myHolder.data);
                        customerLogService.writeClickLog(myHolder.data.getId(), FieldEnum.BOOK_SHELF);
                    }
                }
                AntLog.i(view.getTag().toString());
            }
        });

        scrollView.setOnScrollChangedListener(new ScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //多选框
            case R.id.fg_book_shelf_gv_item_cb:
                // Passes the checkbox's isSelected state and its tag, cast to a model, to
                // itemOnSelect.
                CheckBox checkBox = (CheckBox) v;
                AntLog.e(checkBox.isSelected() + "");
                itemOnSelect((BookshelfModel) v.getTag(), checkBox.isSelected());
                break;
            //顶部栏搜索按钮
            case R.id.fg_book_shelf_search:
                goTo(BookSearchActivity.class);
                // Records a click on the search button before the search screen opens.
                customerLogService.writeFieldClickLog(FieldEnum.SEARCH_BUTTON, null);
                break;
            case R.id.editBtn:
                //切换至编辑状态
                editView();
                // editView sets editing before the grid is rebuilt, so the rebuilt cells show
                // checkboxes and masks.
                buildData(BUILD_TYPE_EDIT);
                break;
            case R.id.selectAllBtn:
                //全选操作
                boolean tag = !(selectedBooks.size() == bookInfoBeanList.size());
                // The header book is handled separately because it is not part of tempBooks.
                itemOnSelect(firstBook, tag);
                for (BookshelfModel book : tempBooks) {
                    itemOnSelect(book, tag);
                    book.setSelected(tag);
                }
                fgBookShelfFistCheckBox.setChecked(tag);
                firstBookCoverMask.setVisibility(tag ? View.GONE : View.VISIBLE);
                // Redraws the grid so each cell's checkbox and mask match the new flags.
                bookAdapter.setData(tempBooks);
                break;
            case R.id.sortBtn:
                buildData(BUILD_TYPE_SORT);
                break;
            //完成操作
            case R.id.doneBtn:
                // The rebuild comes before clearEditStatus, so the flags are reset and the add
                // tile is back before the popups are hidden.
                buildData(BUILD_TYPE_DONE);
                clearEditStatus();
                break;
            case R.id.fgBookShelfFistCover:
                //编辑模式时切换首本书的选中状态
                if (editing) {
                    // In edit mode, a tap on the header cover toggles its selection, and the mask
                    // hides once the book is selected.
                    boolean checked = !fgBookShelfFistCheckBox.isChecked();
                    fgBookShelfFistCheckBox.setChecked(checked);
                    itemOnSelect(firstBook, checked);
                    firstBookCoverMask.setVisibility(checked ? View.GONE : View.VISIBLE);
                } else {
                    //跳转到书籍阅读页面
                    gotoReaderActivity(firstBook);
                    customerLogService.writeClickLog(firstBook.getId(), FieldEnum.BOOK_SHELF);
                }
                break;
            case R.id.fg_book_shelf_f_read_btn:
                // Opens the header book directly. gotoReaderActivity does nothing while editing,
                // so this button is inert in edit mode.
                gotoReaderActivity(firstBook);
                customerLogService.writeClickLog(firstBook.getId(), FieldEnum.BOOK_SHELF);
                break;
            case R.id.fg_book_shelf_btn_go_stacks:
                ((MainActivity) getActivity()).changeCurrentFragment(R.id.ac_main_radio_c);
                break;
        }
    }

    private void gotoReaderActivity(BookshelfModel bookshelfModel) {
        // While editing, clicks only change selection, so no reader is opened.
        if (!editing) {
            Intent intent = new Intent(getContext(), NewReadActivity.class);
            // The reader receives the book through BookReaderFactory as well as through the id
            // extra.
            BookReaderFactory.setBookInfoBean(new BookInfor2BookShelfModelConvert().model2Info(bookshelfModel));
            intent.putExtra("bookID", bookshelfModel.getId());
            // The chapter and position extras are sent only when a chapter id is stored. Without
            // one, the reader gets the book id alone.
            if (bookshelfModel.getCcid() != null) {
                intent.putExtra("bookChapter", bookshelfModel.getCcid());
                intent.putExtra("bookPosition", bookshelfModel.getPosition());
            }
            startActivity(intent);
        }
    }

    /**
     * 清除编辑状态
     */
    private void clearEditStatus() {
        // Clears the selection map and the header's state and hides both popups. The grid models'
        // flags are reset by the buildData modes, not here.
        selectedBooks.clear();
        fgBookShelfFistCheckBox.setChecked(false);
        if (firstBook != null) {
            firstBook.setSelected(false);
        }
        if (deleteButtonPopupWindow != null) {
            deleteButtonPopupWindow.show(mGridView, false);
        }
        if (confirmPopupWindow != null) {
            confirmPopupWindow.show(mGridView, false);
        }
        // The select-all button returns to its "select all" label, since nothing is selected any
        // more.
        selectAllBtn.setText("全选");
    }

    /**
     * 某一项被按下
     *
     * @param bookInfoBean
     * @param selected
     */
    private void itemOnSelect(BookshelfModel bookInfoBean, boolean selected) {
        // Does nothing outside edit mode, so checkbox events fired while cells are rebound in
        // normal mode never touch the selection.
        if (editing) {
            bookInfoBean.setSelected(selected);
            if (selected) {
                // Keyed by book id, so selecting the same book twice keeps one entry.
                selectedBooks.put(bookInfoBean.getId(), bookInfoBean);
            } else {
                selectedBooks.remove(bookInfoBean.getId());
            }
            //显示删除按钮
            if (deleteButtonPopupWindow == null) {
                deleteButtonPopupWindow = new BookshelfDeleteButtonPopupWindow(getContext(), this);
            }
            // The delete button always shows the current selection count.
            deleteButtonPopupWindow.setSelectedCount(selectedBooks.size());
            if (selectedBooks.size() == bookInfoBeanList.size()) {
                // Once every book is selected, the button offers to cancel the selection instead
                // of selecting all.
                selectAllBtn.setText("取消");
            } else {
                selectAllBtn.setText("全选");
            }
        }
    }

    /**
     * 删除   选中的书籍
     */
    public void deleteOnClick() {
        // With nothing selected, a toast is shown and no confirmation opens.
        if (selectedBooks.size() == 0) {
            Toast.makeText(getContext(), "请选择要删除的书籍", Toast.LENGTH_SHORT).show();
        } else {
            // Dims the shelf behind the confirmation popup.
            cover.setVisibility(View.VISIBLE);
            cover.setFocusable(true);
            if (confirmPopupWindow == null) {
                confirmPopupWindow = new BookshelfDeleteConfirmPopupWindow(this);
            }
            confirmPopupWindow.setSelectedCount(selectedBooks.size());
            confirmPopupWindow.show(mGridView, true);
        }
    }

    /**
     * Removes the selected books from the map and the database, then rebuilds bookInfoBeanList
     * from the map's remaining values in their original order. For example, deleting B from A, B,
     * C leaves A as the header and C in the grid.
     */
    public void deleteConfirmOkOnClick() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < selectedBooks.size(); i++) {
            bookInfoBeanMap.remove(selectedBooks.valueAt(i).getId());
            ids.add(selectedBooks.valueAt(i).getId());
        }
        bookshelfService.deleteByIds(ids);
        bookInfoBeanList.clear();
        bookInfoBeanList.addAll(bookInfoBeanMap.values());
        // The order matters here: hiding the confirmation needs the popup, clearEditStatus then
        // empties selectedBooks, and the INIT rebuild leaves edit mode or shows the empty view if
        // nothing is left.
        deleteConfirmCancelOnClick();
        clearEditStatus();
        buildData(BUILD_TYPE_INIT);
    }

    /**
     * Expects confirmPopupWindow to exist already. Only deleteOnClick creates it.
     */
    public void deleteConfirmCancelOnClick() {
        cover.setVisibility(View.GONE);
        confirmPopupWindow.show(mGridView, false);
    }

    @Override
    public void onRefresh() {
        // Drops any selection in progress first, because the reload rebuilds the shelf with fresh
        // flags.
        clearEditStatus();
        initData();
    }

    /**
     * 隐藏所有布局
     */
    private void hideAll() {
        // Same as emptyView except that the empty-shelf message stays hidden. It is used only
        // before the first load.
        editing = false;
        firstBookLayout.setVisibility(View.GONE);
        defaultBarLayout.setVisibility(View.VISIBLE);
        emptyDataLayout.setVisibility(View.GONE);
        editBarLayout.setVisibility(View.GONE);
        editBtn.setVisibility(View.GONE);
        mGridView.setVisibility(View.GONE);
    }

    /**
     * 当书架为空的时候显示
     */
    private void emptyView() {
        // Also clears the editing flag, so deleting the last book leaves edit mode.
        editing = false;
        firstBookLayout.setVisibility(View.GONE);
        defaultBarLayout.setVisibility(View.VISIBLE);
        emptyDataLayout.setVisibility(View.VISIBLE);
        editBarLayout.setVisibility(View.GONE);
        editBtn.setVisibility(View.GONE);
        mGridView.setVisibility(View.GONE);
    }

    /**
     * 当书架展示时
     */
    private void defaultView() {
        editing = false;
        firstBookLayout.setVisibility(View.VISIBLE);
        defaultBarLayout.setVisibility(View.VISIBLE);
        emptyDataLayout.setVisibility(View.GONE);
        editBarLayout.setVisibility(View.GONE);
        editBtn.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.VISIBLE);
        // The header's checkbox and mask appear only in edit mode.
        fgBookShelfFistCheckBox.setVisibility(View.GONE);
        firstBookCoverMask.setVisibility(View.GONE);
    }

    /**
     * 切换到编辑状态
     */
    private void editView() {
        // Must run before buildData(BUILD_TYPE_EDIT), so that itemOnSelect records the checkbox
        // events fired while the grid is rebound.
        editing = true;
        firstBookLayout.setVisibility(View.VISIBLE);
        defaultBarLayout.setVisibility(View.GONE);
        emptyDataLayout.setVisibility(View.GONE);
        editBarLayout.setVisibility(View.VISIBLE);
        editBtn.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.VISIBLE);
        fgBookShelfFistCheckBox.setVisibility(View.VISIBLE);
        firstBookCoverMask.setVisibility(View.VISIBLE);
        // Shows the delete button as edit mode starts, with the count carried over from any
        // existing selection.
        if (deleteButtonPopupWindow == null) {
            deleteButtonPopupWindow = new BookshelfDeleteButtonPopupWindow(getContext(), this);
        }
        deleteButtonPopupWindow.setSelectedCount(selectedBooks.size());
        deleteButtonPopupWindow.show(mGridView, true);
    }

    /**
     * Binds grid cells to the list given through setData. It reads progress from the local
     * database for each cell and treats the id -1 entry as the add tile.
     */
    private class BookAdapter extends BaseAdapter {

        private Context context;
        private List<BookshelfModel> data;

        BookAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            // Assumes setData has run. getCount reports 0 before that, so the grid does not call
            // this on a null list.
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position. Click handling uses the holder's model, not this
            // id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder myHolder;
            BookshelfModel bookInfo = data.get(position);
            // The add tile always gets a freshly inflated view instead of a recycled one, so it
            // starts from the layout's default state.
            if (convertView == null || bookInfo.getId() == -1) {
                myHolder = new MyHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.fg_book_shelf_gridview_item, null);
                myHolder.coverImage = (ImageView) convertView.findViewById(R.id.fg_book_shelf_gv_item_cover);
                myHolder.title = (TextView) convertView.findViewById(R.id.fg_book_shelf_gv_item_title);
                myHolder.checkBox = (CheckBox) convertView.findViewById(R.id.fg_book_shelf_gv_item_cb);
                myHolder.progressText = (TextView) convertView.findViewById(R.id.fg_book_shelf_gv_item_pro);
                myHolder.coverMask = (TextView) convertView.findViewById(R.id.fg_book_shelf_gv_item_cover_mask);
                myHolder.updateMask = (TextView) convertView.findViewById(R.id.fg_book_shelf_gv_item_cb_update);
                convertView.setTag(myHolder);
            } else {
                myHolder = (MyHolder) convertView.getTag();
            }
            if (bookInfo != null) {
                if (bookInfo.getId() == -1) {
                    // The add tile shows an icon, no checkbox and no progress. Its title comes
                    // from lastItem.
                    myHolder.coverImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_bookstore_add));
                    myHolder.checkBox.setVisibility(View.GONE);
                    myHolder.progressText.setText("");
                } else {
                    ImageLoader.loadImg(context, bookInfo.getCoverUrl(), myHolder.coverImage);
                    //是否显示复选框
                    myHolder.checkBox.setVisibility(bookInfo.isEditing() ? View.VISIBLE : View.GONE);
                    //设置复选框是否勾选
                    myHolder.checkBox.setOnCheckedChangeListener(null);
                    myHolder.checkBox.setChecked(bookInfo.isSelected());

                    //显示遮罩
                    myHolder.coverMask.setVisibility(bookInfo.isEditing() && !bookInfo.isSelected() ? View.VISIBLE : View.GONE);

                    // As in the header, a stored progress text overrides the computed percentage.
                    // This queries the database for every cell that is bound.
                    BookshelfModel bookshelfModel = bookshelfService.queryById(bookInfo.getId());
                    if (bookshelfModel != null && !TextUtils.isEmpty(bookshelfModel.getProgress())) {
                        myHolder.progressText.setText("已读" + bookshelfModel.getProgress());
                    } else {
                        double progress = calcProgress(bookInfo.getSequenceNumber(), bookInfo.getCount());
                        if (progress == 0) {
                            myHolder.progressText.setText("未读");
                        } else {
                            myHolder.progressText.setText("已读" + numberFormat.format(progress) + "%");
                        }
                    }

                    if (bookInfo.getUpdateChapterCount() > 0) {
                        myHolder.updateMask.setVisibility(View.VISIBLE);
                    } else {
                        myHolder.updateMask.setVisibility(View.GONE);
                    }
                    //给CheckBox打tag
                    myHolder.checkBox.setTag(myHolder);
                    //给Checkbox添加上选框状态改变的监听事件
                    myHolder.checkBox.setOnCheckedChangeListener(BookShelfFragment.this);
                }
                myHolder.title.setText(bookInfo.getTitle());
                // Stores the bound model on the holder. Item clicks and checkbox changes act on
                // this model.
                myHolder.data = bookInfo;
            }

            return convertView;
        }

        public List<BookshelfModel> getData() {
            return data;
        }

        /**
         * Keeps the given list itself and redraws at once, so the grid reflects later changes to
         * tempBooks after another notify.
         */
        public void setData(List<BookshelfModel> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * View holder kept in each cell's tag. It avoids repeated view lookups and links the cell
         * to its current book.
         */
        class MyHolder {
            ImageView coverImage;
            TextView title;
            CheckBox checkBox;
            TextView progressText;
            TextView coverMask;
            TextView updateMask;
            BookshelfModel data;
        }
    }

    /**
     * 计算阅读进度
     */
    private double calcProgress(Integer current, Integer totalCount) {
        // A null current counts as 0 and a null total as 100, so a missing total reads current
        // directly as a percentage. Example: 25 of 200 gives 12.5, shown as "12.50%". A total of 0
        // gives 0.
        current = current == null ? 0 : current;
        totalCount = totalCount == null ? 100 : totalCount;
        if (totalCount == 0) {
            return 0;
        }
        // The result is not clamped, so 250 of 200 gives 250.
        double v = (double) current / (double) totalCount * 100;
        return v;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the holder set in getView, so this handler runs only for grid checkboxes.
        BookAdapter.MyHolder myHolder = (BookAdapter.MyHolder) buttonView.getTag();
        // Un-masks a checked book and masks an unchecked one. itemOnSelect then updates the
        // selection, but only in edit mode.
        myHolder.coverMask.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        itemOnSelect(myHolder.data, isChecked);
    }
}
