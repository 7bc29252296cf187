/*
 * Sets up the reading screen in BaseActivity's order: initView reads the extras, finds the views
 * and hands the page widget and this activity to the MyPageFactory instance; initData registers
 * for battery and clock broadcasts, restores the menu from Config and opens the book once its info
 * arrives; initListener wires the menu controls. Each control writes Config first and touches the
 * factory only when it already has a current page. Coming back from login or recharge refetches
 * the balance, onPause writes the reading position to the history, and onDestroy unregisters the
 * receiver and clears the factory.
 */
package com.evvera.reader.ui.reader.uis.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.beans.dbmodel.BookContentsItemModel;
import com.evvera.reader.beans.dbmodel.BookInfoModel;
import com.evvera.reader.beans.dbmodel.ReadHistoryModel;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.http.response.UserBalanceResponse;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.BookCatalogService2Impl;
import com.evvera.reader.http.services.imple.BookChapterService2Impl;
import com.evvera.reader.http.services.imple.BookInfoService2Impl;
import com.evvera.reader.http.services.imple.ReadHistoryServiceImpl;
import com.evvera.reader.ui.authorization.activity.LoginActivity;
import com.evvera.reader.ui.book.activity.DownloadAndPayActivity;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.ui.reader.uis.beans.BookList;
import com.evvera.reader.ui.reader.uis.beans.Config;
import com.evvera.reader.ui.reader.uis.beans.MyCache;
import com.evvera.reader.ui.reader.uis.view.MyPageWidget;
import com.evvera.reader.ui.reader.util.MyPageFactory;
import com.evvera.reader.ui.reader.util.TRPage;
import com.evvera.reader.ui.recharge.activity.RechargeActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.DimensUtil;
import com.evvera.reader.utils.SDCardUtils;

import java.io.IOException;
import java.util.Locale;

/**
 * The paged reader. Extras: bookID, optional bookChapter (chapter id) and bookPosition (char
 * offset in that chapter). MyPageFactory does the paging and drawing; this screen loads the book,
 * keeps the balance, shows the menu and saves the progress on leaving.
 */
