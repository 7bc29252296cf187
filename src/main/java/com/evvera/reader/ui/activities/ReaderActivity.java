/*
 * Drives the book reading screen: it fetches a book's table of contents, loads one chapter at a
 * time, lets a hidden text view split the chapter into pages and feeds those pages into a paged
 * ViewPager. Each chapter load starts in getChapterData, which records the direction in
 * arrowIntent; the text view's callback then replaces, appends or prepends the pages, and a
 * Handler message moves the pager. Paging past either end, tapping the side zones or pressing a
 * volume key calls loadLeftData or loadRightData, which run canReader and fall back to auto-buy or
 * the pay popup for locked chapters. The isLoading flag keeps chapter loads from overlapping,
 * while the same activity also animates the toolbars, applies reading settings, runs the recharge
 * flow, saves read history on pause and offers to shelve the book on back.
 */
package com.evvera.reader.ui.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.BookChapterBean;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.converts.BookInfor2BookShelfModelConvert;
import com.evvera.reader.beans.dbmodel.BookAutoBuyModel;
import com.evvera.reader.beans.dbmodel.BookshelfModel;
import com.evvera.reader.beans.dbmodel.ReadHistoryModel;
import com.evvera.reader.beans.gen.BookshelfModelDao;
import com.evvera.reader.beans.reader.DownloadBottomBean;
import com.evvera.reader.beans.reader.ReadPagerBean;
import com.evvera.reader.beans.reader.ReaderArrowIntent;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.BookDetailsRequest;
import com.evvera.reader.http.requests.BuyThisChpaterRequest;
import com.evvera.reader.http.requests.RechargeRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.BookContentsResponse;
import com.evvera.reader.http.response.RechargeResponse;
import com.evvera.reader.http.response.UserBalanceResponse;
import com.evvera.reader.http.services.BookAutoBuyService;
import com.evvera.reader.http.services.BookshelfService;
import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.http.services.ReadHistoryService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.BookAutoBuyServiceImpl;
import com.evvera.reader.http.services.imple.BookChapterServiceImple;
import com.evvera.reader.http.services.imple.BookCountServiceImple;
import com.evvera.reader.http.services.imple.BookInfoServiceImple;
import com.evvera.reader.http.services.imple.BookshelfServiceImpl;
import com.evvera.reader.http.services.imple.CustomerLogServiceImpl;
import com.evvera.reader.http.services.imple.ImpleServiceDataListener;
import com.evvera.reader.http.services.imple.ReadHistoryServiceImpl;
import com.evvera.reader.pay.alipay.AlipayService;
import com.evvera.reader.pay.alipay.PaymentListener;
import com.evvera.reader.pay.wxpay.WXPayService;
import com.evvera.reader.ui.base.BaseActivity;
import com.evvera.reader.ui.base.BaseFragment;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.ui.fragments.contents.BookContentsFragment;
import com.evvera.reader.ui.fragments.contents.BookMarkFragment;
import com.evvera.reader.ui.uitls.StatusBarUtils;
import com.evvera.reader.ui.uitls.StringUtils;
import com.evvera.reader.ui.uitls.ViewPagerScrolledHelper;
import com.evvera.reader.ui.views.bcviews.BcReaderTextView;
import com.evvera.reader.ui.views.bcviews.BcReaderViewAdapter1;
import com.evvera.reader.ui.views.bcviews.common.ReaderSettings;
import com.evvera.reader.ui.views.bcviews.trans.DepthPageTransformer;
import com.evvera.reader.ui.views.customer.CustomerViewPager;
import com.evvera.reader.ui.widget.BookReaderProgressBar;
import com.evvera.reader.ui.widget.LaunchPopupWindow;
import com.evvera.reader.ui.widget.PayChapterPopupWindow;
import com.evvera.reader.ui.widget.PaymentMethodPopupWindow;
import com.evvera.reader.ui.widget.ReaderSettingPopupWindow;
import com.evvera.reader.ui.widget.RechargePopupWindow;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.MySharedPreferencesUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

public class ReaderActivity extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, BookContentsFragment.BookContentsListener, RechargePopupWindow.RechargeListener, BookInfoServiceImple.BookInforServiceListener, PaymentMethodPopupWindow.PaymentOnClickListener {

    /**
     * Intent extra keys read in initView; missing extras default to 0 for the ids, the contents
     * flag and the page position.
     */
    public static final String AC_READER_BOOK_ID = "bookID";
    public static final String AC_READER_CHAPTER = "bookChapter";
    public static final String AC_READER_CONTENTS = "contents";
    public static final String AC_READER_POSITION = "bookPosition";

