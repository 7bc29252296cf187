/*
 * Shows the user's saved books as one large "first book" panel followed by a grid of the remaining
 * books, with an extra "add to shelf" tile after them. The books are loaded from BookshelfService,
 * copied into an id map, and then handed to buildData, which splits the list into the first book
 * and a subList view for the grid. Edit mode adds checkboxes, tracks selected books by id in
 * selectedBooks, and drives two popups that delete the chosen books through the service and then
 * rebuild the shelf. Sorting, pull-to-refresh and tab switches all rebuild the layout from the
 * shared bookInfoBeanList, so its contents and the placeholder's position must stay consistent
 * between calls.
 */
package com.evvera.reader.ui.bookshelf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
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
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.converts.BookInfor2BookShelfModelConvert;
import com.evvera.reader.beans.dbmodel.BookshelfModel;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.core.interfaces.OnDataResponseListener;
import com.evvera.reader.core.interfaces.OnScrollToTop;
import com.evvera.reader.core.listeners.ScrollChangedListener;
import com.evvera.reader.http.services.BookshelfService;
import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.http.services.CustomerService;
import com.evvera.reader.http.services.ReadHistoryService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.BookshelfServiceImpl;
import com.evvera.reader.http.services.imple.CustomerLogServiceImpl;
import com.evvera.reader.http.services.imple.CustomerServiceImpl;
import com.evvera.reader.http.services.imple.ReadHistoryServiceImpl;
import com.evvera.reader.ui.bookshelf.view.BookshelfDeleteButtonPopupWindow;
import com.evvera.reader.ui.bookshelf.view.BookshelfDeleteConfirmPopupWindow;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.ui.common.fragment.BaseFragment;
import com.evvera.reader.ui.common.view.CustomerScrollView;
import com.evvera.reader.ui.launch.activity.MainActivity;
import com.evvera.reader.ui.launch.view.LaunchPopupWindow;
import com.evvera.reader.ui.reader.uis.activities.NewReadActivity;
import com.evvera.reader.ui.search.activity.BookSearchActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.ImageLoader;
import com.evvera.reader.utils.MySharedPreferencesUtils;
import com.evvera.reader.utils.StringUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides being the fragment, this class is the click, refresh, checkbox and scroll-to-top
 * listener for its own views, and the delete popups call back into its public delete methods.
 */
