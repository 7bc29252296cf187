/*
 * Shows the user's bookshelf: the first book fills a large header card and the rest fill a grid
 * that ends with an "add to shelf" tile, with edit, select, delete and sort modes. On first open
 * the shelf comes from a channel-based request whose books are batch-added to the local store;
 * later, a signed-in user's server list is synced into the local store and read back, and any
 * other or failed case reads the local store through loadCacheData. Each of these paths fills
 * bookInfoBeanList, rebuilds bookInfoBeanMap in dataToMap and then calls
 * buildData(BUILD_TYPE_INIT), which sets firstBook and tempBooks. Edit mode is entered by editView
 * followed by buildData(BUILD_TYPE_EDIT); selections go through itemOnSelect into selectedBooks,
 * and the delete popups call back into deleteOnClick and deleteConfirmOkOnClick. The EDIT, DONE
 * and SORT builds work on tempBooks, so an INIT build must have run before them.
 */
package com.evvera.reader.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LongSparseArray;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.evvera.reader.http.common.BookReaderFactory;
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.BookshelfByChannelRequest;
import com.evvera.reader.http.requests.PagerRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.http.services.BookshelfService;
import com.evvera.reader.http.services.ReadHistoryService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.BookshelfServiceImpl;
import com.evvera.reader.http.services.imple.ReadHistoryServiceImpl;
import com.evvera.reader.ui.activities.BookSearchActivity;
import com.evvera.reader.ui.activities.MainActivity;
import com.evvera.reader.ui.activities.ReaderActivity;
import com.evvera.reader.ui.base.BaseFragment;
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
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class BookShelfNowFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = BookShelfNowFragment.class.getName();
    /**
     * Modes for buildData: INIT rebuilds header and grid from bookInfoBeanList, EDIT and DONE
     * switch the grid items in and out of edit mode, SORT reorders by time.
     */
    private static final int BUILD_TYPE_INIT = 1;
    private static final int BUILD_TYPE_EDIT = 2;
    private static final int BUILD_TYPE_DONE = 3;
    private static final int BUILD_TYPE_SORT = 4;
    /**
     * Message codes read by mHandler; both reload through initData, and REFRESH_COMPLETE also
     * stops the swipe spinner.
     */
    private static final int REFRESH_COMPLETE = 0x110;
    private static final int DATA_CHANGE = 0x120;

    @BindView(R.id.editBtn)
    ImageView editBtn;
    @BindView(R.id.emptyDataLayout)
    LinearLayout emptyDataLayout;
    @BindView(R.id.defaultBarLayout)
    LinearLayout defaultBarLayout;
    @BindView(R.id.editBarLayout)
    LinearLayout editBarLayout;
    @BindView(R.id.selectAllBtn)
    TextView selectAllBtn;
    @BindView(R.id.sortBtn)
    TextView sortBtn;
    @BindView(R.id.doneBtn)
    TextView doneBtn;
    @BindView(R.id.firstBookLayout)
    RelativeLayout firstBookLayout;
    @BindView(R.id.fg_book_shelf_root)
    RelativeLayout rootView;
    @BindView(R.id.fgBookShelfFistCheckBox)
    CheckBox fgBookShelfFistCheckBox;
    @BindView(R.id.fgBookShelfFistCover)
    ImageView firstBookCover;
    @BindView(R.id.fg_book_shelf_f_a)
    TextView firstBookCategory;
    @BindView(R.id.fg_book_shelf_cover_mask)
    TextView firstBookCoverMask;
    @BindView(R.id.fgBookShelfFistUpdate)
    TextView updateMask;
    @BindView(R.id.fg_book_shelf_f_t)
    TextView firstBookTitle;
    @BindView(R.id.fg_book_shelf_f_p_t)
    TextView firstBookProgress;
    @BindView(R.id.fg_book_shelf_f_p_b)
    ProgressBar firstBookProgressBar;
    @BindView(R.id.fg_book_shelf_f_read_btn)
    TextView firstBookReadBtn;
    @BindView(R.id.mGridView)
    GridView mGridView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fg_book_shelf_cover)
    TextView cover;
    @BindView(R.id.fg_book_shelf_btn_go_stacks)
    TextView goToStacksBtn;
    @BindView(R.id.fg_book_shelf_search)
    ImageView searchImg;
    @BindView(R.id.fg_book_shelf_loading)
    ProgressBar loadingBar;
    @BindView(R.id.fg_book_shelf_scroll_view)
    CustomerScrollView scrollView;

    /**
     * Books keyed by id in the order dataToMap read them from bookInfoBeanList; a duplicate id
     * keeps its first position but holds the later model. deleteConfirmOkOnClick rebuilds the list
     * from the remaining values.
     */
    private Map<Long, BookshelfModel> bookInfoBeanMap = new LinkedHashMap<>();
    /**
     * Full shelf in display order; index 0 is the header book and the rest back tempBooks.
     */
    private List<BookshelfModel> bookInfoBeanList;
    /**
     * Selected books keyed by id; its size is compared with bookInfoBeanList's size to decide
     * between "全选" and "取消".
     */
    private LongSparseArray<BookshelfModel> selectedBooks = new LongSparseArray<>();
    /**
     * Sentinel tile with id -1 appended to the grid; tapping it outside edit mode switches
     * MainActivity to another tab.
     */
    private BookshelfModel lastItem;
    private BookshelfModel firstBook;
    /**
     * A subList view of bookInfoBeanList from index 1, so adding or removing lastItem through it
     * also changes bookInfoBeanList and its size.
     */
    private List<BookshelfModel> tempBooks;
    private BookAdapter bookAdapter;
    private BookshelfDeleteButtonPopupWindow deleteButtonPopupWindow = null;
    private BookshelfDeleteConfirmPopupWindow confirmPopupWindow = null;
    /**
     * Set in initView to exactly two fraction digits, so 25 shows as "25.00".
     */
    private NumberFormat numberFormat = NumberFormat.getNumberInstance();
    private Map<String, Bitmap> bitmapMap = new HashMap<>();

    private static final int LOAD_IMAGE = 0x130;
    /**
     * True only between editView and the next hideAll, emptyView or defaultView; itemOnSelect and
     * gotoReaderActivity check it.
     */
    private boolean editing = false;
    /**
     * Stays true until the first buildData hides the loading bar; while true, onStart does not
     * reload.
     */
    private volatile boolean firstRun = true;
    /**
     * Flipped after every sort, so repeated presses of the sort button alternate the direction.
     */
    private boolean orderByDesc = true;
    private boolean topBarAlpha = true;
    private BookshelfService bookshelfService;
    private ReadHistoryService readHistoryService;

    /**
     * Handler for the REFRESH_COMPLETE and DATA_CHANGE codes; each message reloads the shelf
     * through initData.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    initData();
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                case DATA_CHANGE:
                    initData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public Integer getLayoutId() {
        return R.layout.fg_book_shelf_now_layout;
    }

    @Override
    public void initView() {
        // Services must exist before any load path reaches bookshelfService.
        initService();
        // Binds the @BindView fields from root; every view access below depends on this running
        // first.
        ButterKnife.bind(this, root);
        bookAdapter = new BookAdapter(getContext());
        mGridView.setAdapter(bookAdapter);
        // The cover is a dimming overlay that deleteOnClick shows behind the delete confirmation.
        cover.setAlpha(0.2f);
        scrollView.setFocusable(false);
        // Id -1 is what getView and the grid click handler test to recognise the add tile.
        lastItem = new BookshelfModel();
        lastItem.setId(-1L);
        lastItem.setTitle("添加到书架");
        // Starts with the header, grid and empty layout hidden until the first buildData picks a
        // state.
        hideAll();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
    }

    private void initService() {
        bookshelfService = ServiceFactory.getInstance(BookshelfServiceImpl.class);
        readHistoryService = ServiceFactory.getInstance(ReadHistoryServiceImpl.class);
    }

    @Override
    public void initData() {
        // Each load path below replaces this list; the empty list only remains if no callback
        // arrives.
        bookInfoBeanList = new ArrayList<>();
        // An absent or empty flag means the shelf was never loaded; onComplete of the channel
        // request writes "false".
        String fistOpen = MySharedPreferencesUtils.getValue(getContext(), "com.evvera.reader_bookshelf_first_open");
        String channel = UmengCommon.getChannel(getContext());
        if (fistOpen == null || fistOpen.equals("")) {
            // First open: fetch the default books for this install's channel and seed the local
            // store with them.
            RetrofitClient.getInstance(getContext()).get("book.bookrackByChannel", new BookshelfByChannelRequest(channel), new MyObserver<ResponseBody>() {
                @Override
                public Context getCxt() {
                    return null;
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    try {
                        BaseResponse<List<BookshelfModel>> bookshelfResponse = GsonUtils.fromJsonList(responseBody.string(), BookshelfModel.class);
                        bookInfoBeanList = bookshelfResponse.getData();
                        // No data in the response falls back to the local store and skips the
                        // batch add.
                        if (bookInfoBeanList == null) {
                            loadCacheData();
                            return;
                        }
                        // Stamps each model with the current time as its add time, which the sort
                        // compares when a book has not been read.
                        if (bookInfoBeanList != null) for (BookshelfModel model : bookInfoBeanList) {
                            model.setAddtime(new Date().getTime());
                        }
                        // Seeds the local store so later loads and loadCacheData see these books.
                        bookshelfService.batchAdd(bookInfoBeanList);
                        dataToMap();
                        buildData(BUILD_TYPE_INIT);
                    } catch (IOException e) {
                        e.printStackTrace();
                        loadCacheData();
                    }
                }

                @Override
                public void onComplete() {
                    // Written only on completion; after onError the flag stays empty, so the next
                    // initData tries the channel request again.
                    MySharedPreferencesUtils.setValue(BookShelfNowFragment.this.getContext(), "com.evvera.reader_bookshelf_first_open", "false");
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                    loadCacheData();
                }
            });
        } else {
            // A signed-in user gets the server shelf; without a token only the local store is
            // shown.
            if (UserCommon.getTokenInfo() != null) {
                RetrofitClient.getInstance(getContext()).get("user.bookrackList", new PagerRequest(null, 10000, 1), new MyObserver<ResponseBody>() {
                    @Override
                    public Context getCxt() {
                        return BookShelfNowFragment.this.getContext();
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody baseResponse) {
                        try {
                            BaseResponse<PagerBaseResponse<BookshelfModel>> pagerBaseResponse = GsonUtils.fromJsonPager(baseResponse.string(), BookshelfModel.class);
                            if (pagerBaseResponse != null) {
                                bookInfoBeanList = pagerBaseResponse.getData().getList();
                                // The server list is merged into the local store and the displayed
                                // list is read back from it, so it reflects the store, not the raw
                                // response.
                                bookshelfService.sync(bookInfoBeanList);
                                bookInfoBeanList = bookshelfService.queryAll();
                                dataToMap();
                                buildData(BUILD_TYPE_INIT);
                            } else {
                                loadCacheData();
                            }
                        } catch (Exception e) {
                            AntLog.e(TAG, e);
                            loadCacheData();
                        }
                    }

                    @Override
                    public void onComplete() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        loadCacheData();
                    }
                });
            } else {
                loadCacheData();
            }
        }
    }

    /**
     * Shows whatever the local store holds and stops the spinner; used as the fallback by every
     * failing branch of initData.
     */
    private void loadCacheData() {
        bookInfoBeanList = bookshelfService.queryAll();
        dataToMap();
        buildData(BUILD_TYPE_INIT);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!firstRun) {
            initData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the delete confirmation and its dim cover so neither is still showing when the
        // user comes back.
        if (confirmPopupWindow != null) {
            confirmPopupWindow.show(mGridView, false);
            cover.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    /**
     * Rebuilds the id map from bookInfoBeanList, which must not be null.
     */
    private void dataToMap() {
        bookInfoBeanMap.clear();
        for (BookshelfModel bookInfoBean : bookInfoBeanList) {
            bookInfoBeanMap.put(bookInfoBean.getId(), bookInfoBean);
        }
    }

    private void buildData(int buildType) {
        // The loading bar is hidden only once, on the first build.
        if (firstRun) {
            loadingBar.setVisibility(View.GONE);
            firstRun = false;
        }
        switch (buildType) {
            case BUILD_TYPE_INIT:
                // No books shows the empty layout; firstBook and tempBooks keep their previous
                // values.
                if (bookInfoBeanList.size() == 0) {
                    emptyView();
                } else {
                    firstBook = bookInfoBeanList.get(0);
                    initFirstBook(firstBook);
                    // The view shares storage with bookInfoBeanList, so appending lastItem at the
                    // end of this case also appends it to that list.
                    tempBooks = bookInfoBeanList.subList(1, bookInfoBeanList.size());
                    // Clears edit and select flags so the grid opens out of edit mode whatever
                    // state the models carried.
                    for (BookshelfModel bean : tempBooks) {
                        bean.setEditing(false);
                        bean.setSelected(false);
                    }
                    tempBooks.add(lastItem);
                    bookAdapter.setData(tempBooks);
                    // defaultView also sets editing to false.
                    defaultView();
                }
                break;
            case BUILD_TYPE_EDIT:
                // Precondition: tempBooks ends with lastItem, as INIT and DONE leave it; removing
                // it keeps the tile out of the grid and out of bookInfoBeanList while editing.
                tempBooks.remove(tempBooks.size() - 1);
                for (BookshelfModel bean : tempBooks) {
                    bean.setEditing(true);
                }
                bookAdapter.setData(tempBooks);
                break;
            case BUILD_TYPE_DONE:
                defaultView();
                // Leaving edit mode clears flags on the grid books and puts the add tile back.
                for (BookshelfModel bean : tempBooks) {
                    bean.setEditing(false);
                    bean.setSelected(false);
                }
                tempBooks.add(lastItem);
                bookAdapter.setData(tempBooks);
                break;
            case BUILD_TYPE_SORT:
                Collections.sort(bookInfoBeanList, new Comparator<BookshelfModel>() {
                    @Override
                    public int compare(BookshelfModel o1, BookshelfModel o2) {
                        // Null times are written back to the models as 0, so the sort changes
                        // them.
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
                        // Books compare by the later of last-read and add time. For example, read
                        // 500 and added 300 gives 500. While orderByDesc is true, a larger time
                        // returns 1, so later books move towards the end. Equal times return 0.
                        return orderByDesc ? Long.compare(o1Time, o2Time) : Long.compare(o2Time, o1Time);
                    }
                });
                // The sort ran on the whole list, so the header may change to another book.
                firstBook = bookInfoBeanList.get(0);
                initFirstBook(firstBook);
                // A new view over the sorted list; no add tile is appended here and the edit flags
                // are left as they were.
                tempBooks = bookInfoBeanList.subList(1, bookInfoBeanList.size());
                bookAdapter.setData(tempBooks);
                // With times 300, 500 and 800, the first press orders them 300, 500, 800 with 300
                // in the header, and the next press gives 800, 500, 300.
                orderByDesc = !orderByDesc;
                break;
            default:
                break;
        }
        // Every build, including the empty case, scrolls back to the top.
        scrollView.smoothScrollTo(0, 0);
    }

    private void initFirstBook(BookshelfModel bookInfoBean) {
        firstBookTitle.setText(bookInfoBean.getTitle());
        firstBookCategory.setText(bookInfoBean.getAuthorName() + " | " + bookInfoBean.getCategoryName());
        // Null chapter counts are handled inside calcProgress.
        double progress = calcProgress(bookInfoBean.getSequenceNumber(), bookInfoBean.getCount());
        if (progress == 0) {
            firstBookProgress.setText("未读");
            // The button text changes only for an unread book; otherwise it keeps whatever text it
            // already had.
            firstBookReadBtn.setText("开始阅读");
        } else {
            firstBookProgress.setText("已读" + numberFormat.format(progress) + "%");
        }
        // The cast truncates, so 25.75 percent draws as 25.
        firstBookProgressBar.setProgress((int) progress);
        fgBookShelfFistCheckBox.setChecked(bookInfoBean.isSelected());

        // The update badge shows only for a positive new-chapter count; null hides it.
        if (bookInfoBean.getUpdateChapterCount() != null && bookInfoBean.getUpdateChapterCount() > 0) {
            updateMask.setVisibility(View.VISIBLE);
        } else {
            updateMask.setVisibility(View.GONE);
        }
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
                // The holder was stored as the view's tag in getView.
                BookAdapter.MyHolder myHolder = (BookAdapter.MyHolder) view.getTag();
                if (editing) {
                    if (myHolder != null) {
                        // setChecked also fires onCheckedChanged, which records the same choice;
                        // the repeated put or remove below leaves selectedBooks as it was.
                        boolean tag = !myHolder.checkBox.isChecked();
                        myHolder.checkBox.setChecked(tag);
                        myHolder.coverMask.setVisibility(tag ? View.GONE : View.VISIBLE);
                        itemOnSelect(myHolder.data, tag);
                    }
                } else {
                    // Outside edit mode the add tile switches tabs and any other item opens the
                    // reader.
                    if (myHolder.data.getId() == -1) {
                        ((MainActivity) getActivity()).changeCurrentFragment(R.id.ac_main_radio_c);
                    } else {
                        gotoReaderActivity(myHolder.data);
                    }
                }
                AntLog.i(view.getTag().toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fg_book_shelf_gv_item_cb:
                CheckBox checkBox = (CheckBox) v;
                AntLog.e(checkBox.isSelected() + "");
                itemOnSelect((BookshelfModel) v.getTag(), checkBox.isSelected());
                break;
            case R.id.fg_book_shelf_search:
                goTo(BookSearchActivity.class);
                break;
            case R.id.editBtn:
                // editView must run first: it sets editing, which itemOnSelect needs, and shows
                // the delete button popup before the grid loses its add tile.
                editView();
                buildData(BUILD_TYPE_EDIT);
                break;
            case R.id.selectAllBtn:
                // While editing, bookInfoBeanList holds the header and grid books without the
                // tile. With 5 books and 2 selected the flag is true and all are selected; with 5
                // of 5 it is false and all are cleared.
                boolean tag = selectedBooks.size() != bookInfoBeanList.size();
                // The header book is not in tempBooks, so it is selected separately.
                itemOnSelect(firstBook, tag);
                for (BookshelfModel book : tempBooks) {
                    itemOnSelect(book, tag);
                    book.setSelected(tag);
                }
                fgBookShelfFistCheckBox.setChecked(tag);
                firstBookCoverMask.setVisibility(tag ? View.GONE : View.VISIBLE);
                // Redraws the grid so the checkboxes and masks follow the new flags.
                bookAdapter.setData(tempBooks);
                break;
            case R.id.sortBtn:
                buildData(BUILD_TYPE_SORT);
                break;
            case R.id.doneBtn:
                // The DONE build runs defaultView, which ends edit mode, before the selection and
                // popups are cleared.
                buildData(BUILD_TYPE_DONE);
                clearEditStatus();
                break;
            case R.id.fgBookShelfFistCover:
                // In edit mode a tap on the header cover toggles its selection; otherwise it opens
                // the reader.
                if (editing) {
                    boolean checked = !fgBookShelfFistCheckBox.isChecked();
                    fgBookShelfFistCheckBox.setChecked(checked);
                    itemOnSelect(firstBook, checked);
                    firstBookCoverMask.setVisibility(checked ? View.GONE : View.VISIBLE);
                } else {
                    gotoReaderActivity(firstBook);
                }
                break;
            case R.id.fg_book_shelf_f_read_btn:
                gotoReaderActivity(firstBook);
                break;
            case R.id.fg_book_shelf_btn_go_stacks:
                ((MainActivity) getActivity()).changeCurrentFragment(R.id.ac_main_radio_c);
                break;
        }

    }

    /**
     * Opens the reader only outside edit mode. The book is handed over through BookReaderFactory
     * and by id; the saved chapter and position are added only when ccid is set.
     */
    private void gotoReaderActivity(BookshelfModel bookshelfModel) {
        if (!editing) {
            Intent intent = new Intent(getContext(), ReaderActivity.class);
            BookReaderFactory.setBookInfoBean(new BookInfor2BookShelfModelConvert().model2Info(bookshelfModel));
            intent.putExtra("bookID", bookshelfModel.getId());
            if (bookshelfModel.getCcid() != null) {
                intent.putExtra("bookChapter", bookshelfModel.getCcid());
                intent.putExtra("bookPosition", bookshelfModel.getPosition());
            }
            startActivity(intent);
        }
    }

    /**
     * Empties the selection, unchecks the header and closes both popups; it does not change
     * editing or the grid items' flags.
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
     * Ignored outside edit mode. Keeps the model flag and selectedBooks in step, creates the
     * delete button popup if needed and updates its count and the select-all label.
     */
    private void itemOnSelect(BookshelfModel bookInfoBean, boolean selected) {
        if (editing) {
            bookInfoBean.setSelected(selected);
            if (selected) {
                selectedBooks.put(bookInfoBean.getId(), bookInfoBean);
            } else {
                selectedBooks.remove(bookInfoBean.getId());
            }
            if (deleteButtonPopupWindow == null) {
                deleteButtonPopupWindow = new BookshelfDeleteButtonPopupWindow(getContext(), this);
            }
            deleteButtonPopupWindow.setSelectedCount(selectedBooks.size());
            // Both sizes count only real books while editing, because EDIT removed the tile from
            // the shared list.
            if (selectedBooks.size() == bookInfoBeanList.size()) {
                selectAllBtn.setText("取消");
            } else {
                selectAllBtn.setText("全选");
            }
        }
    }

    /**
     * Called from the delete button popup. With nothing selected it only shows a toast; otherwise
     * it dims the screen and shows the confirmation with the count.
     */
    public void deleteOnClick() {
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
     * Called from the confirmation popup. Removes the selected ids from the map and the local
     * store, refills bookInfoBeanList in place from the remaining map values, closes the popups
     * and rebuilds from scratch.
     */
    public void deleteConfirmOkOnClick() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < selectedBooks.size(); i++) {
            bookInfoBeanMap.remove(selectedBooks.valueAt(i).getId());
            ids.add(selectedBooks.valueAt(i).getId());
        }
        bookshelfService.deleteByIds(ids);
        // Clearing the list in place leaves the old tempBooks view stale, but the INIT build below
        // reassigns it.
        bookInfoBeanList.clear();
        bookInfoBeanList.addAll(bookInfoBeanMap.values());

        deleteConfirmCancelOnClick();
        clearEditStatus();
        buildData(BUILD_TYPE_INIT);
    }

    /**
     * Only reached from the confirmation popup, so confirmPopupWindow has already been created.
     */
    public void deleteConfirmCancelOnClick() {
        cover.setVisibility(View.GONE);
        confirmPopupWindow.show(mGridView, false);
    }

    @Override
    public void onRefresh() {
        clearEditStatus();
        initData();
    }

    /**
     * Each of the four view-state methods sets editing; this one is the state before any data has
     * arrived.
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
     * Shown when the shelf has no books.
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
     * Normal browsing: header and grid visible, header checkbox and mask hidden.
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
     * The header mask stays until the header book is selected, and the delete button popup opens
     * with the current count.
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

    /**
     * A null current counts as 0 and a null total as 100. For example, chapter 3 of 12 gives 25.0,
     * shown as "已读25.00%". A total of 0 gives 0.
     */
    private double calcProgress(Integer current, Integer totalCount) {
        if (current == null) {
            current = 0;
        }
        if (totalCount == null) {
            totalCount = 100;
        }
        if (totalCount == 0) {
            return 0;
        }
        double a = current;
        double b = totalCount;
        return (a / b) * 100;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BookAdapter.MyHolder myHolder = (BookAdapter.MyHolder) buttonView.getTag();
        myHolder.coverMask.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        itemOnSelect(myHolder.data, isChecked);
    }

    /**
     * Grid adapter over tempBooks, which it shares by reference; the fragment changes model flags
     * and calls setData to redraw.
     */
    private class BookAdapter extends BaseAdapter {

        private List<BookshelfModel> data;

        private Context context;

        BookAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Before the first setData the grid is empty.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position is used as the row id; the model id is read from the holder instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BookshelfModel bookInfo = data.get(position);
            MyHolder myHolder;
            // The add tile always gets a newly inflated view, so it carries no checkbox state or
            // listener from a recycled book view.
            if (convertView == null || bookInfo.getId() == -1) {
                myHolder = new MyHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.fg_book_shelf_gridview_item, null);
                myHolder.coverImage = convertView.findViewById(R.id.fg_book_shelf_gv_item_cover);
                myHolder.title = convertView.findViewById(R.id.fg_book_shelf_gv_item_title);
                myHolder.checkBox = convertView.findViewById(R.id.fg_book_shelf_gv_item_cb);
                myHolder.progressText = convertView.findViewById(R.id.fg_book_shelf_gv_item_pro);
                myHolder.coverMask = convertView.findViewById(R.id.fg_book_shelf_gv_item_cover_mask);
                myHolder.updateMask = convertView.findViewById(R.id.fg_book_shelf_gv_item_cb_update);
                convertView.setTag(myHolder);
            } else {
                myHolder = (MyHolder) convertView.getTag();
                // Detaches the listener before rebinding so that setChecked for the new item does
                // not fire selection for it.
                myHolder.checkBox.setOnCheckedChangeListener(null);
            }
            if (bookInfo != null) {
                if (bookInfo.getId() == -1) {
                    // The tile shows the add icon and no checkbox or progress text.
                    myHolder.coverImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_bookstore_add));
                    myHolder.checkBox.setVisibility(View.GONE);
                    myHolder.progressText.setText("");
                } else {
                    ImageLoader.loadImg(context, bookInfo.getCoverUrl(), myHolder.coverImage);
                    myHolder.checkBox.setVisibility(bookInfo.isEditing() ? View.VISIBLE : View.GONE);
                    myHolder.checkBox.setChecked(bookInfo.isSelected());
                    // The mask dims unselected books only while editing.
                    myHolder.coverMask.setVisibility(!bookInfo.isEditing() || bookInfo.isSelected() ? View.GONE : View.VISIBLE);
                    double progress = calcProgress(bookInfo.getSequenceNumber(), bookInfo.getCount());
                    if (progress == 0) {
                        myHolder.progressText.setText("未读");
                    } else {
                        myHolder.progressText.setText("已读" + numberFormat.format(progress) + "%");
                    }
                    if (bookInfo.getUpdateChapterCount() != null && bookInfo.getUpdateChapterCount() > 0) {
                        myHolder.updateMask.setVisibility(View.VISIBLE);
                    } else {
                        myHolder.updateMask.setVisibility(View.GONE);
                    }
                    // The listener is attached only after setChecked, so binding a row never
                    // triggers itemOnSelect.
                    myHolder.checkBox.setTag(myHolder);
                    myHolder.checkBox.setOnCheckedChangeListener(BookShelfNowFragment.this);
                }
                myHolder.title.setText(bookInfo.getTitle());
                // Click handlers read the bound model from here.
                myHolder.data = bookInfo;
            }
            return convertView;
        }

        public List<BookshelfModel> getData() {
            return data;
        }

        /**
         * The list is stored as given, not copied, and the grid is redrawn at once.
         */
        public void setData(List<BookshelfModel> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Views of one grid cell plus the model it currently shows.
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
}