    private static final String TAG = ReaderActivity.class.getName();
    /**
     * Used both as the delay in milliseconds before a queued pager jump and as the message code
     * that the handler treats as a full page-list reload.
     */
    private static final int HANDLER_DELAY_TIME = 100;
    /**
     * Message code for a plain jump of the pager to msg.arg1.
     */
    private static final int HANDLER_VIEW_INDEX = 0X223;
    /**
     * Set when the activity object is constructed; onDestroy subtracts it to log the reading time
     * in whole seconds.
     */
    private long readerStart = System.currentTimeMillis();
    @BindView(R.id.ac_reader_main_drawLayout)
    DrawerLayout drawLeft;
    @BindView(R.id.ac_reader_draw_frameLayout)
    FrameLayout drawLeftHome;
    @BindView(R.id.ac_reader_draw_radioGroup)
    RadioGroup drawRadioGroup;
    @BindView(R.id.ac_reader_home_layout)
    View homeLayout;
    @BindView(R.id.ac_reader_head_layout)
    View headLayout;
    @BindView(R.id.ac_reader_head_more)
    ImageView imgMenu;
    @BindView(R.id.ac_reader_foot_layout)
    View footLayout;
    @BindView(R.id.ac_reader_obt_mask)
    View obtMask;
    /**
     * Off-screen text view that receives the raw chapter text and reports back the page strings
     * through the listener set in initListener.
     */
    @BindView(R.id.ac_reader_include_textview)
    BcReaderTextView readerTemple;
    @BindView(R.id.ac_reader_progress)
    ProgressBar mProgress;
    @BindView(R.id.ac_reader_head_tag)
    ImageView toolbarMenu;
    @BindView(R.id.ac_reader_viewpager)
    CustomerViewPager viewpager;
    /**
     * Lock that makes toolbarAnimation ignore calls until the running footer animation has ended.
     */
    private Boolean isAnimation = false;
    /**
     * Helper for contents lookups and for turning page strings into pager beans; created in
     * getLayoutId.
     */
    private BookReaderFactory bookFactory;
    /**
     * True from the start of getChapterData until the page callback, a null chapter or a network
     * error clears it; loadLeftData and loadRightData do nothing while it is set.
     */
    private Boolean isLoading = false;
    /**
     * Chapter currently shown; its sequence number is the base for finding the previous and the
     * next chapter.
     */
    private BookContentsItemBean bookContentsItemBean;
    /**
     * Candidate chapter being opened, bought or shown in the pay popup; it becomes
     * bookContentsItemBean only once it may be read or has been bought.
     */
    private BookContentsItemBean templeContentsItem;
    private ReaderSettingPopupWindow mPopupWindow;
    private FragmentManager fgManager;
    private BookContentsFragment bookContentFragment;
    private BookMarkFragment bookMarkFragment;
    /**
     * Fragment currently visible in the drawer; it is hidden before another one is shown.
     */
    private BaseFragment templeFragment;
    private BcReaderViewAdapter1 adapter;
    private Long mBookId;
    private Long mChapterId;
    /**
     * Page index within the current chapter: seeded from the intent, clamped by the handler,
     * stepped on each settled swipe and written to the read history in onPause.
     */
    private int position = 0;
    /**
     * Flag from the intent; only the value 220, together with a non-zero chapter id, routes the
     * first load through bookCatalogItemSelected.
     */
    private int isContents = 0;
    private ProgressDialog dialog;
    private BookChapterServiceImple chapterServiceImple;
    private BookCountServiceImple bookCountServiceImple;
    /**
     * Book, chapter and direction of the latest chapter request; its arrow tells the page callback
     * whether to replace (0), append (-1) or prepend (1) pages.
     */
    private ReaderArrowIntent arrowIntent;
    /**
     * Recreated at the start of each drag and null until the first one, so edge loading from
     * scrolling only works after a drag.
     */
    private ViewPagerScrolledHelper scrollHelper;
    /**
     * All pages currently in the pager, possibly spanning several chapters; null until the first
     * chapter has been paginated.
     */
    private List<ReadPagerBean> viewPagerList = null;
    private BookChapterBean bookChapterBean;
    private UserInfoBean userInfo;
    private BookAutoBuyService autoBuyService;
    /**
     * Keeps only one pay-chapter popup open; cleared when the popup reports operation 1 or after a
     * successful purchase.
     */
    private boolean payChapterPopupShow = false;
    private PayChapterPopupWindow payChapterPopupWindow;
    /**
     * Pager index at the last settled scroll, compared with the new index to step position by one
     * page.
     */
    private int currentPageItemTemp = 0;
    private BookInfoServiceImple bookInfoService;
    private BookInfoBean bookInfo;
    private CustomerLogService customerLogService;
    /**
     * Recharge amount in whole units, set from the recharge popup and sent by payNow.
     */
    private Integer payAmount = 0;
    /**
     * Payment method code: "12" goes through AlipayService and "13" through WXPayService in
     * payNow, with "12" as the default.
     */
    private String payWay = "12";
    private String orderNumber = "";
    private DownloadBottomBean payBean;

    /**
     * Runs pager moves on the main thread. A HANDLER_VIEW_INDEX message jumps without animation to
     * arg1; a HANDLER_DELAY_TIME message reloads the whole list into the adapter and jumps to
     * position after clamping it to the list, e.g. a position of 12 in a chapter of 8 pages lands
     * on page 7, and an empty list gives -1 and then 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (HANDLER_VIEW_INDEX == msg.what) {
                viewpager.setCurrentItem(msg.arg1, false);
            }
            if (HANDLER_DELAY_TIME == msg.what) {
                adapter.setData(viewPagerList);
                if (position > viewPagerList.size() - 1) {
                    position = viewPagerList.size() - 1;
                }
                if (position < 0) {
                    position = 0;
                }
                // Record the jump so the next settled swipe is measured from this index.
                currentPageItemTemp = position;
                viewpager.setCurrentItem(position, false);
            }
        }
    };


    public BcReaderViewAdapter1 getAdapter() {
        return adapter;
    }

    /**
     * Besides returning the layout, creates bookFactory and reads the logged-in user, which
     * canReader and the auto-buy check later rely on.
     */
    @Override
    public int getLayoutId() {
        bookFactory = new BookReaderFactory();
        userInfo = UserCommon.getUserInfo(this);
        return R.layout.ac_reader_main_layout;
    }

    /**
     * Reads the intent extras, binds the views and starts two loads: the book info request,
     * answered through setBookInfo, and the table of contents in getCountentData, which in turn
     * starts the first chapter load. ButterKnife.bind has to run before initViewpager touches
     * viewpager.
     */
    @Override
    public void initView() {
        autoBuyService = ServiceFactory.getInstance(BookAutoBuyServiceImpl.class);
        customerLogService = ServiceFactory.getInstance(CustomerLogServiceImpl.class);
        mBookId = getIntent().getLongExtra(AC_READER_BOOK_ID, 0);
        mChapterId = getIntent().getLongExtra(AC_READER_CHAPTER, 0);
        isContents = getIntent().getIntExtra(AC_READER_CONTENTS, 0);
        position = getIntent().getIntExtra(AC_READER_POSITION, 0);
        ButterKnife.bind(this);
        dialog = new ProgressDialog(this);
        mPopupWindow = new ReaderSettingPopupWindow(this);
        bookInfoService = new BookInfoServiceImple(this, this);
        bookInfoService.getBookInfor(mBookId);

        initViewpager();
        initDataCoponent();
        getCountentData();
    }