public class BookShelfFragment extends BaseFragment
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener, OnScrollToTop {

    private static final String TAG = BookShelfFragment.class.getName();
    @BindView(R.id.fg_book_shelf_root)
    RelativeLayout rootView;
    @BindView(R.id.fg_book_shelf_scroll_view)
    CustomerScrollView scrollView;
    @BindView(R.id.firstBookLayout)
    RelativeLayout firstBookLayout;//第一本书的布局
    @BindView(R.id.defaultBarLayout)
    LinearLayout defaultBarLayout;//默认Bar的布局
    @BindView(R.id.editBarLayout)
    LinearLayout editBarLayout;//编辑Bar的布局
    @BindView(R.id.emptyDataLayout)
    LinearLayout emptyDataLayout;//无书数据的布局
    @BindView(R.id.fgBookShelfFistCover)
    ImageView firstBookCover;//第一本书的封面图
    @BindView(R.id.fgBookShelfFistCheckBox)
    CheckBox fgBookShelfFistCheckBox;//第一本书的选择框
    @BindView(R.id.fg_book_shelf_f_t)
    TextView firstBookTitle;//第一本书的标题
    @BindView(R.id.fg_book_shelf_f_a)
    TextView firstBookCategory;//第一本书的类型
    @BindView(R.id.fg_book_shelf_f_p_b)
    ProgressBar firstBookProgressBar;//第一本书的阅读进度条
    @BindView(R.id.fg_book_shelf_f_p_t)
    TextView firstBookProgress;//第一本书的阅读进度
    @BindView(R.id.fg_book_shelf_f_read_btn)
    TextView firstBookReadBtn;//第一本书的阅读按钮
    @BindView(R.id.fgBookShelfFistUpdate)
    TextView updateMask;//第一本书的更新内容
    @BindView(R.id.fg_book_shelf_cover_mask)
    TextView firstBookCoverMask;

    @BindView(R.id.fg_book_shelf_search)
    ImageView searchImg;
    @BindView(R.id.editBtn)
    ImageView editBtn;
    @BindView(R.id.mGridView)
    GridView mGridView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.fg_book_shelf_loading)
    ProgressBar loadingBar;

    @BindView(R.id.fg_book_shelf_btn_go_stacks)
    TextView goToStacksBtn;//去书城按钮
    /**
     * The grid adapter, which always receives tempBooks, so the grid shows every book except the
     * first, plus the placeholder tile outside edit mode.
     */
    private BookAdapter bookAdapter;
    /**
     * The full shelf in display order. Outside edit mode its last element is lastItem, because the
     * placeholder is appended through the tempBooks view; in edit mode the placeholder has been
     * removed.
     */
    private List<BookshelfModel> bookInfoBeanList;
    /**
     * Id-to-book copy of the loaded list, kept in load order by the LinkedHashMap; it never holds
     * the placeholder, so a list rebuilt from it contains only real books.
     */
    private Map<Long, BookshelfModel> bookInfoBeanMap = new LinkedHashMap<>();
    private BookshelfModel firstBook;//第一本书
    /**
     * A subList view of bookInfoBeanList starting at index 1, so adding to or removing from it
     * changes bookInfoBeanList as well.
     */
    private List<BookshelfModel> tempBooks;
    /**
     * Books chosen in edit mode, keyed by book id, so selecting the same book again replaces its
     * entry instead of adding a second one.
     */
    private LongSparseArray<BookshelfModel> selectedBooks = new LongSparseArray<>();

    private BookshelfDeleteButtonPopupWindow deleteButtonPopupWindow = null;//管理控制栏
    private BookshelfDeleteConfirmPopupWindow confirmPopupWindow = null;//确认弹窗
    /**
     * The placeholder tile; its id of -1 is what the adapter and the item click handler test to
     * tell it apart from real books.
     */
    private BookshelfModel lastItem;//添加存储的入口项目

    /**
     * Percentage formatter; initView fixes it to exactly two fraction digits.
     */
    private NumberFormat numberFormat = NumberFormat.getNumberInstance();

    /**
     * ********************************Service 定义始*************************************************************************
     */
    private BookshelfService bookshelfService;

    private ReadHistoryService readHistoryService;
    private CustomerLogService customerLogService;
    private CustomerService customerService;

    /**
     * Bitmap 单例Map
     */
    private Map<String, Bitmap> bitmapMap = new HashMap<>();
    /**
     * True only between editView and the next defaultView, emptyView or hideAll; itemOnSelect and
     * gotoReaderActivity both check it.
     */
    private boolean editing = false;
    @BindView(R.id.sortBtn)
    TextView sortBtn;
    @BindView(R.id.doneBtn)
    TextView doneBtn;
    @BindView(R.id.selectAllBtn)
    TextView selectAllBtn;

    @BindView(R.id.fg_bookshelf_cover)
    TextView cover;
    /**
     * 是否第一次运行
     */
    private volatile boolean firstRun = true;
    /**
     * 排序依据
     */
    private boolean orderByDesc = true;

    /**
     * home page 顶部浮动bar背景透明度
     */
    private boolean topBarAlpha = true;
    /**
     * 一次性遮罩层弹窗
     */
    private LaunchPopupWindow launchWin;

    /**
     * Description:添加handler
     */
    private Handler mHandler = new Handler() {
        // Only HANDLER_MASK_WHAT is acted on; onResume posts it with a one-second delay and onStop
        // removes any copy still pending.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MASK_WHAT:
                    showMask();
                    break;
                default:
                    break;
            }
        }
    };

    public static final int HANDLER_MASK_WHAT = 294;
    /**
     * Description:属性
     */
    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * Derived from REFRESH_COMPLETE (0x110): DATA_CHANGE is 0x120 and LOAD_IMAGE is 0x130.
     */
    private static final int DATA_CHANGE = REFRESH_COMPLETE + 0X10;
    private static final int LOAD_IMAGE = DATA_CHANGE + 0X10;//网络加载图片

    /**
     * 1-首次进入页面
     * 2-进入编辑模式
     * 3-完成按钮点击
     * 4-排序
     */
    private static final int BUILD_TYPE_INIT = 1;
    /**
     * The four build types are the values buildData switches on; each one assumes a particular
     * state of tempBooks, described there.
     */
    private static final int BUILD_TYPE_EDIT = 2;
    private static final int BUILD_TYPE_DONE = 3;
    private static final int BUILD_TYPE_SORT = 4;

    @Override
    public Integer getLayoutId() {
        return R.layout.fg_book_shelf_now_layout;
    }

    /**
     * Always scrolls smoothly to the top, whatever isSmooth is.
     */
    @Override
    public void scrollToTop(boolean isSmooth) {
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Services are fetched before the views are bound, and hideAll runs last so that nothing shows
     * until the first load reaches buildData.
     */
    @Override
    public void initView() {
        initService();

        ButterKnife.bind(this, root);
        bookAdapter = new BookAdapter(getContext());
        mGridView.setAdapter(bookAdapter);
        cover.setAlpha(0.2f);
        scrollView.setFocusable(false);
        // The placeholder is made once and reused, so buildData and the adapter can find it by
        // identity or by its id of -1.
        lastItem = new BookshelfModel();
        lastItem.setId(-1L);
        lastItem.setTitle("添加到书架");
        hideAll();
        // With both minimum and maximum set to 2, a progress of 25 prints as "25.00" and 33.333 as
        // "33.33", using the default locale's separators.
        numberFormat.setMaximumFractionDigits(2);

        numberFormat.setMinimumFractionDigits(2);
    }

    /**
     * Each service comes from ServiceFactory by implementation class; all four must be set before
     * initData or any click handler uses them.
     */
    private void initService() {
        bookshelfService = ServiceFactory.getInstance(BookshelfServiceImpl.class);
        readHistoryService = ServiceFactory.getInstance(ReadHistoryServiceImpl.class);
        customerLogService = ServiceFactory.getInstance(CustomerLogServiceImpl.class);
        customerService = ServiceFactory.getInstance(CustomerServiceImpl.class);
    }

    /**
     * Starts an asynchronous query of the whole shelf; the list is reset to empty first so it
     * isn't null while the reply is pending.
     */
    @Override
    public void initData() {
        bookInfoBeanList = new ArrayList<>();
        bookshelfService.queryAllWithListener(new BookshelfService.DataResponseListener() {
            @Override
            public void onResponse(List<BookshelfModel> data) {
                // The reply replaces the list, refreshes the id map from it, rebuilds the whole
                // layout as a first load, and stops the pull-to-refresh spinner, which also ends a
                // refresh started by onRefresh.
                bookInfoBeanList = data;
                dataToMap();
                buildData(BUILD_TYPE_INIT);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped until the first build has cleared firstRun, so the first load isn't repeated
        // when the fragment first starts.
        if (!firstRun) {
            initData();
        }
    }

    /**
     * 如果书架上生命，如切换到其他tab 首页，这里还会存在popupWindow的
     */
    @Override
    public void onStop() {
        super.onStop();
        // Drops a mask message still waiting from onResume, so the mask is not shown while the
        // fragment is stopped.
        mHandler.removeMessages(HANDLER_MASK_WHAT);
        // A confirm popup left open when the user leaves is closed together with the dim cover
        // behind it.
        if (confirmPopupWindow != null) {
            confirmPopupWindow.show(mGridView, false);
            cover.setVisibility(View.GONE);
        }
    }

    /**
     * fragment 隐藏或者显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //控制只有从其它tab 切换到书架或者从其他fragment 返回书架的时候刷新
        if (!hidden) {
            // Each time the fragment becomes visible again, the shelf is reloaded from the
            // service.
            initData();
        }
    }

    /**
     * Rebuilds the id map from the current list; it must run before buildData adds the
     * placeholder, otherwise id -1 would be stored in the map.
     */
    private void dataToMap() {
        bookInfoBeanMap.clear();
        for (BookshelfModel bookInfoBean : bookInfoBeanList) {
            bookInfoBeanMap.put(bookInfoBean.getId(), bookInfoBean);
        }
    }

    /**
     * 重写的生命周期方法，显示遮罩层
     */
    @Override
    public void onResume() {
        super.onResume();
        // Waits one second after each resume and then asks the handler to run showMask.
        mHandler.sendEmptyMessageDelayed(HANDLER_MASK_WHAT, 1000);
    }

    /**
     * Description:显示一次性遮罩层
     */
    public void showMask() {
        // The mask is shown only to a logged-in user whose info has a non-zero id and who has a
        // non-empty preference stored under that id.
        if (UserCommon.isLogin()) {
            UserInfoBean userInfo = UserCommon.getUserInfo(getActivity());
            if (userInfo != null && userInfo.getId() != 0 && !TextUtils.isEmpty(MySharedPreferencesUtils.getValue(getActivity(), userInfo.getId() + ""))) {
                AntLog.i(TAG, "显示遮罩层。。。。。。。。。");
                String myReaderShadowPopupWindow_MainActivity = "myReaderShadowPopupWindowMainActivity";
                String value = MySharedPreferencesUtils.getValue(getActivity(), myReaderShadowPopupWindow_MainActivity);
                // The "showed" flag is written before the popup opens, so the mask appears once
                // per stored preferences even if the popup is closed at once.
                if (StringUtils.isEmpty(value)) {
                    MySharedPreferencesUtils.setValue(getActivity(), myReaderShadowPopupWindow_MainActivity, "showed");
                    if (launchWin == null)
                        launchWin = new LaunchPopupWindow(getActivity());
                    launchWin.getPopupWindow().setOutsideTouchable(true);
                    List<Integer> list = new ArrayList<>();
                    list.add(R.mipmap.img_launch_book_shelf);
                    launchWin.setData(list);
                    launchWin.show(rootView, true);
                    launchWin.setDismissListener(new LaunchPopupWindow.DismissListener() {
                        @Override
                        public void onDismissed() {
                        }
                    });
                }
            }
        }
    }

    /**
     * @param buildType 1-首次进入页面
     *                  2-进入编辑模式
     *                  3-完成按钮点击
     *                  4-排序
     */
    private void buildData(int buildType) {
        // The loading bar is hidden on the first build only; clearing firstRun also lets onStart
        // reload data from then on.
        if (this.firstRun) {
            loadingBar.setVisibility(View.GONE);
            firstRun = false;
        }
        switch (buildType) {
            // Used for the first load, for reloads and after deletion; the list must not contain
            // the placeholder yet, because the new view takes everything after index 0 and then
            // appends it.
            case BUILD_TYPE_INIT:
                if (bookInfoBeanList.size() == 0) {
                    emptyView();
                } else {
                    // The first list entry goes to the large panel, and the rest go to the grid
                    // through the view.
                    firstBook = bookInfoBeanList.get(0);
                    initFirstBook(firstBook);
                    // subList 是 bookInfoBeanList 的视图，增删会同步到原列表
                    tempBooks = bookInfoBeanList.subList(1, bookInfoBeanList.size());
                    // Edit and selection flags are reset on every grid book, since the models may
                    // be the same objects left selected by an earlier edit session.
                    for (BookshelfModel bean : tempBooks) {
                        bean.setEditing(false);
                        bean.setSelected(false);
                    }
                    // Adding through the view puts the placeholder at the end of bookInfoBeanList
                    // too, e.g. a list of 4 books becomes 5 entries with the grid showing 3 books
                    // plus the tile.
                    tempBooks.add(lastItem);
                    bookAdapter.setData(tempBooks);
                    defaultView();
                }
                break;
            case BUILD_TYPE_EDIT:
                // Assumes the placeholder is the last entry; removing it through the view also
                // takes it out of bookInfoBeanList, so its size then equals the real book count
                // that itemOnSelect compares against.
                tempBooks.remove(tempBooks.size() - 1);
                for (BookshelfModel bean : tempBooks) {
                    bean.setEditing(true);
                }
                bookAdapter.setData(tempBooks);
                break;
            // Leaves edit mode before resetting the flags and putting the placeholder back,
            // undoing what BUILD_TYPE_EDIT removed.
            case BUILD_TYPE_DONE:
                defaultView();
                for (BookshelfModel bean : tempBooks) {
                    bean.setEditing(false);
                    bean.setSelected(false);
                }
                tempBooks.add(lastItem);
                bookAdapter.setData(tempBooks);
                break;
            case BUILD_TYPE_SORT:
                // This sorts bookInfoBeanList itself, so the old tempBooks view is replaced below.
                // The placeholder is taken out first and put back at the end outside edit mode.
                bookInfoBeanList.remove(lastItem);
                if (bookInfoBeanList.isEmpty()) break;
                // Books compare by their later of last-read time and add time; a missing time is
                // written as 0 into the model itself before comparing.
                Collections.sort(bookInfoBeanList, new Comparator<BookshelfModel>() {
                    @Override
                    public int compare(BookshelfModel o1, BookshelfModel o2) {
                        if (o1.getLatelyReadTime() == null) {
                            o1.setLatelyReadTime(00000000000l);
                        }
                        if (o2.getLatelyReadTime() == null) {
                            o2.setLatelyReadTime(00000000000l);
                        }
                        if (o2.getAddtime() == null) {
                            o2.setAddtime(00000000000l);
                        }
                        if (o1.getAddtime() == null) {
                            o1.setAddtime(00000000000l);
                        }
                        // For example, a book read at 500 and added at 300 counts as 500, and one
                        // never read but added at 400 counts as 400.
                        long ot1 = o1.getLatelyReadTime() == null ? o1.getAddtime() : o1.getLatelyReadTime() > o1.getAddtime() ? o1.getLatelyReadTime() : o1.getAddtime();
                        long ot2 = o2.getLatelyReadTime() == null ? o2.getAddtime() : o2.getLatelyReadTime() > o2.getAddtime() ? o2.getLatelyReadTime() : o2.getAddtime();
                        // When orderByDesc is true, a larger time returns 1 and sorts later, so
                        // the list runs from oldest to newest; when it is false the order is
                        // reversed.
                        return ot1 == ot2 ? 0 : ot1 > ot2 ? orderByDesc ? 1 : -1 : orderByDesc ? -1 : 1;
                    }
                });
                // After sorting, the first book and the grid view are taken again from the
                // reordered list; the view is recreated because the sort changed the list it was
                // taken from.
                firstBook = bookInfoBeanList.get(0);
                initFirstBook(firstBook);
                tempBooks = bookInfoBeanList.subList(1, bookInfoBeanList.size());
                if (!editing) tempBooks.add(lastItem);
                bookAdapter.setData(tempBooks);
                // The flag flips after every sort, so each press of the sort button reverses the
                // previous order.
                orderByDesc = !orderByDesc;
                break;
        }
        // Runs after every build type, including a sort of an empty shelf.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onRefresh() {
        // Any selection and delete popups are cleared before checking for updates.
        clearEditStatus();
        bookshelfService.queryUpdate(new OnDataResponseListener<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // The service replies with a count of updated books; with a positive count, for
                // example 3, the shelf is reloaded and the toast reads "3本书籍有更新", and the spinner
                // is stopped later by initData's callback.
                if (data != null && data > 0) {
                    initData();
                    AntToast.show(String.format("%s本书籍有更新", data));
                } else {
                    AntToast.show("   暂无更新   ");
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable pT) {
                AntLog.e(TAG, pT);
                AntToast.show("服务器繁忙，稍后再试");
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Fills the large first-book panel with the title, "author | category", progress, update badge
     * and cover.
     */
    private void initFirstBook(BookshelfModel bookInfoBean) {
        firstBookTitle.setText(bookInfoBean.getTitle());
        firstBookCategory.setText(bookInfoBean.getAuthorName() + " | " + bookInfoBean.getCategoryName());
        // A saved progress string for this book wins; otherwise progress is worked out from the
        // sequence number and chapter count.
        BookshelfModel bookshelfModel = bookshelfService.queryById(bookInfoBean.getId());
        if (bookshelfModel != null && !android.text.TextUtils.isEmpty(bookshelfModel.getProgress())) {
            firstBookProgress.setText("已读" + bookshelfModel.getProgress() + "%");
        } else {
            // The progress bar is only set on this computed path, and the cast cuts off the
            // fraction, so 25.9 sets the bar to 25.
            double progress = calcProgress(bookInfoBean.getSequenceNumber(), bookInfoBean.getCount());
            if (progress == 0) {
                firstBookProgress.setText("未读");
                firstBookReadBtn.setText("开始阅读");
            } else {
                firstBookProgress.setText("已读" + numberFormat.format(progress) + "%");
            }
            firstBookProgressBar.setProgress((int) progress);
        }
        fgBookShelfFistCheckBox.setChecked(bookInfoBean.isSelected());
        // The badge appears only for a positive count of updated chapters and shows that count.
        if (bookInfoBean.getUpdateChapterCount() > 0) {
            updateMask.setVisibility(View.VISIBLE);
            updateMask.setText(String.format("更新：共 %s 章", bookInfoBean.getUpdateChapterCount()));
        } else {
            updateMask.setVisibility(View.GONE);
        }
        ImageLoader.loadImg(getContext(), bookInfoBean.getCoverUrl(), firstBookCover);
    }

    /**
     * Binds each grid cell from the list given to setData, drawing the placeholder as an add icon
     * and real books with cover, progress, update badge and, in edit mode, a checkbox and mask.
     */
    private class BookAdapter extends BaseAdapter {
        private List<BookshelfModel> data;
        private Context context;

        BookAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes whenever the list is rebuilt or sorted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BookshelfModel bookInfo = data.get(position);
            MyHolder myHolder = null;
            // A new cell is always inflated for the placeholder, so a recycled book cell is never
            // reused for it and a fresh one is made instead.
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
                    myHolder.coverImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_bookstore_add));
                    myHolder.checkBox.setVisibility(View.GONE);
                    myHolder.progressText.setText("");
                } else {
                    ImageLoader.loadImg(context, bookInfo.getCoverUrl(), myHolder.coverImage);
                    myHolder.checkBox.setVisibility(bookInfo.isEditing() ? View.VISIBLE : View.GONE);
                    // The listener is detached while the stored selection is applied, so binding
                    // doesn't call onCheckedChanged and change the selection.
                    myHolder.checkBox.setOnCheckedChangeListener(null);
                    myHolder.checkBox.setChecked(bookInfo.isSelected());
                    myHolder.coverMask.setVisibility(bookInfo.isEditing() && !bookInfo.isSelected() ? View.VISIBLE : View.GONE);
                    BookshelfModel bookshelfModel = bookshelfService.queryById(bookInfo.getId());
                    // A saved progress of "0.00" is treated like a missing one, so the computed
                    // value is shown instead.
                    if (bookshelfModel != null && !android.text.TextUtils.isEmpty(bookshelfModel.getProgress()) && !"0.00".equals(bookshelfModel.getProgress())) {
                        myHolder.progressText.setText("已读" + bookshelfModel.getProgress() + "%");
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
                        myHolder.updateMask.setText(String.format("更新：共 %s 章", bookInfo.getUpdateChapterCount()));
                    } else {
                        myHolder.updateMask.setVisibility(View.GONE);
                    }
                    // The checkbox carries the holder, which onCheckedChanged reads, and only then
                    // is the fragment attached as its listener.
                    myHolder.checkBox.setTag(myHolder);
                    myHolder.checkBox.setOnCheckedChangeListener(BookShelfFragment.this);
                }
                myHolder.title.setText(bookInfo.getTitle());
                myHolder.data = bookInfo;
            }
            return convertView;
        }

        public List<BookshelfModel> getData() {
            return data;
        }

        /**
         * Stores the list by reference, so later changes through tempBooks show up after the next
         * notify.
         */
        public void setData(List<BookshelfModel> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Cached widgets of one cell plus the book it currently shows; the book field is what
         * selection and opening a book act on.
         */
        class MyHolder {
            ImageView coverImage;
            CheckBox checkBox;
            TextView title;
            TextView progressText;
            TextView coverMask;
            TextView updateMask;
            BookshelfModel data;
        }
    }

    /**
     * Wires the bars, first-book panel, search and go-to-store buttons to onClick, and grid taps
     * to the handler below.
     */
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
                BookAdapter.MyHolder myHolder = (BookAdapter.MyHolder) view.getTag();
                // In edit mode a tap flips the cell's checkbox; since that checkbox has the
                // fragment as listener, onCheckedChanged also runs for the same book.
                if (editing) {
                    if (myHolder != null) {
                        boolean status = !myHolder.checkBox.isChecked();
                        myHolder.checkBox.setChecked(status);
                        myHolder.coverMask.setVisibility(status ? View.GONE : View.VISIBLE);
                        itemOnSelect(myHolder.data, status);
                    }
                } else {
                    // Outside edit mode the placeholder switches the host activity to the book
                    // store tab, while a real book opens the reader and logs a shelf click.
                    if (myHolder.data.getId() == -1) {
                        ((MainActivity) getActivity()).changeCurrentFragment(R.id.ac_main_radio_book_store);
                    } else {
                        gotoReaderActivity(myHolder.data);
                        customerLogService.writeClickLog(myHolder.data.getId(), FieldEnum.BOOK_SHELF);
                    }
                }
                AntLog.i(view.getTag().toString());
            }
        });
        scrollView.setOnScrollChangedListener(new ScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {

            }
        });

    }

    /**
     * Shared click handler for the fragment's buttons and the first-book panel, dispatched by view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fg_book_shelf_gv_item_cb:
                CheckBox checkBox1 = (CheckBox) v;
                AntLog.e(checkBox1.isSelected() + "");
                itemOnSelect((BookshelfModel) v.getTag(), checkBox1.isSelected());
                break;
            case R.id.fg_book_shelf_search:
                goTo(BookSearchActivity.class);
                customerLogService.writeFieldClickLog(FieldEnum.SEARCH_BUTTON, null);
                break;
            case R.id.editBtn:
                editView();
                buildData(BUILD_TYPE_EDIT);
                break;
            case R.id.selectAllBtn:
                // Select-all turns into deselect-all once every book is selected; with 5 books and
                // 5 selected, selectAll becomes false.
                boolean selectAll = selectedBooks.size() != bookInfoBeanList.size();
                itemOnSelect(firstBook, selectAll);
                for (BookshelfModel book : tempBooks) {
                    itemOnSelect(book, selectAll);
                    book.setSelected(selectAll);
                }
                // The first book's checkbox has no listener from this class, so its mask is
                // updated here by hand.
                fgBookShelfFistCheckBox.setChecked(selectAll);
                firstBookCoverMask.setVisibility(selectAll ? View.GONE : View.VISIBLE);
                bookAdapter.setData(tempBooks);
                break;
            case R.id.sortBtn:
                buildData(BUILD_TYPE_SORT);
                break;
            case R.id.doneBtn:
                buildData(BUILD_TYPE_DONE);
                clearEditStatus();
                break;
            // In edit mode, tapping the first cover toggles its selection; otherwise it opens the
            // reader like the read button does.
            case R.id.fgBookShelfFistCover:
                if (editing) {
                    boolean selectAll1 = !fgBookShelfFistCheckBox.isChecked();
                    fgBookShelfFistCheckBox.setChecked(selectAll1);
                    itemOnSelect(firstBook, selectAll1);
                    firstBookCoverMask.setVisibility(selectAll1 ? View.GONE : View.VISIBLE);
                } else {
                    gotoReaderActivity(firstBook);
                    customerLogService.writeClickLog(firstBook.getId(), FieldEnum.BOOK_SHELF);
                }
                break;
            case R.id.fg_book_shelf_f_read_btn:
                gotoReaderActivity(firstBook);
                customerLogService.writeClickLog(firstBook.getId(), FieldEnum.BOOK_SHELF);
                break;
            case R.id.fg_book_shelf_btn_go_stacks:
                ((MainActivity) getActivity()).changeCurrentFragment(R.id.ac_main_radio_book_store);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing in edit mode; otherwise it hands the converted book to BookReaderFactory and
     * starts the reader with the book id.
     */
    private void gotoReaderActivity(BookshelfModel bookshelfModel) {
        if (!editing) {
            Intent intent = new Intent(getContext(), NewReadActivity.class);
            BookReaderFactory.setBookInfoBean(new BookInfor2BookShelfModelConvert().model2Info(bookshelfModel));
            intent.putExtra("bookID", bookshelfModel.getId());
            // Chapter and position extras are added only when the book has a chapter id.
            if (bookshelfModel.getCcid() != null) {
                intent.putExtra("bookChapter", bookshelfModel.getCcid());
                intent.putExtra("bookPosition", bookshelfModel.getPosition());
            }
            startActivity(intent);
        }
    }

    /**
     * Empties the selection, unchecks the first book and hides both popups, but leaves the editing
     * flag and the grid books' flags for the caller to reset.
     */
    private void clearEditStatus() {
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
        selectAllBtn.setText("全选");
    }

    /**
     * Updates the selection only in edit mode; outside it the call is ignored.
     */
    private void itemOnSelect(BookshelfModel bookInfoBean, boolean selected) {
        if (editing) {
            if (selected) {
                selectedBooks.put(bookInfoBean.getId(), bookInfoBean);
            } else {
                selectedBooks.remove(bookInfoBean.getId());
            }
            if (deleteButtonPopupWindow == null) {
                deleteButtonPopupWindow = new BookshelfDeleteButtonPopupWindow(getContext(), this);
            }
            deleteButtonPopupWindow.setSelectedCount(selectedBooks.size());
            // Both sizes count real books only, because edit mode has already removed the
            // placeholder from the list, so this test turns the select-all label into cancel.
            if (selectedBooks.size() == bookInfoBeanList.size()) {
                selectAllBtn.setText("取消");
            } else {
                selectAllBtn.setText("全选");
            }
        }
    }

    /**
     * 删除控制弹窗的按钮
     */
    public void deleteOnClick() {
        // With nothing selected a toast is shown; otherwise the dim cover and the confirm popup
        // appear with the selected count.
        if (selectedBooks.size() == 0) {
            Toast.makeText(getContext(), "请选择要删除的书籍", Toast.LENGTH_SHORT).show();
        } else {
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
     * Runs when deletion is confirmed in the popup and rebuilds the shelf without the removed
     * books.
     */
    public void deleteConfirmOkOnClick() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < selectedBooks.size(); i++) {
            // Each selected book is dropped from the id map and its id is collected for one
            // service delete call.
            bookInfoBeanMap.remove(selectedBooks.valueAt(i).getId());
            ids.add(selectedBooks.valueAt(i).getId());

        }
        bookshelfService.deleteByIds(ids);
        bookInfoBeanList.clear();
        // The list is rebuilt from the map, so the books come back in their order at the last
        // load, not in any order a later sort gave them.
        bookInfoBeanList.addAll(bookInfoBeanMap.values());
        deleteConfirmCancelOnClick();
        clearEditStatus();
        // A first-load build shows either the empty layout or the normal layout and puts the
        // placeholder back.
        buildData(BUILD_TYPE_INIT);
    }

    /**
     * Hides the dim cover and the confirm popup; it expects the popup to exist, which
     * deleteOnClick ensures before it can be shown.
     */
    public void deleteConfirmCancelOnClick() {
        cover.setVisibility(View.GONE);
        confirmPopupWindow.show(mGridView, false);
    }

    /**
     * 计算阅读进度
     *
     * @param current  当前读到的记录
     * @param maxCount 最大记录数
     */
    private double calcProgress(Integer current, Integer maxCount) {

        int temp = 0;
        if (current == null) {
            temp = 0;
        } else {
            temp = current;
        }
        int maxTemp = 100;
        if (maxCount == null) {
            maxTemp = 100;
        } else {
            maxTemp = maxCount;
        }
        // A missing current counts as 0 and a missing maxCount as 100, so 3 of 12 gives 25.0. A
        // maxCount of 0 gives 0.
        if (maxTemp == 0) {
            return 0;
        }
        return (double) temp / maxTemp * 100;
    }

    /**
     * Runs for grid checkboxes only: it updates the cell mask, the book's selected flag and the
     * selection set from the holder in the checkbox's tag.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BookAdapter.MyHolder myHolder = (BookAdapter.MyHolder) buttonView.getTag();
        myHolder.coverMask.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        myHolder.data.setSelected(isChecked);
        itemOnSelect(myHolder.data, isChecked);
    }

    /**
     * Leaves only the default bar visible while the first load is pending.
     */
    private void hideAll() {
        editing = false;
        firstBookLayout.setVisibility(View.GONE);
        defaultBarLayout.setVisibility(View.VISIBLE);
        emptyDataLayout.setVisibility(View.GONE);
        editBarLayout.setVisibility(View.GONE);
        editBtn.setVisibility(View.GONE);
        mGridView.setVisibility(View.GONE);
    }

    /**
     * Used when the shelf has no books: it shows the empty layout, leaves edit mode and hides the
     * grid and edit button.
     */
    private void emptyView() {
        editing = false;
        firstBookLayout.setVisibility(View.GONE);
        defaultBarLayout.setVisibility(View.VISIBLE);
        emptyDataLayout.setVisibility(View.VISIBLE);
        editBarLayout.setVisibility(View.GONE);
        editBtn.setVisibility(View.GONE);
        mGridView.setVisibility(View.GONE);
    }

    /**
     * Normal layout: it leaves edit mode and hides the first book's checkbox and mask.
     */
    private void defaultView() {
        editing = false;
        firstBookLayout.setVisibility(View.VISIBLE);
        defaultBarLayout.setVisibility(View.VISIBLE);
        emptyDataLayout.setVisibility(View.GONE);
        editBarLayout.setVisibility(View.GONE);
        editBtn.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.VISIBLE);
        fgBookShelfFistCheckBox.setVisibility(View.GONE);
        firstBookCoverMask.setVisibility(View.GONE);
    }

    /**
     * Edit layout: it shows the checkbox and mask on the first book and opens the delete bar popup
     * with the current selection count.
     */
    private void editView() {
        editing = true;
        firstBookLayout.setVisibility(View.VISIBLE);
        defaultBarLayout.setVisibility(View.GONE);
        emptyDataLayout.setVisibility(View.GONE);
        editBarLayout.setVisibility(View.VISIBLE);
        editBtn.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.VISIBLE);
        fgBookShelfFistCheckBox.setVisibility(View.VISIBLE);
        firstBookCoverMask.setVisibility(View.VISIBLE);
        if (deleteButtonPopupWindow == null) {
            deleteButtonPopupWindow = new BookshelfDeleteButtonPopupWindow(getContext(), this);
        }
        deleteButtonPopupWindow.setSelectedCount(selectedBooks.size());
        deleteButtonPopupWindow.show(mGridView, true);
    }
}
