/*
 * Lays out and paints a reader's pages onto the two bitmaps of a page-turning widget, and handles
 * taps on the purchase overlay drawn over chapters that cannot be read. openBook draws an opening
 * status, loads the catalog, and initStartData then fetches the starting chapter, paginates it
 * through MyBookUtil and shows it with nextPage. nextPage, prePage and cancelPage move
 * currentPage, painting the page being left onto the widget's current bitmap and the new page onto
 * its next bitmap. onDraw paints the background, the body lines, a status bar with time, progress
 * and battery, and the header; for a locked chapter it calls drawChapterStatus, which stores
 * button rectangles in readerStatus for onTouch to hit-test. setPageWidget and setBookService have
 * to be called before openBook, because loading and drawing use the widget, activity and services
 * they set.
 */
package com.evvera.reader.ui.reader.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.BookChapterBean;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.dbmodel.BookAutoBuyModel;
import com.evvera.reader.beans.dbmodel.BookContentsItemModel;
import com.evvera.reader.beans.dbmodel.BookInfoModel;
import com.evvera.reader.beans.dbmodel.ReadHistoryModel;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.http.response.UserBalanceResponse;
import com.evvera.reader.http.services.BookAutoBuyService;
import com.evvera.reader.http.services.ReadHistoryService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.BookAutoBuyServiceImpl;
import com.evvera.reader.http.services.imple.BookCatalogService2Impl;
import com.evvera.reader.http.services.imple.BookChapterService2Impl;
import com.evvera.reader.http.services.imple.ImpServiceDataListener;
import com.evvera.reader.http.services.imple.ReadHistoryServiceImpl;
import com.evvera.reader.ui.authorization.activity.LoginActivity;
import com.evvera.reader.ui.bookstack.monthly.activity.MonthlyActivity;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.ui.reader.uis.activities.NewReadActivity;
import com.evvera.reader.ui.reader.uis.beans.BookList;
import com.evvera.reader.ui.reader.uis.beans.Config;
import com.evvera.reader.ui.reader.uis.beans.MyCache;
import com.evvera.reader.ui.reader.uis.view.MyPageWidget;
import com.evvera.reader.ui.reader.uis.view.MyReaderStatus;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.DimensUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyPageFactory implements View.OnTouchListener {

    private static final String TAG = "MyPageFactory";

    private Context mContext;
    private int m_backColor = 0xffff9e85;
    private int m_textColor = Color.rgb(50, 65, 78);//字体颜色

    /**
     * Screen size in pixels, read once in the constructor; the background bitmaps, the visible
     * area and the status bar positions are all derived from it.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Static and shared: OPENING while a book loads, and set to FINISH once the first chapter's
     * data is paged or the retry overlay is shown. drawStatus writes the book title in the header
     * only while it is OPENING.
     */
    public static Status mStatus = Status.OPENING;
    private MyPageWidget mBookPageWidget;
    /**
     * Full-screen background that is copied onto each page before any text is drawn; initBg and
     * setBookBg replace it.
     */
    private Bitmap m_book_bg = null;

    /**
     * Set by prePage and nextPage when there is no earlier or later page or chapter, and read
     * through isfirstPage and islastPage.
     */
    private boolean m_isfirstPage, m_islastPage;

    // 绘制电池的画笔
    private Paint mBatterryPaint;
    private float mBatterryFontSize;
    /**
     * Reused on every draw. onDraw reshapes rect2 three times (the inner frame, the fill and the
     * pole), so each battery draw starts by calling set() on both.
     */
    private RectF rect1 = new RectF(), rect2 = new RectF();
    private float mBorderWidth;
    private float mBatteryPercentage;

    /**
     * The one instance, created by getInstance; the purchase callbacks reach the activity through
     * it.
     */
    private static MyPageFactory pageFactory;
    private String bookPath = "";
    private String bookName = "";

    /**
     * Formats hours and minutes; date holds the last string drawn, so updateTime repaints only
     * when the minute changes.
     */
    private SimpleDateFormat sdf;
    private String date;
    /**
     * Battery percent, 0 to 100, which stays 80 until updateBattery reports a different value;
     * onDraw turns it into the gauge fill fraction.
     */
    private int level = 80;
    private ContentValues values = new ContentValues();
    private String message = "";

    /**
     * Page margins in pixels from dimension resources. The visible area below is the screen minus
     * one margin on each side.
     */
    private float marginWidth;
    private float marginHeight;
    private float statusMarginBottom;
    public float mVisibleWidth;
    public float mVisibleHeight;

    private float lineSpace;//行间距
    private float paragraphSpace;//段间距
    private float measureMarginWidth;//水平居中的间距
    /**
     * 每页可以显示的行数
     */
    public int mLineCount;

    public float m_fontSize;

    private Paint waitPaint;
    public Paint mPaint;

    /**
     * currentPage is the page on screen. cancelPage keeps the page that was shown before the last
     * turn, so cancelPage() can bring it back when a turn is aborted.
     */
    private TRPage prePage;
    private TRPage currentPage;
    private TRPage cancelPage;

    /**
     * Holds the catalog, the per-chapter caches and the pagination. openBook creates a new one
     * each time, so caches from an earlier book are not kept.
     */
    private MyBookUtil mBookUtil;
    public MyReaderStatus readerStatus;
    /**
     * Auto-buy choice made before any stored record exists. null means no choice yet and is read
     * as true; it is used only while bookAutoBuyModel is null.
     */
    public Boolean isAutoBuy = null;
    public NewReadActivity activity;
    /**
     * Stored auto-buy record for the open book, looked up by book id in openBook. When present,
     * its flag takes precedence over isAutoBuy.
     */
    public BookAutoBuyModel bookAutoBuyModel;

    /**
     * Balance that getUserBalance hands back without a network call when getFromNet is false.
     */
    private UserBalanceResponse userBalanceResponse;
    public BookAutoBuyService autoBuyService;

    public BookCatalogService2Impl bookCatalogService;
    public BookChapterService2Impl bookChapterServcie;

    /**
     * initStartData gives each item its position and its cumulative word offset before storing the
     * list here.
     */
    public List<BookContentsItemBean> catalogList;//所有章节的简介

    public float currentProgress;//当前阅读进度

    /**
     * Receives the reading progress each time onDraw paints a page with lines.
     */
    private PageEvent mPageEvent;

    private DecimalFormat df;

    public BookList bookList;

    private Typeface typeface;

    private float fontHeight;
    private Config config;
    /**
     * Status messages for the opening screen; strStatus is the one drawStatus centers on the page,
     * and showRetry resets it to the first entry.
     */
    String[] openMess = MyApplication.getContext().getResources().getStringArray(R.array.openBookList);//书籍打开状态
    String strStatus = openMess[0];
    private String chapterName;//便签显示的章节名称

    public void setPageEvent(PageFactory.PageEvent pageEvent) {

    }

    public interface PageEvent {
        void changeProgress(float progress);
    }

    /**
     * Reads the screen size, margins, spacing and font settings, builds the body, status and
     * battery paints, then derives the line count, background and centering margin. The order
     * matters: calculateLineCount needs mVisibleHeight and m_fontSize, and measureMarginWidth
     * needs mPaint already sized to m_fontSize.
     */
    private MyPageFactory(Context context) {

        // 获得上下文对象
        this.mContext = context.getApplicationContext();
        config = Config.getInstance();


        // 获得系统对象
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric); // 度量屏幕尺寸

        mWidth = metric.widthPixels; // 屏幕宽度（像素）
        mHeight = metric.heightPixels; // 屏幕高度（像素）

        sdf = new SimpleDateFormat("HH:mm");
        date = sdf.format(new Date());

        /**
         * 设置页面间距
         */
        marginWidth = mContext.getResources().getDimension(R.dimen.readingMarginWidth);
        marginHeight = mContext.getResources().getDimension(R.dimen.readingMarginHeight);
        statusMarginBottom = mContext.getResources().getDimension(R.dimen.reading_status_margin_bottom);

        /**
         * 设置行间距
         */
        lineSpace = context.getResources().getDimension(R.dimen.reading_line_spacing);
        paragraphSpace = context.getResources().getDimension(R.dimen.reading_paragraph_spacing);
        // Example: a 1080 px wide screen with a 40 px margin gives 1080 - 80 = 1000 px of drawable
        // width.
        mVisibleWidth = mWidth - marginWidth * 2;
        mVisibleHeight = mHeight - marginHeight * 2;


        this.typeface = config.getTypeface();
        m_fontSize = config.getFontSize();//获取用户设定的文字大小
        /**
         * 初始化绘画阅读文字的画笔
         */
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(m_fontSize);
        mPaint.setColor(m_textColor);

        mPaint.setTypeface(typeface);
        mPaint.setSubpixelText(true);

        // Paint for the large, centered status text that drawStatus shows while a book opens or
        // when a retry is needed.
        waitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        waitPaint.setTextAlign(Paint.Align.LEFT);
        waitPaint.setTextSize(mContext.getResources().getDimension(R.dimen.reading_max_text_size));
        waitPaint.setColor(m_textColor);

        waitPaint.setTypeface(typeface);
        waitPaint.setSubpixelText(true);

        // Runs here because mVisibleHeight and m_fontSize have just been set.
        calculateLineCount();

        mBorderWidth = mContext.getResources().getDimension(R.dimen.reading_board_battery_border_width);
        mBatterryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBatterryFontSize = CommonUtil.sp2px(context, 12);
        mBatterryPaint.setTextSize(mBatterryFontSize);

        mBatterryPaint.setTypeface(typeface);
        mBatterryPaint.setTextAlign(Paint.Align.LEFT);
        mBatterryPaint.setColor(m_textColor);
        // No page widget is attached yet, so setBookPageBg has no effect at this point; only the
        // background bitmap and the text color change.
        initBg(config.getDayOrNight());
        // Must come after mPaint has its text size, because the character cell is measured with
        // it.
        measureMarginWidth();
    }

    /**
     * The first call creates the instance from its context; every later call returns that same
     * instance and ignores the context argument.
     */
    public static MyPageFactory getInstance(Context context) {
        if (pageFactory == null) {
            synchronized (MyPageFactory.class) {
                if (pageFactory == null) {
                    pageFactory = new MyPageFactory(context);
                }
            }
        }
        return pageFactory;
    }

    /**
     * In night mode, builds a black background with gray text. Otherwise it uses the background
     * type stored in Config through setBookBg.
     */
    private void initBg(Boolean isNight) {
        if (isNight) {
            Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(0xff000000);
            setBgBitmap(bitmap);
            setM_textColor(Color.rgb(128, 128, 128));
            setBookPageBg(0xff000000);
        } else {
            setBookBg(config.getBookBgType());
        }
    }

    /**
     * @Title: calculateLineCount
     * @Description:根据直接可以绘画的高度除以字体大小获取整数
     */
    private void calculateLineCount() {
        // Rounds the fraction down. Example: 1800 px of visible height with a 48 px font and 12 px
        // line spacing gives 1800 / 60 = 30 lines.
        mLineCount = (int) (mVisibleHeight / (m_fontSize + lineSpace));
    }

    /**
     * @return void
     * @Title: measureMarginWidth
     * @Description: 根据可以绘画的宽度一行可以绘画几个汉字的宽度
     */
    private void measureMarginWidth() {
        // Measures one full-width space as the width of a single character cell.
        float wordWidth = this.mPaint.measureText("　");
        // The leftover width that is not a whole cell is split between the two sides. Example:
        // 1000 px wide with 48 px cells gives 1000 % 48 = 40, so the left margin grows by 20 px
        // and 20 cells are centered.
        float width = mVisibleWidth % wordWidth;
        this.measureMarginWidth = marginWidth + width / 2;
    }

    /**
     * Breaks a title into lines that fit mVisibleWidth at the title size, one character at a time.
     * It switches mPaint to the title size and restores m_fontSize before returning. A null or
     * empty title returns null.
     */
    public List<String> getTitleLines(String title) {
        List<String> list = null;
        String ss = "";
        float width = 0;
        mPaint.setTextSize(getTitleFontSize());

        if (!TextUtils.isEmpty(title)) {
            list = new ArrayList<String>();
            char[] chars = title.toCharArray();
            for (char aChar : chars) {

                float charWidth = this.mPaint.measureText(aChar + "");
                width += charWidth;
                if (width > mVisibleWidth) {
                    list.add(ss);

                    // The character that overflowed starts the next line, and the width restarts
                    // at that character's own width.
                    ss = "" + aChar;
                    width = charWidth;

                } else {
                    ss += aChar;
                }
                // The check comes after a line has been pushed. The loop stops at two full lines
                // while ss still holds the overflowing character, which is added just below, so up
                // to three entries come back; onDraw keeps the first two.
                if (list.size() >= 2) {
                    break;
                }
            }
            if (ss.length() > 0) {
                list.add(ss);

            }
        }
        mPaint.setTextSize(m_fontSize);
        return list;
    }


    /**
     * 设置阅读的服务层含有数据的对象
     *
     * @param activity
     */
    public void setBookService(NewReadActivity activity) {
        // Takes the catalog and chapter services from the activity and makes the overlay state. It
        // must run before openBook, which dereferences the activity and these services.
        this.activity = activity;
        bookCatalogService = activity.bookCatalogService;
        bookChapterServcie = activity.bookChapterService;
        readerStatus = new MyReaderStatus(activity);
        autoBuyService = ServiceFactory.getInstance(BookAutoBuyServiceImpl.class);
    }

    /**
     * Returns null until setBookService has supplied an activity.
     */
    public BookInfoModel myGetBookInfo() {
        if (activity != null) {
            return activity.bookInfo;
        } else {
            return null;
        }
    }


    /**
     * With a cached balance and getFromNet false, the listener is called right away and on the
     * caller's thread. Otherwise the request goes through UserCommon with the activity.
     */
    public void getUserBalance(final boolean getFromNet, final UserCommon.UserBalanceListener listener) {
        if (!getFromNet && userBalanceResponse != null) {
            listener.UserBalance(userBalanceResponse);
        } else {
            UserCommon.getUserBalance(activity, listener);
        }
    }

    /**
     * @Title: drawStatus
     * @Description: 显示开始阅读或者错误提示，或者书名
     */
    private Canvas drawStatus(Bitmap bitmap) {
        // Paints the background and the centered status message. It returns the canvas so
        // showRetry can draw the retry overlay on top of it. activity must be set, because its
        // bookInfo is read.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(getBgBitmap(), 0, 0, null);
        waitPaint.setColor(getTextColor());
        waitPaint.setTextAlign(Paint.Align.CENTER);
        Rect targetRect = new Rect(0, 0, mWidth, mHeight);
        Paint.FontMetricsInt fontMetrics = waitPaint.getFontMetricsInt();
        // Centers the text box vertically. Example: a 1920 px height with font metrics top -40 and
        // bottom 10 gives (1920 - 10 + 40) / 2 = 975 as the baseline.
        int baseline = (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        waitPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(strStatus, targetRect.centerX(), baseline, waitPaint);
        if (mStatus == Status.OPENING && activity.bookInfo != null
                && activity.bookInfo.getTitle() != null) {
            chapterName = activity.bookInfo.getTitle();
            canvas.drawText(chapterName, marginWidth, statusMarginBottom + mBatterryFontSize, mBatterryPaint);
        }
        mBookPageWidget.postInvalidate();
        return canvas;
    }


    /**
     * @param updateCharter 是否更新左上角的章节名称
     */
    public void onDraw(Bitmap bitmap, List<String> m_lines, Boolean updateCharter) {
        // Paints one page: the background, the body lines, the status bar, the header, and then
        // the purchase overlay if the chapter is locked. With no lines it stops after the
        // background, so neither the status bar nor the overlay is drawn and the widget is not
        // invalidated.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(getBgBitmap(), 0, 0, null);
        mPaint.setTextSize(getFontSize());
        mPaint.setColor(getTextColor());
        mBatterryPaint.setColor(getTextColor());
        if (m_lines.size() == 0) {
            return;
        }
        /**
         * 更新正文
         */
        if (m_lines.size() > 0) {
            // drawText takes a baseline, so y moves down one line before each draw. The first page
            // of a chapter (index 0) skips three lines for the title. Example: a 60 px top margin
            // with 48 + 12 spacing puts the first body baseline at 60 + 4 × 60 = 300 on that page
            // and at 120 on the others.
            float y = marginHeight;
            /**
             * 第一页的绘制 的边距为三行
             */
            if (currentPage.getIndex() == 0) {
                y += (m_fontSize + lineSpace);
                y += (m_fontSize + lineSpace);
                y += (m_fontSize + lineSpace);
            }


            /**
             * 更新正文
             */
            for (int i = 0; i < m_lines.size(); i++) {
                String strLine = m_lines.get(i);
                y += m_fontSize + lineSpace;
                canvas.drawText(strLine, measureMarginWidth, y, mPaint);
            }
        }
        /**
         * 设置状态栏
         */
        int dateWith = (int) (mBatterryPaint.measureText(date) + mBorderWidth);
        // Progress comes from the activity and is passed to the listener on every paint.
        currentProgress = activity.getReadProgress();
        if (mPageEvent != null) {
            mPageEvent.changeProgress(currentProgress);
        }
        String strPercent = activity.getReadProgressStr(currentProgress);
        // Reserves the width of the widest percent string, so the progress text starts at the same
        // x whatever its value.
        int nPercentWidth = (int) mBatterryPaint.measureText("999.99%") + 1;
        canvas.drawText(strPercent, mWidth - nPercentWidth, mHeight - statusMarginBottom, mBatterryPaint);
        canvas.drawText(date, marginWidth, mHeight - statusMarginBottom, mBatterryPaint);
        // Example: level 80 gives a fill fraction of 0.8.
        mBatteryPercentage = level / 100.0f;

        // The gap between the time and the battery equals statusMarginBottom.
        float rect1Left = marginWidth + dateWith + statusMarginBottom;
        // The battery body is 20 dp wide minus one border and 10 dp tall, with its bottom edge on
        // the status baseline.
        float width = CommonUtil.convertDpToPixel(mContext, 20) - mBorderWidth;
        float height = CommonUtil.convertDpToPixel(mContext, 10);
        rect1.set(rect1Left, mHeight - height - statusMarginBottom, rect1Left + width, mHeight
                - statusMarginBottom);
        // rect2 is rect1 inset by one border on each side.
        rect2.set(rect1Left + mBorderWidth, mHeight - height + mBorderWidth - statusMarginBottom, rect1Left
                + width - mBorderWidth, mHeight - mBorderWidth - statusMarginBottom);
        // Clipping out rect2 and filling rect1 leaves only the one-border frame painted with the
        // fill paint.
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipRect(rect2, Region.Op.DIFFERENCE);
        canvas.drawRect(rect1, mBatterryPaint);
        canvas.restore();
        // Insets a second border, then cuts the width to the charge fraction. Example: an inner
        // width of 30 px at 0.8 gives a 24 px fill. right has to be set after left moves, because
        // width() reads both.
        rect2.left += mBorderWidth;
        rect2.right -= mBorderWidth;
        rect2.right = rect2.left + rect2.width() * mBatteryPercentage;
        rect2.top += mBorderWidth;
        rect2.bottom -= mBorderWidth;
        canvas.drawRect(rect2, mBatterryPaint);
        // Terminal nub on the right edge, one border wide. Example: 10 dp = 30 px gives poleHeight
        // 15, and the integer 15 / 4 = 3 px is trimmed from its top and bottom.
        int poleHeight = (int) CommonUtil.convertDpToPixel(mContext, 10) / 2;
        rect2.left = rect1.right;
        rect2.top = rect2.top + poleHeight / 4;
        rect2.right = rect1.right + mBorderWidth;
        rect2.bottom = rect2.bottom - poleHeight / 4;
        canvas.drawRect(rect2, mBatterryPaint);

        /**
         * 第一页的页眉文字会占用两行的空间
         * 其余页面显示是章节名称
         */
        if (currentPage.getIndex() == 0) {

            // Header on the first page: the book title, or the chapter title when no book info is
            // available.
            if (myGetBookInfo() == null) {
                chapterName = currentPage.getTitle();
            } else {
                chapterName = myGetBookInfo().getTitle();
            }
            canvas.drawText(chapterName, marginWidth, statusMarginBottom + mBatterryFontSize, mBatterryPaint);
            List<String> titleLines = getTitleLines(currentPage.getTitle());
            if (titleLines != null) {
                // getTitleLines can return three entries, and only two fit in the space the body
                // skipped.
                if (titleLines.size() > 2) {
                    titleLines = titleLines.subList(0, 2);
                }
                // Title lines are 1.3 times the body size. Two of them take about the same height
                // as the three body lines skipped above.
                float y = marginHeight;
                mPaint.setTextSize(getTitleFontSize());
                for (int i = 0; i < titleLines.size(); i++) {
                    y += (getTitleFontSize() + lineSpace);
                    canvas.drawText(titleLines.get(i), measureMarginWidth, y, mPaint);
                }
                mPaint.setTextSize(m_fontSize);
            }
        }
        /**
         * 显示章节名称  如果不是第一页的话
         */
        else {
            // On later pages the header shows the chapter title, but only once the current cache
            // has its contents.
            if (mBookUtil.getCurrentCache() != null
                    && mBookUtil.getCurrentCache().getContents() != null
                    ) {
                chapterName = currentPage.getTitle();
                canvas.drawText(chapterName, marginWidth, statusMarginBottom + mBatterryFontSize, mBatterryPaint);
            }

        }
        readerStatus.clean();
        // The overlay is drawn only when the page's chapter contents are loaded and canRead
        // rejects it. The bitmap is kept so that a tap on the auto-buy toggle can repaint this
        // same page.
        if (currentPage.getCache().getContents() != null) {
            if (!bookChapterServcie.canRead(currentPage.getCache().getBean())) {
                readerStatus.bitmap = bitmap;
                drawChapterStatus(canvas, PageStatus.BUY);
            }
        }
        // postInvalidate can be called off the UI thread, and network callbacks reach this method
        // through nextPage.
        mBookPageWidget.postInvalidate();
        return;

    }

    /**
     * Draws the locked-chapter overlay: a heading between two rules, the price and balance lines,
     * an action button, the auto-buy toggle, a bulk-purchase link and a VIP offer. Each rectangle
     * is stored in readerStatus for onTouch. The status can change on the way: when not logged in
     * it becomes NO_LOGIN, and when the balance is too low it becomes RECHARGE.
     */
    public void drawChapterStatus(Canvas canvas, PageStatus pStatus) {
        int mAlpha = 180;
        UserInfoBean userInfo = UserCommon.getUserInfo(activity);
        this.readerStatus.status = pStatus;
        if (!UserCommon.isLogin()) {
            this.readerStatus.status = PageStatus.NO_LOGIN;
        }
        // The overlay uses a side margin three times the page margin and starts 50 px below the
        // middle of the visible height.
        float margin = 3 * marginWidth;

        float y = mVisibleHeight / 2 + 50;

        // A copy, so the size, color and strike-through changes here never reach the body paint.
        Paint paint = new Paint(mPaint);
        paint.setColor(mPaint.getColor());

        float textSize = DimensUtil.dp2px(activity, 13);
        /**
         * 画标题
         */
        String vipStr = "开通包月VIP，享8折优惠";
        if (this.readerStatus.status == PageStatus.BUY) {
            textSize = DimensUtil.dp2px(activity, 16);
            paint.setTextSize(textSize);
            String str = "需要购买后阅读！";
            float strWidth = paint.measureText(str);
            paint.setStrokeWidth(2);
            // Here textWidth is the length of each rule on either side of the heading. Example:
            // 1080 px wide, a 120 px margin, a 400 px heading and 12 px spacing give (1080 - 240 -
            // 400 - 24) / 2 = 208 px.
            float textWidth = (mWidth - 2 * margin - strWidth - 2 * lineSpace) / 2;
            canvas.drawLine(margin, y, margin + textWidth, y, paint);
            canvas.drawLine(mWidth - margin - textWidth, y, mWidth - margin, y, paint);
            // A baseline half a text size below y roughly centers the heading on the rules.
            canvas.drawText(str, margin + textWidth + lineSpace, y + textSize / 2, paint);
        }
        /**
         * 底层两行字
         * 第一行为价格和vip折扣关系
         * 第二行为余额
         */

        String balance = "余额：" + 0 + "春卷";
        // The balance line defaults to zero until activity.userBalance is known.
        String price = "本章价格：";
        String mVipStr = null;


        y += 3 * lineSpace + textSize;
        textSize = DimensUtil.sp2px(activity, 13);
        paint.setTextSize(textSize);

        if (this.readerStatus.status == PageStatus.BUY) {
            float startX = margin;
            float textWidth = paint.measureText(price);
            canvas.drawText(price, startX, y, paint);
            startX += textWidth;
            // Full price applies when there is no user info or the VIP rate is 100 or 0. When no
            // balance is known yet, the status goes straight to RECHARGE.
            if (userInfo == null
                    || userInfo.getVipRate() == 100
                    || userInfo.getVipRate() == 0
                    ) {
                if (activity.userBalance != null) {
                    price = (int) mBookUtil.getCurrentCache().getContents().getAmount().byteValue() + "春卷";
                    paint.setColor(this.readerStatus.fontDefault);
                    canvas.drawText(price, startX, y, paint);
                    balance = "余额：" + activity.userBalance.getBalance() + "春卷";
                    if (mBookUtil.getCurrentCache().getContents().getAmount().byteValue()
                            > activity.userBalance.getBalance()) {
                        this.readerStatus.status = PageStatus.RECHARGE;
                    }
                } else {
                    this.readerStatus.status = PageStatus.RECHARGE;
                    price = (int) mBookUtil.getCurrentCache().getContents().getAmount().byteValue() + "春卷";
                    paint.setColor(this.readerStatus.fontDefault);
                    canvas.drawText(price, startX, y, paint);
                }
            } else {//会员身份
                // VIP price is amount × rate / 100, rounded up. Example: amount 13 at rate 80
                // gives 10.4, shown as 11, and 80 / 10 = 8 in the label by integer division. For a
                // VIP type other than 1, 2 or 3, mPrice stays 0.
                int mPrice = 0;
                switch (userInfo.getVipType()) {
                    case 1:
                    case 3:
                        mPrice = (int) Math.ceil(new Float(mBookUtil.getCurrentCache().getBean().getAmount() * 1.0f
                                * (new Float(userInfo.getVipRate()).floatValue() / 100)).floatValue());//折后价格  进一法
                        price = mPrice + "春卷";
                        mVipStr = "(包月"
                                + userInfo.getVipRate() / 10 + "折专享)";
                        break;
                    case 2:
                        mPrice = (int) Math.ceil(new Float(mBookUtil.getCurrentCache().getBean().getAmount() * 1.0f
                                * (new Float(userInfo.getVipRate()).floatValue() / 100)).floatValue());//折后价格  进一法
                        price = mPrice + "春卷";
                        mVipStr = "(包月" +
                                userInfo.getVipRate() / 10 + "折专享)";
                        break;
                    default:
                        break;
                }


                /**
                 * 原价划线显示，其后为折后价格
                 */
                paint.setAlpha(mAlpha);
                // The original price is drawn struck through and dimmed, and the discounted price
                // follows 10 px to its right.
                paint.setStrikeThruText(true);
                String temp = mBookUtil.getCurrentCache().getBean().getAmount() + "春卷";
                textWidth = paint.measureText(temp);

                canvas.drawText(temp, startX, y, paint);
                startX += 10 + textWidth;
                paint.setAlpha(255);
                paint.setStrikeThruText(false);
                paint.setColor(this.readerStatus.fontDefault);
                textWidth = paint.measureText(price);
                canvas.drawText(price, startX, y, paint);
                startX += 10 + textWidth;


                if (mVipStr != null) {
                    paint.setAlpha(mAlpha);
                    canvas.drawText(mVipStr, startX, y, paint);
                    paint.setAlpha(255);
                }
                // In the VIP branch, RECHARGE is chosen only when a balance is known and is lower
                // than the discounted price.
                if (activity.userBalance != null) {
                    if (mPrice > activity.userBalance.getBalance()) {
                        this.readerStatus.status = PageStatus.RECHARGE;
                    }
                }

            }
            if (activity.userBalance != null) {
                balance = "余额：" + activity.userBalance.getBalance() + "春卷";
            }
            y += lineSpace + textSize;

            paint.setColor(mPaint.getColor());
            /**
             * 第二行的余额
             */
            canvas.drawText(balance, margin, y, paint);
        } else {
            // RETRY and NO_LOGIN skip the price and balance lines but move down by the same
            // amount, so the button stays at the same height.
            y += lineSpace + textSize;
        }


        /**
         * 绘制按钮
         * 需要判断是需要什么按钮
         */
        y += lineSpace;
        textSize = DimensUtil.sp2px(activity, 15);

        paint.setTextSize(textSize);
        paint.setColor(Color.GREEN);
        // The background color set on this line is the one the button is filled with.
        paint.setColor(this.readerStatus.bgDefault);


        // The button spans the margins and is textSize plus two line spaces tall; onTouch
        // hit-tests this rectangle.
        this.readerStatus.btnRect = new RectF(margin, y, mWidth - margin, y + textSize + 2 *
                lineSpace);
        canvas.drawRoundRect(this.readerStatus.btnRect, 20, 20, paint);

        String btnStr = "立即购买";
        // The label follows the final status, which may have changed to RECHARGE or NO_LOGIN
        // above.
        if (this.readerStatus.status == PageStatus.BUY) {
            btnStr = "立即购买";
        } else if (this.readerStatus.status == PageStatus.RETRY) {
            btnStr = "重新获取";
        } else if (this.readerStatus.status == PageStatus.RECHARGE) {
            btnStr = "余额不足，请先充值并购买";
        } else if (this.readerStatus.status == PageStatus.NO_LOGIN) {
            btnStr = "请先登录";
        }
        float textWidth = paint.measureText(btnStr);
        paint.setColor(Color.WHITE);
        // The baseline sits one line space above the button's bottom edge.
        canvas.drawText(btnStr, (mWidth - textWidth) / 2, y + textSize + 2 * lineSpace -
                lineSpace, paint);
        paint.setColor(Color.BLACK);

        y += (textSize + 2 * lineSpace) + lineSpace;
        textSize = DimensUtil.sp2px(activity, 12);
        paint.setTextSize(textSize);

        // The auto-buy toggle, the bulk link and the VIP offer appear only for BUY and RECHARGE.
        if (this.readerStatus.status == PageStatus.BUY
                || this.readerStatus.status == PageStatus.RECHARGE
                ) {

            String autoBuy = "自动购买下一章";
            textWidth = paint.measureText(autoBuy);
            // Precedence: the stored record first, then isAutoBuy, then true.
            Boolean toAuto = true;
            if (this.bookAutoBuyModel == null) {
                if (isAutoBuy == null) {
                    toAuto = true;
                } else {
                    toAuto = isAutoBuy;
                }
            } else {
                toAuto = bookAutoBuyModel.getAutoBuy();
            }
            Bitmap bitmap = this.readerStatus.getAutoBitmap(toAuto);

            paint.setColor(mPaint.getColor());
            canvas.drawBitmap(bitmap, margin, y, null);
            // The toggle's tap area reaches a line space beyond the icon and covers the label, and
            // it is two icon heights tall.
            this.readerStatus.autoRect = new RectF(margin - lineSpace, y - lineSpace, bitmap.getWidth() + margin + lineSpace + textWidth, bitmap.getHeight() * 2 + y);
            paint.setAlpha(mAlpha);
            canvas.drawText(autoBuy, bitmap.getWidth() + margin + lineSpace, (bitmap.getHeight() + textSize) / 2 + y, paint);
            paint.setAlpha(255);
            String download = "批量优惠购买章节>";
            textWidth = paint.measureText(download);
            canvas.drawText(download, mWidth - margin - textWidth, (bitmap.getHeight() + textSize) / 2 + y,
                    paint);

            this.readerStatus.downloadRec = new RectF(mWidth - margin - textWidth,
                    y - textSize,
                    mWidth - margin,
                    y + bitmap.getHeight() + lineSpace);


            // VIP type 0 is offered free monthly reading only when the book's monthly flag is 1; 1
            // and 3 are offered the annual upgrade; 2 gets no line. With no user info the default
            // offer stays.
            if (userInfo != null) switch (userInfo.getVipType()) {
                case 0:
                    if (this.activity.bookInfo != null) {
                        if (this.activity.bookInfo.getMonthlyAllowed() == 1) {//0 不适用于包月阅读
                            vipStr = "开通包月VIP，在线免费读";
                        }
                    }
                    break;
                case 1:
                case 3:
                    vipStr = "升级年费VIP，享7折优惠";
                    break;
                case 2:
                    vipStr = null;
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(vipStr)) {
                // The offer line goes below the toggle row, one icon height, one line space and
                // two text sizes further down.
                y += (bitmap.getHeight() + lineSpace + textSize) + textSize;
                textSize = DimensUtil.sp2px(activity, 13);
                paint.setTextSize(textSize);
                textWidth = paint.measureText(vipStr);
                paint.setColor(this.readerStatus.fontGold);

                canvas.drawText(vipStr, (mWidth - textWidth) / 2, y, paint);
                // The tap area extends a line space above and below the offer text.
                this.readerStatus.vipRect = new RectF((mWidth - textWidth) / 2,
                        y - textSize - lineSpace,
                        (mWidth - textWidth) / 2 + textWidth,
                        y + lineSpace);
            }
        }
    }


    /**
     * Returns true to consume overlay touches so the widget does not turn the page. Returning
     * false leaves the event to the widget.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press point is recorded on every down, before the overlay check.
                readerStatus.downPoint.set(event.getX(), event.getY());
                // A press inside the overlay on a locked chapter or a retry sets noSlide and consumes
                // the event, so the page widget never starts a turn from it.
                if (readerStatus.contains()) {
                    if (readerStatus.status == PageStatus.RETRY || !bookChapterServcie.canRead(currentPage.getCache().getBean())) {
                        readerStatus.noSlide = true;
                        return true;
                    } else {
                        readerStatus.noSlide = false;
                    }
                } else {
                    readerStatus.noSlide = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are consumed only while noSlide holds and the chapter is still locked or a
                // retry is offered.
                if (readerStatus.noSlide) {
                    if (readerStatus.status == PageStatus.RETRY || !bookChapterServcie.canRead(currentPage.getCache().getBean())) {
                        AntLog.e(TAG, "需要购买 无法滑动");
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // Acts only when the press started in the overlay and the chapter is still locked
                // or a retry is offered. It clears noSlide, then checks the toggle, the button,
                // the VIP offer and the bulk link in that order. Any release in this state is
                // consumed, even outside every rectangle.
                if (readerStatus.noSlide
                        && (readerStatus.status == PageStatus.RETRY || (mBookUtil.getCurrentCache() != null
                        && !bookChapterServcie.canRead(currentPage.getCache().getBean())))) {
                    readerStatus.noSlide = false;

                    if (readerStatus.contains()) {
                        // Flips the choice into the stored record if one exists, otherwise into
                        // isAutoBuy, then repaints the saved page bitmap so the toggle icon
                        // changes.
                        if (readerStatus.autoRect != null && readerStatus.autoRect.contains(event.getX(), event.getY())) {
                            AntLog.i(TAG, "autoBy --->" + readerStatus.autoBuy);
                            if (bookAutoBuyModel != null) {
                                bookAutoBuyModel.setAutoBuy(!readerStatus.autoBuy);
                            } else {
                                isAutoBuy = !readerStatus.autoBuy;
                            }
                            onDraw(readerStatus.bitmap, currentPage.getLines(), true);
                            return true;
                        }

                        if (readerStatus.btnRect != null && readerStatus.btnRect.contains(event.getX(), event.getY())) {


                            /**
                             * 购买章节
                             */
                            if (readerStatus.status == PageStatus.BUY) {
                                // Buys the current cache's chapter, with the chapter shown and
                                // login prompted, then saves the auto-buy choice.
                                buyAndShow(true,
                                        true,
                                        mBookUtil.getCurrentCache().getBean().getCbid(),
                                        mBookUtil.getCurrentCache().getBean().getId());
                                saveAutoBuyStatus();
                                return true;
                            } else if (readerStatus.status == PageStatus.RETRY) {
                                // Retry reopens the saved bookList. On IOException it falls
                                // through to the true returned after this chain.
                                try {
                                    openBook(bookList);
                                    return true;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (readerStatus.status == PageStatus.RECHARGE) {


                                /**
                                 * 跳转充值界面
                                 */
                                activity.startRechargeActivity();
                                return true;
                            } else if (readerStatus.status == PageStatus.NO_LOGIN) {
                                activity.startRechargeActivity();
                            }
                            return true;
                        }
                        if (readerStatus.vipRect != null && readerStatus.vipRect.contains(event.getX(), event.getY())) {
                            /**
                             * 包月vip 点击事件
                             */
                            AntLog.i(TAG, "vip  rect onClick.....");
                            activity.startActivity(new Intent(activity, MonthlyActivity.class));
                            return true;
                        }

                        if (readerStatus.downloadRec != null
                                && readerStatus.downloadRec.contains(event.getX(), event.getY())
                                ) {
                            activity.startDownloadAndPay();
                            return true;
                        }
                    }
                    // Swallows releases that hit no rectangle, so the page does not turn.
                    return true;
                }
                break;


        }
        return false;
    }

    /**
     * Creates the record on first use, keyed by the book id, with auto-buy true when nothing was
     * chosen, then adds it through the service on every call. activity.bookInfo and bookList must
     * both be set.
     */
    public void saveAutoBuyStatus() {
        if (bookAutoBuyModel == null) {
            bookAutoBuyModel = new BookAutoBuyModel();
            bookAutoBuyModel.setUpdateTime(new Date().getTime());
            bookAutoBuyModel.setBookTitle(activity.bookInfo.getTitle());
            bookAutoBuyModel.setId(bookList.getBookModel().getCbid());
            bookAutoBuyModel.setCreateTime(new Date().getTime());
            bookAutoBuyModel.setAutoBuy(this.isAutoBuy == null ? true : isAutoBuy);
        }
        autoBuyService.add(bookAutoBuyModel);
        AntLog.i(TAG, "autoBy save --->" + bookAutoBuyModel.getAutoBuy());
    }

    /**
     * 购买当前正被阅读的章节
     */
    public void buyAndShow(final boolean showData, final boolean toLogin, final long cbid, final long ccid) {
        // Buys one chapter when logged in. On success it marks the cached chapter as bought and
        // stores its contents; with showData it also repaginates, shows the page, hides the cover
        // view and prefetches the next chapter. When not logged in and toLogin is set, it opens
        // login instead.
        if (UserCommon.isLogin()) {
            pageFactory.activity.showCoverView(showData);
            bookChapterServcie.buyThisChapter(cbid, ccid, true, new ImpServiceDataListener<BookChapterBean>() {
                @Override
                public void getData(BookChapterBean data) {
                    if (data != null) {
                        // The cache is found by the returned chapter id. If no cache has that id,
                        // the reply is reported as an error and nothing changes.
                        MyCache myCache = mBookUtil.mMap.get(data.getCcid());
                        if (myCache == null) {
                            AntToast.show("请求数据错误，请重试");
                        } else {
                            myCache.getBean().setIsBuy(1);
                            myCache.setContents(data);
                            // As in initStartData, nextPage is what puts the rebuilt pages on
                            // screen.
                            if (showData) {
                                mBookUtil.getChapterToListString();
                                mBookUtil.getPages();
                                nextPage();
                                pageFactory.activity.showCoverView(false);
                            }
                            // Refreshes the balance from the network after a purchase, whether or
                            // not the page is shown.
                            activity.getUserBalance(true, null);
                            if (showData) {
                                mBookUtil.cacheNextChapterData(myCache, true);
                            }
                        }
                    }
                }

                @Override
                public void error() {
                    AntToast.show("请求数据异常，请重试");
                    pageFactory.activity.showCoverView(false);

                }

                @Override
                public void execute(Object object) {
                    if (object instanceof Integer) {
                        int dataStatus = (int) object;
                        // For status 564, the recharge screen opens only when toLogin is set. The
                        // cover view is hidden for any status.
                        switch (dataStatus) {
                            case 564:
                                /**
                                 * 余额不足
                                 */
                                if (toLogin) {
                                    AntToast.show("余额不足 请先充值");
                                    activity.startRechargeActivity();
                                }

                                break;
                            default:
                                break;
                        }
                    }
                    pageFactory.activity.showCoverView(false);
                }
            });
        } else {
            if (toLogin) {
                AntToast.show("请先登录");
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        }
    }


    /**
     * 上一页
     */
    public void prePage() {
        // Goes back one page. The page being left is painted on the widget's current bitmap and
        // the earlier page on its next bitmap, so the widget can animate between them. At the
        // start of a chapter it moves to the previous chapter if there is one; otherwise it
        // reports the first page and sets the flag.
        AntLog.i(TAG, "prePage....");
        if (mBookUtil.canPrePage()) {
            m_isfirstPage = false;
            // Saved so that an aborted turn can be undone by cancelPage.
            cancelPage = currentPage;
            if (cancelPage != null) {
                if (cancelPage.getLines() != null) {
                    onDraw(mBookPageWidget.getCurPage(),
                            currentPage.getLines(),
                            true);
                }
            }
            currentPage = mBookUtil.getPrePage();
            onDraw(mBookPageWidget.getNextPage(),
                    currentPage.getLines(),
                    true);
        } else {
            if (mBookUtil.canPreChapter()) {
                mBookUtil.preChapter();
                m_isfirstPage = false;
            } else {
                message = "当前是第一页";
                AntLog.d(TAG, message);
                AntToast.show(message);
                m_isfirstPage = true;
            }
        }

    }

    /**
     * 下一页
     */
    public void nextPage() {
        // Forward counterpart of prePage. At the end of a chapter it switches to the next chapter
        // when one exists; otherwise it reports the last page and sets the flag.
        if (mBookUtil.canNextPage()) {
            m_islastPage = false;
            cancelPage = currentPage;
            if (cancelPage != null) {
                if (cancelPage.getLines() != null) {
                    onDraw(mBookPageWidget.getCurPage(),
                            cancelPage.getLines(),
                            true);
                }
            }
            prePage = currentPage;
            currentPage = mBookUtil.getNextPage();
            if (mBookPageWidget.getNextPage() != null) {
                onDraw(mBookPageWidget.getNextPage(),
                        currentPage.getLines(),
                        true);
            }
            AntLog.d(TAG, "nextPage   nextPage");
        } else {
            message = "已经是最后一页了";
            /**
             * 本章已到最后一页，尝试切换到下一章
             */
            if (mBookUtil.canNextChapter()) {
                AntLog.i(TAG, "获取下一章数据......");
                MyCache nextCache = mBookUtil.getNextCache();
                if (nextCache != null) {
                    // When the next chapter's contents are not loaded yet, the current page is
                    // repainted first, so the screen keeps showing it while the chapter loads.
                    if (nextCache.getContents() == null) {
                        onDraw(mBookPageWidget.getCurPage(), currentPage.getLines(), true);
                    }
                }
                mBookUtil.nextChapter();
                m_islastPage = false;
            } else {
                AntLog.d(TAG, message);
                AntToast.show(message);
                m_islastPage = true;
            }
        }
    }

    /**
     * Restores the page from before the last turn. If it is in the same chapter cache (compared by
     * identity), only the page index is reset. Otherwise the cache is switched back and the
     * chapter repaginated before the index is set.
     */
    public void cancelPage() {
        if (cancelPage != null) {
            if (currentPage.getCache() != null
                    && cancelPage.getCache() != null
                    && currentPage.getCache() == cancelPage.getCache()) {
                currentPage = cancelPage;
                mBookUtil.setPageIndex(currentPage.getIndex());
            } else {
                currentPage = cancelPage;
                mBookUtil.setCurrentCache(currentPage.getCache());
                mBookUtil.getChapterToListString();
                mBookUtil.getPages();
                mBookUtil.setPageIndex(currentPage.getIndex());
            }
        }

    }

    /**
     * 打开电子书，并初始化书籍
     *
     * @param bookList
     * @throws IOException
     */
    public void openBook(BookList bookList) throws IOException {
        // Rebuilds the background and a fresh MyBookUtil, even when the bookList is rejected. A
        // valid one is stored, the opening status is painted on both bitmaps, the auto-buy record
        // and balance are looked up, and the full catalog is requested. A null or empty catalog is
        // ignored.
        initBg(config.getDayOrNight());
        mBookUtil = new MyBookUtil(pageFactory);
        if (bookList == null
                || bookList.getBookModel() == null
                ) {
            AntToast.show("服务器异常，请重试");
        } else {
            this.bookList = bookList;
            this.bookPath = bookList.getBookpath();
            this.bookName = TextUtils.isEmpty(bookList.getBookname()) ? "" : bookList.getBookname();
            mStatus = Status.OPENING;
            drawStatus(mBookPageWidget.getCurPage());
            drawStatus(mBookPageWidget.getNextPage());

            bookAutoBuyModel = autoBuyService.queryById(bookList.getBookModel().getCbid());

            // false lets a cached balance be reused instead of fetched.
            activity.getUserBalance(false, null);

            bookCatalogService.getContentsDataAll(bookList.getBookModel().getCbid(), new ImpServiceDataListener<List<BookContentsItemBean>>() {
                @Override
                public void getData(List<BookContentsItemBean> data) {
                    if (data != null && !data.isEmpty()) {
                        initStartData(data, bookList.getBookModel());

                    }
                }

                @Override
                public void error() {
                    AntLog.e(TAG, "netWorkerror");
                    // A catalog already delivered (the stored one, before the server's 304) needs
                    // no retry.
                    if (mBookPageWidget == null || mBookUtil.getCurrentCache() != null) {
                        return;
                    }
                    showRetry();
                }
            });
        }

    }

    /**
     * 通过章节数据初始化章节分页
     *
     * @param data
     * @param model
     */
    private void initStartData(final List<BookContentsItemBean> data, BookContentsItemModel model) {
        // Numbers each catalog item and records its cumulative word offset. Example: chapters of
        // 1200, 800 and 1500 words get offsets 0, 1200 and 2000. It starts at the chapter whose id
        // matches the saved model, or at the first chapter when there is no match or the id is
        // null or 0, then fetches that chapter.
        boolean hasId = model.getId() != null && model.getId() != 0;
        BookContentsItemModel bean = null;
        BookContentsItemModel templeBean = null;
        int n = data.size();
        int length = 0;
        for (int i = 0; i < n; i++) {
            BookContentsItemBean itemBean = data.get(i);
            itemBean.setIndex(i);
            itemBean.setFlage(length);
            length += itemBean.getWords();
            if (hasId) {
                if (itemBean.getId().longValue() == model.getId().longValue()) {
                    templeBean = itemBean;
                }
            }
        }
        catalogList = data;
        if (model.getId() != null
                && model.getId() != 0
                && templeBean != null) {
            bean = templeBean;
        }
        if (bean == null) {
            bean = catalogList.get(0);
        }
        mBookUtil.setCatalogList(catalogList);


        mBookUtil.setCurrentCache(bean.getIndex());
        // A retry calls openBook with this bookList, so storing the chosen chapter here makes the
        // retry pick the same chapter.
        bookList.setBookModel(bean);

        bookPath = bookList.getBookpath();

        bookChapterServcie.getBookChapterDataByBookIdAndChapterId(bean.getCbid(),
                bean.getId(),
                new ImpServiceDataListener<BookChapterBean>() {
                    @Override
                    public void getData(BookChapterBean data) {
                        if (data != null) {
                            if (data != null) {
                                // Drops the reply if the cache is gone or clear() has detached the
                                // widget.
                                if (mBookUtil.getCurrentCache() != null && mBookPageWidget != null) {
                                    mBookUtil.setChapterData(data);
                                    mStatus = Status.FINISH;
                                    mBookUtil.getChapterToListString();
                                    mBookUtil.getPages();
                                    if (bookList != null) {
                                        if (bookList.getBegin() > -1) {
                                            long begin = bookList.getBegin();
                                            // The saved position becomes a page index one before
                                            // its page, because the nextPage call that follows
                                            // moves forward one page. Example: a start of 5 is set
                                            // as 4.
                                            int start = mBookUtil.getStartIndex((int) begin);
                                            start = start - 1;
                                            AntLog.i(TAG, "开始页码为==" + start);
                                            mBookUtil.setPageIndex(start);
                                        }
                                    }
                                    nextPage();
                                    // Prefetches the next chapter after the first page is shown.
                                    mBookUtil.cacheNextChapterData(mBookUtil.getCurrentCache(), true);
                                }
                            }
                        }
                    }

                    @Override
                    public void error() {
                        AntLog.e(TAG, "netWorkerror");
                        // After clear() there is no widget left to draw the retry on.
                        if (mBookPageWidget == null) {
                            return;
                        }
                        showRetry();
                    }
                });
    }

    private void showRetry() {
        // Both bitmaps get the status text and the RETRY overlay, so the retry button shows
        // whichever bitmap the widget displays.
        strStatus = openMess[0];
        drawChapterStatus(drawStatus(mBookPageWidget.getCurPage()), PageStatus.RETRY);
        drawChapterStatus(drawStatus(mBookPageWidget.getNextPage()), PageStatus.RETRY);
        mBookPageWidget.invalidate();
        // FINISH ends the opening state, so drawStatus stops writing the book title.
        mStatus = Status.FINISH;
    }

    public void currentPage(Boolean updateChapter) {
        // Paints the same page on both bitmaps. It does nothing before the first page exists.
        if (currentPage == null) {
            return;
        }
        onDraw(mBookPageWidget.getCurPage(), currentPage.getLines(), updateChapter);
        onDraw(mBookPageWidget.getNextPage(), currentPage.getLines(), updateChapter);
    }

    /**
     * 更新电量
     *
     * @param mLevel
     */
    public void updateBattery(int mLevel) {
        // Repaints only when the widget is not animating and the level actually changed, so a turn
        // in progress is never drawn over.
        if (currentPage != null && mBookPageWidget != null && !mBookPageWidget.isRunning()) {
            //非滑动的状态下
            if (level != mLevel) {
                level = mLevel;

                currentPage(false);
            }
        }
    }

    /**
     * Same rule as updateBattery, keyed on the formatted minute string.
     */
    public void updateTime() {
        if (currentPage != null && mBookPageWidget != null && !mBookPageWidget.isRunning()) {
            //非滑动的状态下
            String mDate = sdf.format(new Date());
            if (!mDate.equals(date)) {
                date = mDate;
                currentPage(false);
            }
        }
    }

    public void changeProgress(float progress) {

    }

    public void changeChapter(long begin) {

    }

    /**
     * Example: a 40 px body font gives 52 px titles.
     */
    public float getTitleFontSize() {
        return m_fontSize * 1.3f;
    }


    public MyBookUtil getBookUtils() {
        return mBookUtil;
    }

    public static MyPageFactory getMyPageFactory() {
        return pageFactory;
    }

    /**
     * Recomputes the line count and centering margin, repaginates the current chapter, and then
     * calls nextPage. It needs openBook to have run, because it uses mBookUtil.
     */
    public void changeFontSize(int fontSize) {
        m_fontSize = fontSize;
        mPaint.setTextSize(m_fontSize);
        calculateLineCount();
        measureMarginWidth();
        mBookUtil.getChapterToListString();
        mBookUtil.getPages();
        nextPage();
    }

    /**
     * Updates both paints and the layout metrics, then repaints the current page's existing lines
     * without calling getPages.
     */
    public void changeTypeface(Typeface typeface) {
        this.typeface = typeface;
        mPaint.setTypeface(typeface);
        mBatterryPaint.setTypeface(typeface);
        calculateLineCount();
        measureMarginWidth();
        currentPage(true);
    }

    /**
     * Rebuilds the background, then repaints the current page.
     */
    public void changeBookBg(int type) {
        setBookBg(type);
        currentPage(false);
    }

    public void setBookBg(int type) {
        // Types 0 to 5 each pick a background and text color from resources. Type 3 sets the
        // widget color directly, and only when a widget is attached. Any other type leaves the new
        // bitmap unpainted and sets the text color to 0, which is fully transparent.
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        int color = 0;
        switch (type) {
            case 0:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_default));
                color = mContext.getResources().getColor(R.color.read_font_default);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_default));
                break;
            case 1:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_1));
                color = mContext.getResources().getColor(R.color.read_font_1);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_1));
                break;
            case 2:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_2));
                color = mContext.getResources().getColor(R.color.read_font_2);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_2));
                break;
            case 3:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_3));
                color = mContext.getResources().getColor(R.color.read_font_3);
                if (mBookPageWidget != null) {
                    mBookPageWidget.setBgColor(mContext.getResources().getColor(R.color.read_bg_3));
                }
                break;
            case 4:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_4));
                color = mContext.getResources().getColor(R.color.read_font_4);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_4));
                break;
            case 5:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_5));
                color = mContext.getResources().getColor(R.color.read_font_5);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_5));
                break;
            default:
                break;
        }

        setBgBitmap(bitmap);
        setM_textColor(color);
    }

    /**
     * Does nothing until setPageWidget has been called.
     */
    public void setBookPageBg(int color) {
        if (mBookPageWidget != null) {
            mBookPageWidget.setBgColor(color);
        }
    }

    /**
     * Rebuilds the background for the mode, then repaints the current page.
     */
    public void setDayOrNight(Boolean isNgiht) {
        initBg(isNgiht);
        currentPage(false);
    }

    /**
     * Detaches the widget, the listener and the page references. The catalog and chapter callbacks
     * check for a null widget, so replies that arrive later stop there; mBookUtil and the activity
     * are kept.
     */
    public void clear() {
        this.bookPath = "";
        this.bookName = "";
        this.bookList = null;
        this.mBookPageWidget = null;
        this.mPageEvent = null;
        this.cancelPage = null;
        this.prePage = null;
        this.currentPage = null;
    }

    public static Status getStatus() {
        return mStatus;
    }

    /**
     * Requires openBook to have created mBookUtil.
     */
    public long getBookLen() {
        return mBookUtil.getBookLen();
    }

    public TRPage getCurrentPage() {
        return currentPage;
    }

    public String getBookPath() {
        return bookPath;
    }

    public boolean isfirstPage() {
        return m_isfirstPage;
    }

    public boolean islastPage() {
        return m_islastPage;
    }

    // 添加背景
    public void setBgBitmap(Bitmap BG) {
        m_book_bg = BG;
    }

    public Bitmap getBgBitmap() {
        return m_book_bg;
    }

    public void setM_textColor(int m_textColor) {
        this.m_textColor = m_textColor;
    }

    public int getTextColor() {
        return this.m_textColor;
    }

    public float getFontSize() {
        return this.m_fontSize;
    }

    /**
     * Must be set before openBook, which paints the opening status onto this widget's bitmaps.
     */
    public void setPageWidget(MyPageWidget mBookPageWidget) {
        this.mBookPageWidget = mBookPageWidget;
    }

    public void setPageEvent(PageEvent pageEvent) {
        this.mPageEvent = pageEvent;
    }

    /**
     * Builds a reading-history record from the current chapter's contents and the book data held
     * in BookReaderFactory, then adds it through the history service. Any exception, for example
     * when no chapter is loaded, is printed and swallowed.
     */
    public void saveReaderProgress() {
        try {
            mBookUtil.getCurrentCache().getBean();
            BookChapterBean contents = mBookUtil.getCurrentCache().getContents();
            ReadHistoryService readHistoryService = ServiceFactory.getInstance(ReadHistoryServiceImpl.class);

            ReadHistoryModel readModel = new ReadHistoryModel();
            readModel.setId(contents.getCbid());
            readModel.setAuthorName(BookReaderFactory.getBookInfoBean().getAuthorName());

            readModel.setCategoryName(BookReaderFactory.bookContentsItemBean.getTitle());
            readModel.setCcid(BookReaderFactory.bookContentsItemBean.getId());
            readModel.setCount(BookReaderFactory.getBookContentsResponse().getList().size());
            readModel.setCoverUrl(BookReaderFactory.getBookInfoBean().getCoverUrl());
            // 当前阅读位置
            readModel.setPosition(1);
            // The record is stamped with the current time just before it is added.
            readModel.setSequenceNumber(BookReaderFactory.bookContentsItemBean.getSequenceNumber());
            readModel.setTitle(BookReaderFactory.getBookInfoBean().getTitle());

            readModel.setLatelyReadTime(new Date().getTime());// 设置保存时间戳
            readHistoryService.add(readModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