    private void showProgress(boolean show) {
        if (show) {
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the chapter service used by getChapterData; getCountentData builds its own contents
     * service instance.
     */
    private void initDataCoponent() {
        chapterServiceImple = new BookChapterServiceImple();
        bookCountServiceImple = new BookCountServiceImple();
    }

    /**
     * Over-scroll glow is disabled and DepthPageTransformer animates the page turns.
     */
    private void initViewpager() {
        adapter = new BcReaderViewAdapter1(this);
        viewpager.setAdapter(adapter);
        viewpager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewpager.setPageTransformer(true, new DepthPageTransformer());
    }

    /**
     * Registers myReceiver for battery and time-tick broadcasts, unregistered again in onDestroy,
     * and adds the contents fragment to the drawer frame as the visible one. The bookmark fragment
     * is created here but not added in this transaction.
     */
    @Override
    public void initData() {
        IntentFilter mfilter = new IntentFilter();
        mfilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        mfilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(myReceiver, mfilter);
        AntLog.e(TAG, "系统亮度为==" + this.getWindow().getAttributes().screenBrightness);

        fgManager = getSupportFragmentManager();
        bookContentFragment = new BookContentsFragment();
        bookContentFragment.setBookIdAntChapterId(mBookId, 0L);
        bookContentFragment.setListener(this);
        bookMarkFragment = new BookMarkFragment();
        templeFragment = bookContentFragment;
        FragmentTransaction fragmentTransaction = fgManager.beginTransaction();
        fragmentTransaction.add(R.id.ac_reader_draw_frameLayout, templeFragment);
        fragmentTransaction.commit();
    }


    /**
     * Callback of bookInfoService; until it runs, canReader skips the book's monthly flag and
     * onDestroy logs no reading time.
     */
    @Override
    public void setBookInfo(BookInfoBean bookInfo) {
        this.bookInfo = bookInfo;
    }

    /**
     * Wires the tap mask, the paginating text view, the drawer tabs, the pager's scroll tracking
     * and its three tap zones.
     */
    @Override
    public void initListener() {
        obtMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarAnimation(true);
            }
        });
        // Apply the current reader settings to the hidden text view before it paginates any
        // chapter.
        ReaderSettings.setTextView(readerTemple);

        readerTemple.setListener(new BcReaderTextView.BcReaderListener() {

            // Receives the page strings of the chapter just set on readerTemple and merges them
            // into viewPagerList according to arrowIntent's arrow. bookContentsItemBean already
            // points at the requested chapter, so its title labels the new pages.
            @Override
            public void getData(List<String> data) {

                if (data != null && arrowIntent != null) {

                    List<ReadPagerBean> list = bookFactory.convertString2ReaderPagerBean(bookContentsItemBean.getTitle(), data, arrowIntent.getArrow());
                    switch (arrowIntent.getArrow()) {
                        // Next chapter: append after the existing pages unless the last page
                        // titles already match, which skips a repeated load of the same chapter.
                        // The delayed jump of one page forward reaches the new chapter's first
                        // page when the reader was on the last page, and position restarts at 0
                        // for that chapter.
                        case -1:
                            if (viewPagerList == null) {
                                viewPagerList = list;
                            } else {

                                if (!viewPagerList.get(viewPagerList.size() - 1).getTitle().equals(list.get(list.size() - 1).getTitle())) {
                                    viewPagerList.addAll(list);
                                }
                            }
                            adapter.setData(viewPagerList);
                            Message message = Message.obtain();
                            message.what = HANDLER_VIEW_INDEX;
                            message.arg1 = viewpager.getCurrentItem() + 1;
                            handler.sendMessageDelayed(message, HANDLER_DELAY_TIME);
                            position = 0;
                            break;
                        // Jump or first load: replace all pages and let the handler clamp position
                        // and jump there, so the position taken from the intent reopens on the
                        // same page.
                        case 0:
                            viewPagerList = list;
                            handler.sendEmptyMessage(HANDLER_DELAY_TIME);
                            currentPageItemTemp = 0;
                            break;

                        // Previous chapter: prepend its pages unless the first titles already
                        // match, then jump to its last page. For example, 5 new pages in front of
                        // 10 old ones give 15 pages and a jump to index 4, which also becomes
                        // position and the settled index. With no pages yet, nothing is merged.
                        case 1:
                            if (viewPagerList != null && !viewPagerList.get(0).getTitle().equals(list.get(0).getTitle())) {
                                int viapterIndex = list.size();
                                list.addAll(viewPagerList);
                                viewPagerList = list;
                                adapter.setData(viewPagerList);
                                Message message1 = Message.obtain();
                                message1.what = HANDLER_VIEW_INDEX;
                                message1.arg1 = viapterIndex - 1;
                                handler.sendMessageDelayed(message1, HANDLER_DELAY_TIME);
                                position = viapterIndex - 1;
                                currentPageItemTemp = viapterIndex - 1;
                            }
                            break;
                        default:
                            break;
                    }
                    // The load ends here in every branch, also when case 1 merged nothing.
                    showProgress(false);
                    isLoading = false;
                } else {
                    AntLog.i(TAG, " load book chapter data error");
                }

            }
        });