public class NewReadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both codes lead to the same balance refresh in onActivityResult; neither the request code
     * nor the result is checked there.
     */
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_RECHARGE = 2;

    /**
     * Public so code handed this activity can reach them; bookInfo stays null until the info
     * callback runs.
     */
    public BookInfoModel bookInfo;
    public UserBalanceResponse userBalance;
    public BookCatalogService2Impl bookCatalogService;
    public BookChapterService2Impl bookChapterService;

    /**
     * Taken from the intent extras; 0 when an extra is absent.
     */
    private long bookId;
    private long chapterId;
    private int position;
    private MyPageFactory pageFactory;
    private MyPageWidget pageWidget;
    private View cover;
    private View menu;
    private TextView title;
    private TextView fontSize;
    private Config config;

    /**
     * Handles only the two actions registered in initData: a battery change updates the battery
     * level, anything else (a time tick) updates the clock.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // The level is scaled to a percentage, multiplying before dividing; a missing or
                // non-positive scale falls back to 100. Example: level 45 of scale 50 gives 4500 /
                // 50 = 90; level 1 of scale 3 gives 33 after integer truncation.
                pageFactory.updateBattery(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100));
            } else {
                pageFactory.updateTime();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.ac_new_read;
    }

    @Override
    public void initView() {
        bookId = getIntent().getLongExtra("bookID", 0L);
        chapterId = getIntent().getLongExtra("bookChapter", 0L);
        position = getIntent().getIntExtra("bookPosition", 0);
        pageWidget = (MyPageWidget) findViewById(R.id.ac_new_read_page);
        cover = findViewById(R.id.ac_new_read_cover);
        menu = findViewById(R.id.ac_new_read_menu);
        title = (TextView) findViewById(R.id.ac_new_read_menu_title);
        fontSize = (TextView) findViewById(R.id.ac_new_read_menu_font_size);
        // The Config instance holds the reader settings that the menu reads and writes.
        config = Config.getInstance();
        // These two are built per activity with this screen, not taken from ServiceFactory.
        bookCatalogService = new BookCatalogService2Impl(this);
        bookChapterService = new BookChapterService2Impl(this);
        pageFactory = MyPageFactory.getInstance(this);
        // The widget and this activity are given to the factory before openBook can run in
        // initData.
        pageFactory.setPageWidget(pageWidget);
        pageFactory.setBookService(this);
    }

    @Override
    public void initData() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // Battery-changed is a sticky broadcast, so the receiver gets the current level right
        // after registering; time ticks then arrive each minute until onDestroy unregisters.
        registerReceiver(receiver, filter);
        RadioGroup typeface = (RadioGroup) findViewById(R.id.ac_new_read_menu_typeface);
        // Runs before initListener attaches the group listeners, so restoring the saved index
        // neither writes Config nor reaches the factory. The stored index must match a child of
        // the group.
        typeface.check(typeface.getChildAt(config.getTypefaceIndex()).getId());
        RadioGroup bg = (RadioGroup) findViewById(R.id.ac_new_read_menu_bg);
        bg.check(bg.getChildAt(config.getBookBgType()).getId());
        ((CheckBox) findViewById(R.id.ac_new_read_menu_night)).setChecked(config.getDayOrNight());
        showFontSize();
        // The chapter service needs the book (monthly reading) before the first chapter is judged.
        new BookInfoService2Impl(this).getBookInfo(bookId, new BookInfoService2Impl.BookInfoService2Listener() {
            @Override
            public void setBookInfo(BookInfoModel book) {
                // openBook reads the title from bookInfo, so it can only run inside this callback.
                bookInfo = book;
                bookChapterService.setBookInfoModel(book);
                title.setText(book.getTitle());
                openBook();
            }
        });
    }

    private void openBook() {
        // The chapter id is 0 when no bookChapter extra was given.
        BookContentsItemModel model = new BookContentsItemModel();
        model.setCbid(bookId);
        model.setId(chapterId);
        BookList bookList = new BookList();
        bookList.setBookModel(model);
        bookList.setBookname(bookInfo.getTitle());
        // The book path is the SD card path with the book id appended.
        bookList.setBookpath(SDCardUtils.getPath() + bookId);
        // Opening offset within the chapter, from bookPosition.
        bookList.setBegin(position);
        try {
            pageFactory.openBook(bookList);
        } catch (IOException e) {
            // A failed open is only logged and the screen stays up.
            AntLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public void initListener() {
        // The factory handles touches itself; a click on the page opens the menu.
        pageWidget.setOnTouchListener(pageFactory);
        pageWidget.setOnClickListener(this);
        // Tapping the menu's own area hides it again.
        menu.setOnClickListener(this);
        findViewById(R.id.ac_new_read_menu_back).setOnClickListener(this);
        findViewById(R.id.ac_new_read_menu_font_minus).setOnClickListener(this);
        findViewById(R.id.ac_new_read_menu_font_plus).setOnClickListener(this);
        ((CheckBox) findViewById(R.id.ac_new_read_menu_night)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The setting is saved even when no page is shown yet; only the redraw waits for a
                // page.
                config.setDayOrNight(isChecked);
                if (pageFactory.getCurrentPage() != null) {
                    pageFactory.setDayOrNight(isChecked);
                }
            }
        });
        ((RadioGroup) findViewById(R.id.ac_new_read_menu_typeface)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's position among the group's children is the typeface index,
                // which must also be valid for Config.TYPEFACES.
                int index = group.indexOfChild(group.findViewById(checkedId));
                config.setTypeface(index);
                if (pageFactory.getCurrentPage() != null) {
                    pageFactory.changeTypeface(Config.TYPEFACES[index]);
                }
            }
        });
        ((RadioGroup) findViewById(R.id.ac_new_read_menu_bg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int type = group.indexOfChild(group.findViewById(checkedId));
                config.setBookBgType(type);
                // In night mode the chosen background is only saved, not drawn.
                if (pageFactory.getCurrentPage() != null && !config.getDayOrNight()) {
                    pageFactory.changeBookBg(type);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_new_read_page:
                menu.setVisibility(View.VISIBLE);
                break;
            case R.id.ac_new_read_menu:
                menu.setVisibility(View.GONE);
                break;
            case R.id.ac_new_read_menu_back:
                finish();
                break;
            case R.id.ac_new_read_menu_font_minus:
            case R.id.ac_new_read_menu_font_plus:
                // The step is 2 sp in pixels, signed by which button was pressed.
                float step = DimensUtil.sp2px(this, 2) * (v.getId() == R.id.ac_new_read_menu_font_plus ? 1 : -1);
                // The new size is clamped between the reading min and max dimensions. Example with
                // a 6 px step and limits 36 and 72: 48 plus gives 54, while 70 plus gives 72
                // rather than 76.
                float size = Math.max(resources.getDimension(R.dimen.reading_min_text_size),
                        Math.min(resources.getDimension(R.dimen.reading_max_text_size), config.getFontSize() + step));
                config.setFontSize(size);
                showFontSize();
                if (pageFactory.getCurrentPage() != null) {
                    // The factory takes whole pixels; the cast drops the fraction.
                    pageFactory.changeFontSize((int) size);
                }
                break;
            default:
                break;
        }
    }

    private void showFontSize() {
        // Shows the size in sp, rounded: 54 px at a scaled density of 3 displays as 18.
        fontSize.setText(String.valueOf(Math.round(config.getFontSize() / resources.getDisplayMetrics().scaledDensity)));
    }

    /**
     * Share of the book read up to the end of the current page, in percent: the words of the
     * chapters before plus the read part of this chapter's words, over the book's words.
     */
    public float getReadProgress() {
        TRPage page = pageFactory.getCurrentPage();
        // Returns 0 rather than dividing by zero when there is no page, no cache, no pages or no
        // book length.
        if (page == null || page.getCache() == null || page.getPageCount() == 0 || pageFactory.getBookLen() <= 0) {
            return 0;
        }
        MyCache cache = page.getCache();
        // Example: 10000 words before this chapter, a 2000-word chapter on page index 1 of 4, book
        // length 50000: (10000 + 2000 * 2 / 4) * 100 / 50000 = 22.
        return (cache.getPosition() + cache.getBean().getWords() * (page.getIndex() + 1f) / page.getPageCount())
                * 100f / pageFactory.getBookLen();
    }

    public String getReadProgressStr(float progress) {
        // Locale.US keeps a dot as the decimal mark; 22 gives 22.00%.
        return String.format(Locale.US, "%.2f%%", progress);
    }

    /**
     * Without getFromNet the kept balance is used when there is one. A balance from the network
     * redraws the page, so a buy overlay shows it.
     */
    public void getUserBalance(boolean getFromNet, final UserCommon.UserBalanceListener listener) {
        // When logged out the kept balance is cleared and the listener is never called.
        if (!UserCommon.isLogin()) {
            userBalance = null;
            return;
        }
        // Cached path: the listener gets the kept balance at once.
        if (!getFromNet && userBalance != null) {
            if (listener != null) {
                listener.UserBalance(userBalance);
            }
            return;
        }
        UserCommon.getUserBalance(this, new UserCommon.UserBalanceListener() {
            @Override
            public void UserBalance(UserBalanceResponse response) {
                userBalance = response;
                // The redraw is skipped while the widget reports it is running.
                if (pageFactory.getCurrentPage() != null && !pageWidget.isRunning()) {
                    pageFactory.currentPage(false);
                }
                if (listener != null) {
                    listener.UserBalance(response);
                }
            }

            // On failure the kept balance is left as it was.
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onError(e);
                }
            }
        });
    }

    public void showCoverView(boolean show) {
        cover.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Logged out: sign in first. Either way the balance is fetched again on return.
     */
    public void startRechargeActivity() {
        if (UserCommon.isLogin()) {
            startActivityForResult(new Intent(this, RechargeActivity.class), REQUEST_RECHARGE);
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
        }
    }

    public void startDownloadAndPay() {
        Intent intent = new Intent(this, DownloadAndPayActivity.class);
        intent.putExtra(DownloadAndPayActivity.BOOK_ID, bookId);
        // The chapter extra is added only when a page is shown; that page's cache must then be
        // set.
        TRPage page = pageFactory.getCurrentPage();
        if (page != null) {
            intent.putExtra(DownloadAndPayActivity.CHAPTER_ID, page.getCache().getBean().getId());
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches from the network after any returning activity, including a cancelled one.
        getUserBalance(true, null);
    }

    /**
     * Saves chapter, offset, sequence and progress to the read history, which also updates the
     * shelf entry.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TRPage page = pageFactory.getCurrentPage();
        // Nothing is saved before the book info has arrived or while no page is shown.
        if (page == null || page.getCache() == null || bookInfo == null) {
            return;
        }
        BookContentsItemBean chapter = page.getCache().getBean();
        ReadHistoryModel model = new ReadHistoryModel();
        model.setId(bookId);
        model.setTitle(bookInfo.getTitle());
        model.setAuthorName(bookInfo.getAuthorName());
        model.setCategoryName(bookInfo.getCategoryName());
        model.setCoverUrl(bookInfo.getCoverUrl());
        model.setCcid(chapter.getId());
        model.setChapterTitle(chapter.getTitle());
        // The page's begin offset is stored as an int.
        model.setPosition((int) page.getBegin());
        model.setSequenceNumber(chapter.getSequenceNumber());
        // Count is the size of the factory's loaded catalogue list.
        model.setCount(pageFactory.catalogList.size());
        // Progress is stored as text with two decimals, such as 22.00, under Locale.US.
        model.setProgress(String.format(Locale.US, "%.2f", getReadProgress()));
        model.setLatelyReadTime(System.currentTimeMillis());
        // Saved through the shared instance from ServiceFactory.
        ServiceFactory.getInstance(ReadHistoryServiceImpl.class).add(model);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the factory is cleared, so no broadcast reaches a
        // cleared factory.
        unregisterReceiver(receiver);
        pageFactory.clear();
        super.onDestroy();
    }
}