        // Switches the drawer between contents and bookmarks by hiding the fragment shown now and
        // showing the chosen one; templeFragment tracks the visible one.
        drawRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.ac_reader_draw_radio_contents:
                        AntLog.i(TAG, "book Contents");
                        FragmentTransaction transaction1 = fgManager.beginTransaction();
                        transaction1.hide(templeFragment);
                        templeFragment = bookContentFragment;
                        transaction1.show(templeFragment);
                        transaction1.commit();
                        break;
                    case R.id.ac_reader_draw_radio_mark:
                        AntLog.i(TAG, "book mark");
                        FragmentTransaction transaction2 = fgManager.beginTransaction();
                        transaction2.hide(templeFragment);
                        // 书签
                        templeFragment = bookMarkFragment;
                        transaction2.show(templeFragment);
                        transaction2.commit();
                        break;
                }
            }
        });


        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int status = 0;

            // Feeds each scroll step to the helper created at the start of the last drag.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (scrollHelper != null) {
                    scrollHelper.setData(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                switch (state) {
                    // When the pager settles, step position by one page in the direction the index
                    // moved, store the new index, and ask the helper, through isToLeft and
                    // isToRight with the last index, whether to load the previous or the next
                    // chapter.
                    case ViewPager.SCROLL_STATE_IDLE:

                        if (viewpager.getCurrentItem() < currentPageItemTemp) {
                            position--;
                        } else if (viewpager.getCurrentItem() > currentPageItemTemp) {
                            position++;
                        }

                        currentPageItemTemp = viewpager.getCurrentItem();
                        if (scrollHelper != null) {
                            if (scrollHelper.isToLeft()) {

                                loadLeftData();
                            }
                            if (adapter.getData() != null && scrollHelper.isToRight(adapter.getData().size() - 1)) {
                                // 加载下一章节
                                loadRightData();
                            }
                        }

                        break;
                    // A fresh helper per drag, so offsets from an earlier gesture do not count.
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        scrollHelper = new ViewPagerScrolledHelper();
                        break;

                    case ViewPager.SCROLL_STATE_SETTLING:
                    default:
                        break;

                }
            }
        });

        // A center tap reveals the toolbars; left and right taps turn a page.
        viewpager.setCustomerListener(new CustomerViewPager.CustomerListener() {
            @Override
            public void centerOnClick() {
                AntLog.i("center onclick");
                toolbarAnimation(false);
            }

            @Override
            public void leftOnClick() {
                AntLog.i("left onclick");
                fingerLeftOnClick();
            }

            @Override
            public void rightOnClick() {
                AntLog.i("right onclick");
                fingerRightOnClick();
            }
        });
    }


    /**
     * Turns back one page with animation, or, on the first page of the list, asks for the previous
     * chapter. The volume-up key calls this too.
     */
    public void fingerLeftOnClick() {

        if (viewpager != null) {
            int currentItemIndex = viewpager.getCurrentItem();
            if (currentItemIndex > 0) {
                viewpager.setCurrentItem(currentItemIndex - 1, true);
            } else {
                loadLeftData();
            }
        }

    }

    /**
     * Turns forward one page, or, on the last page of the list, asks for the next chapter. The
     * volume-down key calls this too.
     */
    public void fingerRightOnClick() {

        if (viewpager != null) {
            int currentItemIndex = viewpager.getCurrentItem();
            if (currentItemIndex < viewpager.getAdapter().getCount() - 1) {
                viewpager.setCurrentItem(currentItemIndex + 1, true);
            } else {
                loadRightData();
            }
        }

    }


    /**
     * Consumes both volume keys on press so the system volume does not change; the page turn
     * happens in onKeyUp.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Volume up turns back and volume down turns forward. Key code 4 is the back key; it runs
     * onBackPressed and is consumed by the final return.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                AntLog.i(TAG, "keyCode=" + keyCode + ",  volume up");
                fingerLeftOnClick();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                AntLog.i(TAG, "keyCode=" + keyCode + ",  volume down");
                fingerRightOnClick();
                return true;
            case 4:
                AntLog.i(TAG, "keycode=" + keyCode + ",   back");
                onBackPressed();
                break;

            default:
                return super.onKeyUp(keyCode, event);
        }
        return true;
    }


    /**
     * Opens the previous chapter unless a load is running or no chapter is shown. Sequence numbers
     * serve as 1-based positions in the cached contents list, so the chapter with sequence 5 finds
     * its predecessor at list index 3. A readable chapter loads with arrow 1 (prepend), a locked
     * one opens the pay popup, and sequence 1 or lower only shows a toast.
     */
    public void loadLeftData() {
        if (!isLoading && bookContentsItemBean != null) {
            AntLog.i(TAG, "toLoad left data");
            int index = bookContentsItemBean.getSequenceNumber();

            if (index <= 1) {
                AntToast.show("已经是第一章了");
            } else {
                int startIndex = index - 2;
                BookContentsItemBean beanItem = BookReaderFactory.getBookContentsResponse().getList().get(startIndex);
                if (beanItem == null) {
                    AntLog.i(TAG, "数据为空");
                } else {
                    templeContentsItem = beanItem;
                    // Arrow 1 marks a prepend for the page callback, and buyThisChapter reuses it
                    // if this chapter is bought first.
                    templeContentsItem.setArrow(1);
                    if (canReader(templeContentsItem)) {
                        bookContentsItemBean = templeContentsItem;
                        bookFactory.setStartIndex(startIndex);
                        AntLog.i("data index=" + startIndex);
                        getChapterData(mBookId, beanItem.getId(), bookContentsItemBean.getArrow());
                    } else {
                        showChapterGetPopupWindow();
                    }
                }
            }
        }
    }

    /*判断是否可以阅读*/
    public boolean canReader(BookContentsItemBean templeContentsItem) {
        // Copies the book's monthly flag and the user's VIP type and rate onto the item, then lets
        // the factory decide; without book info or user these fields keep whatever the item
        // already held.
        if (bookInfo != null) {
            templeContentsItem.setBookVip(bookInfo.getMonthlyAllowed());
        }

        if (userInfo != null) {
            templeContentsItem.setUserVip(userInfo.getVipType());
            templeContentsItem.setVipRate(userInfo.getVipRate());
        }

        return BookReaderFactory.whetherCountItemToReader(templeContentsItem);
    }

    /**
     * Opens the next chapter: getByIndex with the current 1-based sequence number yields the
     * following entry. A readable chapter loads with arrow -1 (append). A locked one is bought
     * automatically when the book's auto-buy record is on and the fetched balance is strictly
     * above the VIP-discounted price; otherwise, or when the balance request fails, the pay popup
     * opens. Any exception in the block is printed and the turn is dropped.
     */
    public void loadRightData() {

        if (!isLoading) {
            AntLog.i(TAG, "toLoad right data");
            try {
                BookAutoBuyModel bookAutoBuyModel = autoBuyService.queryById(bookInfo.getCbid());
                templeContentsItem = bookFactory.getByIndex(bookContentsItemBean.getSequenceNumber());
                if (templeContentsItem != null) {
                    templeContentsItem.setArrow(-1);
                    if (canReader(templeContentsItem)) {
                        bookContentsItemBean = templeContentsItem;
                        getChapterData(mBookId, bookContentsItemBean.getId(), bookContentsItemBean.getArrow());
                    } else {
                        if (bookAutoBuyModel != null && bookAutoBuyModel.isAutoBuy()) {
                            UserCommon.getUserBalance(this, new UserCommon.UserBalanceListener() {
                                @Override
                                public void UserBalance(UserBalanceResponse response) {
                                    int discountPrice = UserCommon.getVipRatePrice(templeContentsItem.getAmount(), userInfo.getVipRate());
                                    // A balance exactly equal to the discounted price is not
                                    // enough and falls through to the popup.
                                    if (response.getBalance() > discountPrice) {
                                        buyThisChapter(true);
                                    } else {
                                        showChapterGetPopupWindow();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showChapterGetPopupWindow();
                                }

                            });
                        } else {
                            showChapterGetPopupWindow();
                        }
                    }
                } else {
                    // A null entry is logged as the end of the book.
                    AntLog.i("已经是最后一章了");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtils.showStatueBar(this, false);
    }

    /**
     * Opens book details with a BookInfoBean that carries only the book id, when the factory's
     * cached book has an id; this item counts as handled either way, while other items return
     * false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean flage = true;
        switch (item.getItemId()) {
            case R.id.ac_reader_toolbar_menu_bookDetails:
                if (BookReaderFactory.getBookInfoBean().getCbid() != null) {
                    AntLog.i(TAG, "bookDetails");
                    Intent bookIntent = new Intent(this, BookDetailActivity.class);
                    BookInfoBean parame = new BookInfoBean();
                    parame.setCbid(mBookId);
                    bookIntent.putExtra("BOOK_INFO", parame);
                    startActivity(bookIntent);

                }
                break;

            default:
                flage = false;
        }
        return flage;
    }

    /**
     * Opens or closes the left drawer that holds the contents and bookmark fragments.
     */
    public void openDrawLayout(boolean open) {
        if (open) {
            drawLeft.openDrawer(Gravity.LEFT);
        } else {
            drawLeft.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * The pager doubles as the anchor view for the popups this activity shows.
     */
    public ViewPager getViewPger() {
        return viewpager;
    }


    /**
     * Last chapter body received by getChapterData; null before the first chapter arrives.
     */
    public BookChapterBean getBookChapterBean() {
        return bookChapterBean;
    }

    /**
     * Handles the toolbar buttons in two switches, then unconditionally calls
     * toolbarAnimation(true), so every click ends with the toolbars sliding away.
     */
    @Override
    public void onClick(View v) {
        AntLog.i(TAG, "onClick id=" + v.getId());

        switch (v.getId()) {
            case R.id.ac_reader_head_more:

                Intent intent = new Intent(this, BookDetailActivity.class);
                intent.putExtra("BOOK_ID", mBookId);
                startActivity(intent);

                break;

        }
        switch (v.getId()) {
            case R.id.ac_reader_head_img_back:
                onBackPressed();
                break;
            case R.id.ac_reader_head_download:
                // 小说下载
                toDownLoadActivity(false);
                break;
            case R.id.ac_reader_foot_book_conent:
                drawLeft.openDrawer(Gravity.LEFT);
                break;
            case R.id.ac_reader_foot_book_progress:
                BookReaderProgressBar progress = new BookReaderProgressBar(ReaderActivity.this);// 阅读进度和调整阅读进度
                progress.show(homeLayout, true);
                break;
            case R.id.ac_reader_foot_book_setting:
                // 设置
                mPopupWindow.show(true);
                break;
            case R.id.ac_reader_foot_book_neight:
                // 夜间模式
                AntLog.i(TAG, "Night model");
                // Night mode toggles between 1 and -1; any stored value other than 1 switches to
                // 1.
                setNightModel(ReaderSettings.setting.getNightModel() == 1 ? -1 : 1);
                break;
        }

        toolbarAnimation(true);
    }


    /**
     * Opens the download-and-pay screen for this book; with handleResponse the result comes back
     * under request code 101.
     */
    public void toDownLoadActivity(boolean handleResponse) {
        Intent downloadIntent = new Intent(ReaderActivity.this, DownloadAndPayActivity.class);
        downloadIntent.putExtra("bookId", mBookId);
        if (handleResponse) {
            startActivityForResult(downloadIntent, 101);
        } else {
            startActivity(downloadIntent);
        }
    }


    /**
     * Called with a 1-based catalog position, which getByIndex(position - 1) turns into the list
     * entry. A readable chapter replaces all pages (arrow 0) and restarts at its first page; a
     * locked one opens the pay popup.
     */
    @Override
    public void bookCatalogItemSelected(int position, BookContentsItemBean bean) {

        AntLog.i(TAG, "book catalog position=" + position);
        templeContentsItem = bookFactory.getByIndex(position - 1);
        if (templeFragment != null) {
            templeContentsItem.setArrow(0);
            if (canReader(templeContentsItem)) {
                bookContentsItemBean = templeContentsItem;
                getChapterData(mBookId, templeContentsItem.getId(), bookContentsItemBean.getArrow());
                this.position = 0;
            } else {
                showChapterGetPopupWindow();
            }
        }
    }


    /**
     * Shows the buy popup for templeContentsItem. Without network nothing happens; a logged-out
     * user gets a toast and is sent to LoginActivity with request code 222; otherwise the popup
     * opens only if none is already showing.
     */
    public void showChapterGetPopupWindow() {

        if (AppNetWorkUtils.toastNetwrokAvailable(this)) {
            if (!UserCommon.isLogin()) {
                AntToast.show(resources.getString(R.string.reader_to_login_message));
                goTo(LoginActivity.class, 222);
            } else if (!payChapterPopupShow) {
                payChapterPopupWindow = new PayChapterPopupWindow(this, bookInfo);
                payChapterPopupWindow.setCountItemData(templeContentsItem);
                payChapterPopupWindow.show(getViewPger(), true);
                payChapterPopupWindow.setOperateListener(new PayChapterPopupWindow.OperateListener() {
                    @Override
                    public void onOperation(int operateType) {
                        switch (operateType) {
                            case 1:
                                payChapterPopupShow = false;
                                break;
                        }
                    }
                });
                payChapterPopupShow = true;
            }
        }

    }

    /**
     * Fetches the table of contents, caches it in BookReaderFactory for the contents fragment and
     * the later index lookups, and picks the starting chapter: the factory's next entry, replaced
     * by the intent's chapter id when that id is in the list. An empty list loads nothing, and
     * exceptions are only logged.
     */
    private void getCountentData() {
        showProgress(true);
        new BookCountServiceImple().getNetContentsData(this, mBookId, new ImpleServiceDataListener<BookContentsResponse>() {
            @Override
            public void getData(BookContentsResponse data) {
                try {
                    if (data.getList() != null && !data.getList().isEmpty()) {
                        BookReaderFactory.setBookContentsResponse(data);
                        BookReaderFactory.getBookContentsResponse().setId(mBookId);
                        bookContentFragment.getData();
                        bookContentsItemBean = bookFactory.getNext();

                        if (mChapterId != null && mChapterId != 0) {
                            BookContentsItemBean countItemById = getCountItemById(data.getList(), mChapterId);
                            if (countItemById != null) {
                                bookContentsItemBean = countItemById;
                            }
                        }
                        if (bookContentsItemBean != null && bookContentsItemBean.getId() != null) {
                            bookContentsItemBean.setArrow(0);
                            // With flag 220 and a chapter id, the catalog path runs, which checks
                            // canReader and resets position to 0; the other path loads the chosen
                            // chapter directly and keeps the intent's position.
                            if (isContents == 220 && mChapterId != null && mChapterId != 0) {
                                bookCatalogItemSelected(BookReaderFactory.bookContentsItemBean.getSequenceNumber(), BookReaderFactory.bookContentsItemBean);
                            } else {
                                getChapterData(mBookId, bookContentsItemBean.getId(), bookContentsItemBean.getArrow());
                            }
                        } else {
                            AntLog.i(TAG, "章节Id为空不能进入到阅读界面");
                        }
                    }
                } catch (Exception e) {
                    AntLog.e(TAG, e.getMessage());
                }
            }

            @Override
            public void error() {
                AntLog.e(TAG, "network is error");
            }
        });
    }


    /**
     * Linear search by id that returns the first match, skipping null entries; returns null when
     * either argument is null or nothing matches.
     */
    public BookContentsItemBean getCountItemById(List<BookContentsItemBean> list, Long contentsId) {
        if (list != null && contentsId != null) {
            int n = list.size();
            for (int i = 0; i < n; i++) {
                BookContentsItemBean bean = list.get(i);
                if (bean != null && (contentsId.longValue() == bean.getId().longValue())) {
                    return bean;
                }
            }
        } else {
            return null;
        }
        return null;
    }


    /**
     * Starts loading one chapter: sets isLoading, shows progress, records the direction in
     * arrowIntent and requests the chapter text. The text goes to showChapterData and the pages
     * arrive later in readerTemple's callback; a null body or an error just ends the load. A null
     * or zero book id only shows an error toast.
     */
    public void getChapterData(Long bookId, Long chapterId, int flage) {
        isLoading = true;
        showProgress(true);
        if (bookId != null && bookId != 0) {
            arrowIntent = new ReaderArrowIntent(bookId, chapterId, flage);
            BookDetailsRequest request = new BookDetailsRequest();
            request.setId(chapterId);
            request.setCbid(bookId);
            chapterServiceImple.getBookChapterDataByBookIdAndChapterId(this, request, new ImpleServiceDataListener<BookChapterBean>() {
                @Override
                public void getData(BookChapterBean data) {
                    if (data != null) {
                        bookChapterBean = data;
                        showChapterData(bookChapterBean);
                    } else {
                        isLoading = false;
                        showProgress(false);
                    }
                }

                @Override
                public void error() {
                    AntLog.e(TAG, "get data error");
                    isLoading = false;
                    showProgress(false);
                }
            });
        } else {
            AntToast.show(resources.getString(R.string.ac_reader_data_error_tip));
        }
    }

    /**
     * Hands non-empty text to the hidden text view for pagination, then broadcasts the current
     * chapter's sequence number under the contents action, also when the text was empty.
     */
    private void showChapterData(BookChapterBean data) {
        String content = data.getContent();
        if (!StringUtils.isEmpty(content)) {
            readerTemple.setDisPlayData(content);
        }

        Intent intent = new Intent("com.evvera.reader.ui.fragments.contents.BookContentsFragment.content.intent");
        Integer sequenceNumber = bookContentsItemBean.getSequenceNumber();
        intent.putExtra("book_chapter_sequence", sequenceNumber);
        sendBroadcast(intent);
    }


    /**
     * Buys templeContentsItem. Codes 200 and 20025 mark the entry at sequence minus one as bought
     * in the cached contents, refresh the contents fragment, call the popup's show with false and
     * load the chapter with the arrow its caller set, so its pages still merge in the right
     * direction; a manual purchase also gets a toast. Code 20021 reopens the pay popup, and other
     * codes are ignored.
     */
    public void buyThisChapter(final boolean isAutoBuy) {

        BuyThisChpaterRequest request = new BuyThisChpaterRequest();
        request.setCbid(mBookId);
        request.setSimpleCcids(templeContentsItem.getId());
        RetrofitClient.getInstance(this).post("pay.buychapters", request, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        BaseResponse<List<Long>> buyResponse = GsonUtils.fromJsonList(responseBody.string(), Long.class);
                        if (buyResponse != null) {
                            if (200 == buyResponse.getCode() || 20025 == buyResponse.getCode()) {
                                ((BookContentsItemBean) BookReaderFactory.getBookContentsResponse().getList().get(templeContentsItem.getSequenceNumber() - 1)).setIsBuy(1);
                                BookReaderFactory.setBookContentsResponse(BookReaderFactory.getBookContentsResponse());
                                bookContentFragment.updata();
                                if (payChapterPopupWindow != null) {
                                    payChapterPopupWindow.show(getViewPger(), false);
                                }

                                payChapterPopupShow = false;
                                bookContentsItemBean = templeContentsItem;
                                getChapterData(mBookId, bookContentsItemBean.getId(), bookContentsItemBean.getArrow());
                                if (!isAutoBuy) {
                                    AntToast.show(resources.getString(R.string.buy_chapter_successful));
                                }
                            } else if (20021 == buyResponse.getCode()) {
                                showChapterGetPopupWindow();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {
                AntLog.i(TAG, "onComplete");
            }

            @Override
            public void onError(@NonNull Throwable e) {
                AntLog.e(TAG, e.getMessage());
            }
        });

    }


    /**
     * Builds a translation in fractions of the view's own size, e.g. Y from 0 to -1 slides a view
     * up by its full height, with the fast duration and a decelerating curve.
     */
    private TranslateAnimation getTransLate(float fromX, float toX, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, fromX, TranslateAnimation.RELATIVE_TO_SELF, toX, TranslateAnimation.RELATIVE_TO_SELF, fromY, TranslateAnimation.RELATIVE_TO_SELF, toY);
        animation.setDuration(resources.getInteger(R.integer.animationFast));
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    /**
     * true removes the mask, slides the header up and the footer down and hides them; false brings
     * them back together with the mask. Visibility changes at once and the slide only animates it;
     * the footer's end callback releases isAnimation, so calls in between are ignored.
     */
    private void toolbarAnimation(boolean show) {
        if (!isAnimation) {
            isAnimation = true;
            AntLog.i(TAG, "show=" + show);
            if (show) {
                obtMask.setVisibility(View.GONE);
                StatusBarUtils.showStatueBar(this, show ? false : true);
                headLayout.startAnimation(getTransLate(0f, 0f, 0f, -1f));
                headLayout.setVisibility(View.GONE);
                TranslateAnimation animation = getTransLate(0f, 0f, 0f, 1f);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isAnimation = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                footLayout.startAnimation(animation);
                footLayout.setVisibility(View.GONE);
            } else {
                obtMask.setVisibility(View.VISIBLE);
                StatusBarUtils.showStatueBar(this, show ? false : true);
                headLayout.startAnimation(getTransLate(0f, 0f, -1f, 0f));
                headLayout.setVisibility(View.VISIBLE);
                TranslateAnimation animation = getTransLate(0f, 0f, 1f, 0f);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isAnimation = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                footLayout.startAnimation(animation);
                footLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Flips between portrait and landscape and returns true only when it asked for landscape.
     */
    public boolean changeLanscape() {
        boolean flage = false;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            flage = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        return flage;
    }

    /**
     * Sizes below 0 or above 100 are ignored. Otherwise the size is stored in the shared settings,
     * applied to the hidden text view and to the adapter's pages, and saved with setConfig.
     */
    public void setTextSize(float textSize) {
        if (textSize < 0 || textSize > 100) {
            return;
        }
        AntLog.i(TAG, "set textsize==" + textSize);
        ReaderSettings.setting.setTextSize(textSize);
        ReaderSettings.setTextView(readerTemple);
        readerTemple.setTextSize(textSize);
        readerTemple.setTextSize(textSize);
        adapter.setTextSize(textSize);
        ReaderSettings.setConfig(this);
    }

    /**
     * Stores the mode, lets the adapter redraw its pages and saves the settings.
     */
    public void setNightModel(int model) {
        ReaderSettings.setting.setNightModel(model);
        adapter.setNightModel(model);
        ReaderSettings.setConfig(this);
    }

    /**
     * Logs whole seconds spent in the reader, e.g. 125300 ms since readerStart gives 125, but only
     * when the book info has arrived; then unregisters the receiver registered in initData.
     */
    @Override
    protected void onDestroy() {
        if (bookInfo != null) {
            customerLogService.writeReadTimeLog(bookInfo.getCbid(), Long.valueOf((System.currentTimeMillis() - readerStart) / 1000).intValue());
        }
        unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    /**
     * Saves a read-history record with this book, the current chapter and the page position on
     * every pause. While bookContentsItemBean is still null the record cannot be built; the
     * exception is printed and nothing is saved.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            ReadHistoryService readHistoryService = ServiceFactory.getInstance(ReadHistoryServiceImpl.class);
            ReadHistoryModel readModel = new ReadHistoryModel();
            readModel.setId(mBookId);
            readModel.setAuthorName(BookReaderFactory.getBookInfoBean().getAuthorName());
            readModel.setCategoryName(bookContentsItemBean.getTitle());
            readModel.setCcid(bookContentsItemBean.getId());
            readModel.setCount(BookReaderFactory.getBookContentsResponse().getList().size());
            readModel.setCoverUrl(BookReaderFactory.getBookInfoBean().getCoverUrl());
            readModel.setPosition(position);
            readModel.setSequenceNumber(bookContentsItemBean.getSequenceNumber());
            readModel.setTitle(BookReaderFactory.getBookInfoBean().getTitle());
            readModel.setLatelyReadTime(new Date().getTime());
            readHistoryService.add(readModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //系统电量
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        // Stores the battery percentage in ReaderSettings.batteryLevel as level over scale times
        // 100, e.g. 45 of 100 gives 45. Time-tick broadcasts also arrive here but change nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                Log.e(TAG, Intent.ACTION_BATTERY_CHANGED);
                intent.getIntExtra("level", 0);
                int levelss = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                ReaderSettings.batteryLevel = (int) ((levelss * 1.0f / scale * 1.0f) * 100f);
            }
        }
    };

    /**
     * If the book is not on the shelf yet, asks whether to add it before leaving; otherwise
     * finishes at once.
     */
    @Override
    public void onBackPressed() {
        try {
            if (saveChapterInfoToDB()) {
                exitDialog();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Returns true when no bookshelf row has this book id, meaning the exit dialog should be
     * shown. A failing query is swallowed and counts as false, so the activity just finishes.
     */
    public boolean saveChapterInfoToDB() {
        boolean flage = false;
        BookshelfModelDao dao = MyApplication.getDaoSession().getBookshelfModelDao();
        try {
            List<BookshelfModel> list = dao.queryBuilder().where(BookshelfModelDao.Properties.Id.eq(mBookId)).limit(1).build().list();
            if (list == null || list.isEmpty()) {
                flage = true;
            }
        } catch (Exception e) {
        }
        return flage;
    }

    /**
     * Both buttons finish the activity; only the positive one first adds the book to the shelf.
     */
    public void exitDialog() {
        new AlertDialog.Builder(this).setTitle(resources.getString(R.string.reader_dialog_title)).setMessage(resources.getString(R.string.reader_dialog_message)).setPositiveButton(resources.getString(R.string.reader_dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addBook2Db();
                finish();
            }
        }).setNegativeButton(resources.getString(R.string.reader_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }


    /**
     * Converts the factory's cached book info into a shelf model and stores it; when any step
     * throws, no success toast is shown.
     */
    public void addBook2Db() {
        try {
            BookshelfService bookshelfService = ServiceFactory.getInstance(BookshelfServiceImpl.class);
            BookshelfModel model = new BookInfor2BookShelfModelConvert().bean2Model(BookReaderFactory.getBookInfoBean());
            bookshelfService.add(model);
            AntToast.show(resources.getString(R.string.reader_add_book_successful));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * First step of the recharge flow: shows the recharge options for payBeans with this activity
     * as listener, resetting payAmount until an amount is picked.
     */
    public void showPayItemSelectedPopupWindow(final DownloadBottomBean payBeans) {

        RechargePopupWindow rechargePopupWindow = new RechargePopupWindow(this);
        rechargePopupWindow.getPopupWindow().setOutsideTouchable(true);
        rechargePopupWindow.setBlackBackground();
        payAmount = 0;
        rechargePopupWindow.setListener(this);
        // 设置整包下载价格
        rechargePopupWindow.setPayBean(payBeans);
        rechargePopupWindow.show(getViewPger(), true);
    }

    /**
     * Second step: keeps the chosen amount cut to an int, so 12.9 becomes 12, and shows the
     * payment method popup.
     */
    @Override
    public void showPayChannelWindow(double data) {

        payAmount = (int) data;
        PaymentMethodPopupWindow payment = new PaymentMethodPopupWindow(this);
        payment.getPopupWindow().setOutsideTouchable(true);
        payment.setBlackBackground();
        payment.setListener(this);
        payment.show(getViewPger(), true);
    }

    /**
     * Third step: stores the chosen method code and starts the recharge.
     */
    @Override
    public void onPaymentItemClickListener(String payMent) {
        payWay = payMent;
        payNow();
    }


    /**
     * Sends a recharge request for payAmount: "12" sets channel 1 and "13" channel 2, both with
     * type 2, and any other code sets neither. When the response carries an order number it is
     * kept in orderNumber and the matching payment service is started with the response data.
     */
    public void payNow() {

        RechargeRequest request = new RechargeRequest();

        if (payWay.equals("12")) {
            request.setChannel(1);
            request.setType(2);
        }

        if (payWay.equals("13")) {
            request.setChannel(2);
            request.setType(2);
        }

        request.setMoney(payAmount.intValue());

        String requestStr = gson.toJson(request);
        AntLog.i(TAG, "request json==" + requestStr);
        RetrofitClient.getInstance(this).post("user.recharge", request, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        final BaseResponse<RechargeResponse> rechargeResponseBaseResponse = GsonUtils.fromJsonObject(responseBody.string(), RechargeResponse.class);
                        if (rechargeResponseBaseResponse != null)
                            AntLog.i(TAG, "data==" + gson.toJson(rechargeResponseBaseResponse));
                        if (rechargeResponseBaseResponse.getData() != null) {
                            RechargeResponse data = rechargeResponseBaseResponse.getData();
                            if (data.getOrderNumber() != null) {
                                orderNumber = data.getOrderNumber();
                                if (payWay.equals("12")) {
                                    toPay(data);
                                }
                                if (payWay.equals("13")) {
                                    WXPayService appWxPay = new WXPayService(ReaderActivity.this);
                                    appWxPay.wxPay(data);
                                }
                            }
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
     * Passes the recharge response to AlipayService and only toasts the outcome of the payment.
     */
    private void toPay(RechargeResponse data) {
        AlipayService alipayService = new AlipayService(this);
        alipayService.setResponse(data);
        alipayService.aliPay(new PaymentListener() {
            @Override
            public void onCancel() {
                AntToast.show(resources.getString(R.string.pay_cancel));
            }

            @Override
            public void onError() {
                AntToast.show(resources.getString(R.string.pay_error));
            }

            @Override
            public void onSuccess() {
                AntToast.show(resources.getString(R.string.pay_successful));
            }

        });
    }


    /**
     * Each time the window gains focus, showMask checks whether the guide image still needs
     * showing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            showMask();
        }
    }

    /**
     * Shows the reader guide image only while its preference value is empty; the key is written
     * before the popup opens, so later focus changes find it set and skip it.
     */
    public void showMask() {
        String key = "myReaderShadowPopupWindowReaderActivity";
        if (StringUtils.isEmpty(MySharedPreferencesUtils.getValue(this, key))) {
            MySharedPreferencesUtils.setValue(this, key, "showed");
            LaunchPopupWindow launchWin = new LaunchPopupWindow(this);
            launchWin.getPopupWindow().setOutsideTouchable(true);
            List<Integer> list = new ArrayList<>();
            list.add(R.mipmap.img_launch_reader);
            launchWin.setData(list);
            launchWin.show(getViewPger(), true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (payChapterPopupWindow != null) {
                    payChapterPopupWindow.initDataAndAutoBuy();
                }
                break;
        }
    }
}
