/*
 * Lays out and paints reader pages onto bitmaps supplied by a page-flip widget, and turns taps on
 * the purchase panel, drawn over chapters the user may not read yet, into buy, recharge, retry,
 * VIP and batch-download actions. One shared instance is made by createPageFactory; it measures
 * the screen and fonts once, and openBook then loads the book's catalog and its starting chapter,
 * with MyBookUtil splitting the chapter text into pages. Page turns move currentPage and call
 * onDraw for the widget's current and next bitmaps. drawChapterStatus adds the panel and stores
 * its hit rectangles in readerStatus, which onTouch later tests. setPageWidget and setBookService
 * must run before openBook or any drawing, because those paths use the widget, activity and
 * services without null checks.
 */
package com.evvera.reader.newreader.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.evvera.reader.http.services.imple.ImpleServiceDataListener;
import com.evvera.reader.http.services.imple.ReadHistoryServiceImpl;
import com.evvera.reader.newreader.Config;
import com.evvera.reader.newreader.beans.BookList;
import com.evvera.reader.newreader.beans.MyCache;
import com.evvera.reader.newreader.uis.activities.NewReadActivity;
import com.evvera.reader.newreader.uis.view.MyPageWidget;
import com.evvera.reader.newreader.uis.view.MyReaderStatus;
import com.evvera.reader.ui.activities.LoginActivity;
import com.evvera.reader.ui.activities.MonthlyActivity;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.DimensUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Singleton that also acts as the widget's touch listener, so a press that starts inside the
 * purchase panel is consumed here instead of starting a page flip.
 */
public class MyPageFactory implements View.OnTouchListener {


    private static final String TAG = "PageFactory";
    /**
     * The one shared instance; it stays null until createPageFactory is first called.
     */
    private static MyPageFactory pageFactory;
    /**
     * Static, so it is shared by every caller: OPENING while the catalog or first chapter is
     * loading, and FINISH once the chapter arrives or the retry panel has been drawn.
     */
    public static Status mStatus = Status.OPENING;


    /**
     * Refreshed from the activity on every onDraw and passed on to mPageEvent.
     */
    public float currentProgress;
    public int mLineCount; // 每页可以显示的行数
    /**
     * Screen height minus the top and bottom margins; calculateLineCount divides it into lines.
     */
    public float mVisibleHeight; // 绘制内容的高
    /**
     * Screen width minus both side margins; used for title wrapping and for centring the body
     * text.
     */
    public float mVisibleWidth; // 绘制内容的宽

    /**
     * Body text paint. getTitleLines and the title block in onDraw resize it to the title size and
     * then set it back, so every user must restore m_fontSize afterwards.
     */
    public Paint mPaint;
    /**
     * Set by setBookService; drawing, touch handling and buying dereference it directly.
     */
    public NewReadActivity activity;
    private Config config;
    private Typeface typeface;
    /**
     * Last "HH:mm" string painted in the footer; updateTime compares against it to decide whether
     * a repaint is needed.
     */
    private String date;
    private int mWidth;
    private int mHeight;
    /**
     * Large paint used only for the centred loading message in drawStatus.
     */
    private Paint waitPaint;
    /**
     * Small paint shared by the footer time, the progress percent, the battery icon and the
     * chapter name in the header.
     */
    private Paint mBatterryPaint;

    private String chapterName;
    /**
     * 阅读背景  需要不断的更换
     */
    private int m_backColor = 0xffff9e85;

    /**
     * 字体颜色
     */
    private int m_textColor = Color.rgb(50, 65, 78);
    /**
     * Full-screen background bitmap that onDraw and drawStatus paint first; initBg and setBookBg
     * replace it.
     */
    private Bitmap m_book_bg = null;
    public float m_fontSize;
    private float fontHeight;


    /**
     * 监听页面变化
     */
    private PageEvent mPageEvent;

    /**
     * 阅读状态栏
     */
    private float marginWidth; // 左右内边距 用于绘制手机状态栏
    /**
     * Distance from the screen edge to the header text and to the footer baseline.
     */
    private float statusMarginBottom;


    private float marginHeight; // 上下内边距
    private float lineSpace; //行间距
    private float paragraphSpace; //段落间距
    /**
     * Left x of the body text: the side margin plus half of the width left over once whole indent
     * glyphs are fitted, set by measureMarginWidth.
     */
    private float measureMarginWidth;


    /**
     * rect1 and rect2 are reused on every onDraw for the battery outline, fill and terminal,
     * instead of new rectangles each frame; rect2 is changed step by step during one draw.
     */
    private RectF rect1 = new RectF();
    private RectF rect2 = new RectF();

    /**
     * 电量处理相关
     */
    private int level = 0;

    /**
     * Sticky battery broadcast returned by registerReceiver with a null receiver. It is a snapshot
     * and does not change by itself, so updateBattery fetches it again.
     */
    private Intent batteryInfoIntent;
    private float mBatteryPercentage;

    private float mBorderWidth; // 电池外框的宽度
    private float mBatterryFontSize; // 电池文字的大小
    /**
     * Minute precision, so updateTime repaints at most once for each change of minute.
     */
    private SimpleDateFormat sdf;


    private MyPageWidget mBookPageWidget;

    private Context mContext;

    private ContentValues values = new ContentValues();

    /**
     * Text of the last boundary toast shown by prePage or nextPage.
     */
    private String message = "";
    /**
     * String array resource; its first entry is the loading text that drawStatus centres on the
     * page.
     */
    String[] openMess = MyApplication.getContext().getResources().getStringArray(R.array.openBookList);
    String strStatus = openMess[0];


    public BookAutoBuyService autoBuyService;


    /**
     * Holds the catalog, the current chapter cache and the page index; openBook replaces it with a
     * fresh instance, which drops the previous book's state.
     */
    private MyBookUtil mBookUtil = new MyBookUtil(pageFactory);

    /**
     * Holds the state of the purchase panel (status, hit rectangles, the bitmap it was drawn on,
     * colours); it is created in setBookService.
     */
    public MyReaderStatus readerStatus;

    /**
     * Auto-buy preference for the open book, loaded in openBook and created on the first toggle or
     * purchase if no record exists.
     */
    public BookAutoBuyModel bookAutoBuyModel;

    private DecimalFormat df;

    public List<BookContentsItemBean> catalogList;

    public BookChapterService2Impl bookChapterServcie;
    public BookCatalogService2Impl bookCatalogService;
    public BookList bookList;
    /**
     * Cached balance that getUserBalance returns when the caller does not ask for a fresh network
     * fetch.
     */
    private UserBalanceResponse userBalanceResponse;

    /**
     * 获取当前page的状态
     *
     * @return 当前装态
     */
    public static Status getStatus() {
        return mStatus;
    }



    public long getBookLen(){
        // The length comes from MyBookUtil, so it reflects the instance created by the last
        // openBook.
        return mBookUtil.getBookLen();
    }


    /**
     * Reads display metrics and dimension resources once; every layout value later derives from
     * them, using the full display width and height.
     */
    private MyPageFactory(Context context) {
        // Keeps the application context, so this long-lived singleton holds no reference to the
        // activity that created it.
        mContext = context.getApplicationContext();
        //初始化数据
        config=Config.getInstance();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        mWidth = metric.widthPixels;
        mHeight = metric.heightPixels;
        sdf = new SimpleDateFormat("HH:mm");
        date = sdf.format(new java.util.Date());
        marginWidth = mContext.getResources().getDimension(R.dimen.readingMarginWidth);
        marginHeight = mContext.getResources().getDimension(R.dimen.readingMarginHeight);
        statusMarginBottom = mContext.getResources().getDimension(R.dimen.reading_status_margin_bottom);
        lineSpace = context.getResources().getDimension(R.dimen.reading_line_spacing);
        paragraphSpace = context.getResources().getDimension(R.dimen.reading_paragraph_spacing);
        // For example a 1080 px wide screen with a 40 px margin leaves 1000 px for text.
        mVisibleWidth = mWidth - marginWidth * 2;
        mVisibleHeight = mHeight - marginHeight * 2;

        typeface= config.getTypeface();
        m_fontSize=config.getFontSize();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(m_fontSize);
        mPaint.setColor(m_textColor);
        mPaint.setTypeface(typeface);
        mPaint.setSubpixelText(true);

        waitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        waitPaint.setTextAlign(Paint.Align.LEFT);
        waitPaint.setTextSize(mContext.getResources().getDimension(R.dimen.reading_max_text_size));
        waitPaint.setColor(m_textColor);
        waitPaint.setTypeface(typeface);
        waitPaint.setSubpixelText(true);

        // Must follow the assignments of m_fontSize and lineSpace above, since the line count is
        // derived from both.
        calculateLineCount();

        //=======电池绘制
        mBorderWidth = mContext.getResources().getDimension(R.dimen.reading_board_battery_border_width);
        mBatterryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Status-bar text size is fixed at 12sp, independent of the reading font size.
        mBatterryFontSize = CommonUtil.sp2px(context, 12);
        mBatterryPaint.setTextSize(mBatterryFontSize);
        mBatterryPaint.setTypeface(typeface);
        mBatterryPaint.setTextAlign(Paint.Align.LEFT);
        mBatterryPaint.setColor(m_textColor);
        // A null receiver registers nothing and only returns the last sticky battery intent, which
        // onDraw reads level and scale from.
        batteryInfoIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // initBg needs mWidth and mHeight, and measureMarginWidth needs mPaint fully set up, so
        // both run last.
        initBg(config.getDayOrNight());
        measureMarginWidth();

    }

    /**
     * 获取单例策略类
     */
    public synchronized static MyPageFactory getInstance() {
        // Returns null until createPageFactory has run.
        return pageFactory;
    }

    public synchronized static MyPageFactory createPageFactory(Context context) {
        // Only the first call's context is used; later calls return the existing instance and
        // ignore their argument.
        if (pageFactory == null) {
            pageFactory = new MyPageFactory(context);
        }
        return pageFactory;
    }

    /**
     * 设置PageEvent
     *
     */
    public void setPageEvent(PageFactory.PageEvent pageEvent) {

    }


    /**
     * 初始化背景图
     *
     * @param isNight 是否是夜晚
     */
    private void initBg(Boolean isNight) {

        // Night mode paints a black RGB_565 bitmap and uses grey text; day mode hands the
        // configured background type to setBookBg.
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
     * 获取阅读页面的行数 计算终点为 计算出来每一行的高度
     */
    private void calculateLineCount() {
        // Truncation drops a partial line. For example a visible height of 1800 with a 48 px font
        // and 12 px line spacing gives 1800 / 60 = 30 lines.
        mLineCount = (int) (mVisibleHeight / (m_fontSize + lineSpace));// 可显示的行数
    }

    /**
     * 计算文字左侧边距，使可见宽度按整字宽居中
     */
    private void measureMarginWidth() {
        /**
         * 因为默认带有两个空格的缩进
         */
        float wordWidth = mPaint.measureText("　");//测量缩进空格的宽度
        // Leftover width after fitting whole indent glyphs; half of it goes on the left. For
        // example 1000 % 48 = 40, so text starts 20 px inside the margin and 20 glyph cells of 48
        // px fill 960 px.
        float width = mVisibleWidth % (wordWidth);
        measureMarginWidth = marginWidth + width / 2;
    }

    /**
     * 将标题按可见宽度拆分为多行
     *
     */
    public List<String> getTitleLines(String title) {
        // Measures the title one char at a time at the title size and starts a new line when the
        // running width would exceed the visible width; it returns null for an empty title.
        float width = 0f;
        String ss = "";
        mPaint.setTextSize(getTitleFontSize());
        List<String> list = null;
        if (!TextUtils.isEmpty(title)) {
            list = new ArrayList<String>();
            char[] data = title.toCharArray();
            int i = 0;
            for (; i < data.length; i++) {
                String word = data[i] + "";
                float ww = mPaint.measureText(word);
                width += ww;
                // The char that overflowed opens the next line, and its width becomes the new
                // running width.
                if (width > mVisibleWidth) {
                    list.add(ss);
                    ss = word;
                    width = ww;
                } else {
                    ss += word;
                }
                // After two full lines the loop stops, but the pending remainder is still appended
                // below, so the list can hold three entries; onDraw keeps only two.
                if (list.size() >= 2) {
                    break;
                }
            }
            if (ss.length() > 0) {
                list.add(ss);
            }
        }
        // Restores the body size because mPaint is shared with the page text.
        mPaint.setTextSize(m_fontSize);
        return list;
    }

    /**
     * Must run before openBook: it takes the activity's catalog and chapter services, creates
     * readerStatus and gets the auto-buy store.
     */
    public  void setBookService(NewReadActivity activity){
        this.activity=activity;
        this.bookCatalogService=activity.bookCatalogService;
        this.bookChapterServcie=activity.bookChapterService;
        this.readerStatus=new MyReaderStatus(activity);
        autoBuyService= ServiceFactory.getInstance(BookAutoBuyServiceImpl.class);
    }

    public BookInfoModel myGetBookInfo() {
        if (activity != null)
            return activity.bookInfo;
        return null;
    }


    /**
     * 得到用户的账户余额
     */
    public void getUserBalance(boolean getFromNet, UserCommon.UserBalanceListener userBalanceListener) {
        // Answers from the cached response when one exists and a fresh fetch was not requested;
        // otherwise it asks UserCommon to load the balance.
        if (!getFromNet && userBalanceResponse != null) {
            userBalanceListener.UserBalance(userBalanceResponse);
        } else {
            UserCommon.getUserBalance(activity, userBalanceListener);
        }
    }

    /**
     * 绘制加载状态页
     *
     * @param bitmap
     */

    private Canvas drawStatus(Bitmap bitmap) {

        // Paints the background and the centred loading text on the given bitmap and returns the
        // canvas, so callers can layer the retry panel on top.
        Canvas c = new Canvas(bitmap);
        c.drawBitmap(getBgBitmap(), 0, 0,
                null);
        waitPaint.setColor(getTextColor());
        waitPaint.setTextAlign(Paint.Align.CENTER);
        Rect targetRect = new Rect(0, 0, mWidth, mHeight);
        Paint.FontMetricsInt fontMetrics = waitPaint.getFontMetricsInt();
        // Centres the text's ascent-to-descent box in the screen height. For example height 2000,
        // top -40 and bottom 10 give (2000 - 10 + 40) / 2 = 1015.
        int baseline = (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        waitPaint.setTextAlign(Paint.Align.CENTER);
        c.drawText(strStatus, targetRect.centerX(), baseline, waitPaint);
        // While opening, the book title is shown in the header slot where chapter names appear
        // later.
        if (mStatus == Status.OPENING) {
            if (activity.bookInfo != null && activity.bookInfo.getTitle() != null) {
                chapterName = activity.bookInfo.getTitle();
                c.drawText(chapterName, marginWidth, statusMarginBottom + mBatterryFontSize, mBatterryPaint);
            }
        }
        // postInvalidate posts the redraw to the UI thread, so this can also run from service
        // callbacks.
        mBookPageWidget.postInvalidate();
        return c;

    }




    /**
     * 绘制阅读器
     *
     *@param bitmap
     * @param m_lines
     */
    public void onDraw(Bitmap bitmap, List<String> m_lines, Boolean updateCharter) {


        // Background first, then the paint size and colour are reset, because other methods change
        // mPaint and the background may have been switched since the last draw.
        Canvas c = new Canvas(bitmap);
        c.drawBitmap(getBgBitmap(), 0, 0,
                null);
        mPaint.setTextSize(getFontSize());
        mPaint.setColor(getTextColor());
        mBatterryPaint.setColor(getTextColor());


        // An empty line list leaves just the background, with no footer, battery or panel.
        if (m_lines.size() == 0) {
            return;
        }

        if (m_lines.size() > 0) {

            float y = marginHeight;
            // The first page of a chapter starts its body three line heights lower to leave room
            // for the large title drawn further down.
            if (currentPage.getIndex() == 0) {
                //首页的标题+标题下的空行
                y += m_fontSize + lineSpace;
                y += m_fontSize + lineSpace;
                y += m_fontSize + lineSpace;
            }
            //开始绘制文章内容
            for (int i = 0; i < m_lines.size(); i++) {
                String strLine = m_lines.get(i);
                // y is advanced before each draw, so it is the text baseline. With marginHeight
                // 60, font 48 and spacing 12, the first baseline is 120 on ordinary pages and 300
                // on a chapter's first page.
                y += m_fontSize + lineSpace;
                c.drawText(strLine, measureMarginWidth, y, mPaint);
            }

        }
        int dateWith = (int) (mBatterryPaint.measureText(date) + mBorderWidth);

        currentProgress = activity.getReadProgress();

        if (mPageEvent != null) {
            //回调进度变化
            mPageEvent.changeProgress(currentProgress);
        }

        String strPercent = activity.getReadProgressStr(currentProgress);
        // Right slot width is measured on the widest expected text, so the percent does not shift
        // as its digits change.
        int nPercentWidth = (int) mBatterryPaint.measureText("999.99%") + 1;

        c.drawText(strPercent, mWidth - nPercentWidth, mHeight - statusMarginBottom, mBatterryPaint);
        c.drawText(date, marginWidth, mHeight - statusMarginBottom, mBatterryPaint);

        // 以下部分内容是绘制电池
        level = batteryInfoIntent.getIntExtra("level", 0); // 获得当前电量
        int scale = batteryInfoIntent.getIntExtra("scale", 100); // 获得电量最大值
        // Battery fraction from the sticky intent; level 45 of scale 100 gives 0.45.
        mBatteryPercentage = ((float) level / scale); // 获得了电量的百分比
        // The battery icon sits right after the footer time, with a gap as wide as
        // statusMarginBottom.
        float rect1Left = marginWidth + dateWith + statusMarginBottom; // 距离左边的距离
        // 矩形宽度
        float width = CommonUtil.convertDpToPixel(mContext, 20) - mBorderWidth; // 矩形宽度
        float height = CommonUtil.convertDpToPixel(mContext, 10);
        // rect1 is the outer 20dp by 10dp box whose bottom is the footer baseline; rect2 is the
        // same box inset by the border width.
        rect1.set(rect1Left, mHeight - height - statusMarginBottom, rect1Left
                + width, mHeight - statusMarginBottom);
        rect2.set(rect1Left + mBorderWidth, mHeight - height + mBorderWidth
                - statusMarginBottom, rect1Left + width - mBorderWidth,
                mHeight - mBorderWidth - statusMarginBottom);

        c.save(Canvas.CLIP_SAVE_FLAG);
        // Clipping out the inner rect lets a filled draw of rect1 leave only a frame one border
        // thick.
        c.clipRect(rect2, Region.Op.DIFFERENCE);
        c.drawRect(rect1, mBatterryPaint);
        c.restore();

        rect2.left = rect2.left + mBorderWidth;// 减小边框
        rect2.right = rect2.right - mBorderWidth;
        // The fill is inset by one more border and its width scaled by the fraction; for example
        // an inner width of 40 px at 0.45 gives an 18 px bar.
        rect2.right = rect2.left + ((rect2.width()) * mBatteryPercentage); // 设置电池电量的大小
        rect2.top = rect2.top + mBorderWidth;// 减小边框
        rect2.bottom = rect2.bottom - mBorderWidth;
        c.drawRect(rect2, mBatterryPaint); // 绘制电池电量

        // 绘制电池头
        int poleHeight = (int) CommonUtil.convertDpToPixel(mContext, 10) / 2;
        // The terminal is a border-wide strip to the right of the box, inset vertically by a
        // quarter of poleHeight from the fill's top and bottom.
        rect2.left = rect1.right;
        rect2.top = rect2.top + poleHeight / 4;
        rect2.right = rect1.right + mBorderWidth;
        rect2.bottom = rect2.bottom - poleHeight / 4;
        c.drawRect(rect2, mBatterryPaint);

        ///第一页绘制大号章节名
        if (currentPage.getIndex() == 0) {
            if (myGetBookInfo() == null) {
                chapterName = currentPage.getTitle();
            } else {
                chapterName = myGetBookInfo().getTitle();
            }
            c.drawText(chapterName, marginWidth, statusMarginBottom + mBatterryFontSize, mBatterryPaint);
            List<String> lines = getTitleLines(currentPage.getTitle());
            float y = marginHeight;
            if (lines != null) {
                if (lines.size() > 2) {
                    lines = lines.subList(0, 2);
                }
                mPaint.setTextSize(getTitleFontSize());
                for (int i = 0; i < lines.size(); i++) {
                    String strLine = lines.get(i);
                    y += getTitleFontSize() + lineSpace;
                    c.drawText(strLine, measureMarginWidth, y, mPaint);
                }
                mPaint.setTextSize(m_fontSize);
            }
        } else {
            // On later pages the header shows the chapter title only once the current chapter's
            // content is loaded.
            if (mBookUtil.getCurrentCache() != null && mBookUtil.getCurrentCache().getContents() != null) {
                chapterName = currentPage.getTitle();
                c.drawText(chapterName, marginWidth, statusMarginBottom + mBatterryFontSize, mBatterryPaint);
            }
        }


        // Old hit rectangles are cleared on every draw, so a page without the panel leaves nothing
        // for onTouch to hit.
        readerStatus.clean();
        // When the content is loaded but the chapter may not be read, the bitmap is kept so
        // onTouch can redraw the panel on it after the auto-buy toggle.
        if (currentPage.getCache().getContents()!= null && !bookChapterServcie.canRead(currentPage.getCache().getBean())) { // 没权限读此章节
            readerStatus.bitmap = bitmap;
            drawChapterStatus(c, PageaStatus.BUY);
        }

        mBookPageWidget.postInvalidate();
    }


    /**
     * Draws the purchase or retry panel from the middle of the page down and records each tappable
     * area in readerStatus. A user who is not logged in gets NO_LOGIN whatever status was
     * requested, and BUY can turn into RECHAREGE while prices are drawn.
     */
    public void drawChapterStatus(Canvas canvas, PageaStatus pStatus) {
        UserInfoBean userInfoBean = UserCommon.getUserInfo(activity);
        int mAlpha = 180;
        this.readerStatus.status = pStatus;
        if (!UserCommon.isLogin()) {
            this.readerStatus.status = PageaStatus.NO_LOGIN;
        }
        // The panel is inset three side margins from each edge and starts 50 px below half of the
        // visible height.
        float x1 = marginWidth * 3;
        float y1 = mVisibleHeight / 2 + 50;

        // A copy of the body paint, so the size, alpha and strike-through changes here leave
        // mPaint alone.
        Paint paint = new Paint(mPaint);
        paint.setColor(mPaint.getColor());

        float itemheight = DimensUtil.dp2px(activity, 13);
        float width;
        if (this.readerStatus.status == PageaStatus.BUY) {
            itemheight = DimensUtil.dp2px(activity, 16);
            paint.setTextSize(itemheight);
            String str = "需要购买后阅读！";
            float strWidth = paint.measureText(str);
            paint.setStrokeWidth(2);
            // Each side rule takes half of the width left after the centred text and its gaps. For
            // example (1080 - 240 - 384 - 24) / 2 = 216 px.
            width = mWidth - x1 * 2 - strWidth - 2 * lineSpace;
            width = width / 2;
            canvas.drawLine(x1, y1, x1 + width, y1, paint);
            canvas.drawLine(mWidth - x1 - width, y1, mWidth - x1, y1, paint);

            canvas.drawText(str, x1 + width + lineSpace, y1 + itemheight / 2, paint);
        }
        // This step runs for every status, so the button further down lands at the same height
        // whether or not the price lines are drawn.
        y1 += itemheight + 3 * lineSpace;
        itemheight = DimensUtil.sp2px(activity, 13);
        paint.setTextSize(itemheight);
        String vipStr = "开通包月VIP，享8折优惠";

        String balance = "余额：0春卷";
        int readUserVipPrice;
        String mVipStr = null;
        if (this.readerStatus.status == PageaStatus.BUY) {
            float startX = x1;
            String textStr = "本章价格：";
            width = paint.measureText(textStr);
            canvas.drawText(textStr, startX, y1, paint);
            startX += width;
            // A VIP rate of 100 or 0, or no user info, is treated as having no discount: the full
            // chapter price is shown and compared with the balance.
            if (userInfoBean == null || userInfoBean.getVipRate() == 100 || userInfoBean.getVipRate() == 0) {//包月用户到期或没开通
                if (activity.userBalance != null) {//判断余额是否足够
                    textStr = mBookUtil.getCurrentCache().getContents().getAmount() + "春卷";
                    paint.setColor(readerStatus.fontDefault);
                    canvas.drawText(textStr, startX, y1, paint);

                    balance = "余额：" + activity.userBalance.getBalance() + "春卷";

                    // A known balance below the price, or an unknown balance in the branch below,
                    // switches the panel to RECHAREGE, which changes the button label and its tap
                    // action.
                    if (mBookUtil.getCurrentCache().getContents().getAmount() > activity.userBalance.getBalance()) {//购买不足
                        readerStatus.status = PageaStatus.RECHAREGE;
                    }
                } else {
                    readerStatus.status = PageaStatus.RECHAREGE;
                    textStr = mBookUtil.getCurrentCache().getContents().getAmount() + "春卷";

                    paint.setColor(readerStatus.fontDefault);
                    canvas.drawText(textStr, startX, y1, paint);
                }

            } else {//VIP折扣价
                int mPrice = 0;
                switch (userInfoBean.getVipType()) {
                    case 3:
                        readUserVipPrice = userInfoBean.getVipRate();
                        // Discounted price rounded up. For example amount 13 at rate 80 gives
                        // ceil(10.4) = 11, and the label shows 80 / 10 = 8.
                        mPrice = (int) Math.ceil(new Float(mBookUtil.getCurrentCache().getBean().getAmount() * 1f * (new Float(readUserVipPrice).floatValue() / 100f)).floatValue());
                        textStr = mPrice + "春卷";
                        mVipStr = "(包月" + readUserVipPrice / 10 + "折专享)";
                        break;
                    case 2:
                        readUserVipPrice = userInfoBean.getVipRate();
                        mPrice = (int) Math.ceil(new Float(mBookUtil.getCurrentCache().getBean().getAmount() * 1f * (new Float(readUserVipPrice).floatValue() / 100f)).floatValue());
                        textStr = mPrice + "春卷";
                        mVipStr = "(包月" + readUserVipPrice / 10 + "折专享)";
                        break;
                    case 1:
                        readUserVipPrice = userInfoBean.getVipRate();
                        mPrice = (int) Math.ceil(new Float(mBookUtil.getCurrentCache().getBean().getAmount() * 1f * (new Float(readUserVipPrice).floatValue() / 100f)).floatValue());
                        textStr = mPrice + "春卷";
                        mVipStr = "(包月" + readUserVipPrice / 10 + "折专享)";
                        break;
                    default:
                        break;
                }

                //原价加删除线
                paint.setAlpha(mAlpha);
                paint.setStrikeThruText(true);
                String temp = mBookUtil.getCurrentCache().getBean().getAmount() + "春卷";
                width = paint.measureText(temp);
                canvas.drawText(temp, startX, y1, paint);

                startX += 10 + width;
                paint.setAlpha(255);
                paint.setStrikeThruText(false);
                paint.setColor(readerStatus.fontDefault);
                width = paint.measureText(textStr);
                canvas.drawText(textStr, startX, y1, paint);
                startX += 10 + width;

                if (mVipStr != null) {
                    paint.setAlpha(mAlpha);
                    canvas.drawText(mVipStr, startX, y1, paint);
                    paint.setAlpha(255);
                }

                // Only a known balance below the discounted price switches to RECHAREGE here.
                if (activity.userBalance != null && mPrice > activity.userBalance.getBalance()) {
                    readerStatus.status = PageaStatus.RECHAREGE;
                }
            }
            if (activity.userBalance != null) {
                balance = "余额：" + activity.userBalance.getBalance() + "春卷";
            }

            y1 += lineSpace + itemheight;
            paint.setColor(mPaint.getColor());
            canvas.drawText(balance, x1, y1, paint);

        } else {
            // Without a price block the y still moves by one text line, so the button keeps the
            // same spacing as in the BUY layout.
            y1 += lineSpace + itemheight;
        }

        y1 += lineSpace;
        itemheight = DimensUtil.sp2px(activity, 15);
        paint.setTextSize(itemheight);
        paint.setColor(Color.GREEN);
        paint.setColor(readerStatus.bgDefault);
        // The button spans the panel width; its rectangle is what onTouch checks for the main
        // action.
        readerStatus.btnRect = new RectF(x1, y1, mWidth - x1, y1 + itemheight + 2 * lineSpace);
        canvas.drawRoundRect(readerStatus.btnRect, 20, 20, paint);

        String btnStr = "立即购买";
        // The label follows the final status after the balance checks; another status keeps the
        // default buy label.
        if (this.readerStatus.status == PageaStatus.BUY) {
            btnStr = "立即购买";
        } else if (this.readerStatus.status == PageaStatus.RETRY) {
            btnStr = "重新获取";
        } else if (this.readerStatus.status == PageaStatus.RECHAREGE) {
            btnStr = "余额不足，请先充值并购买";
        } else if (this.readerStatus.status == PageaStatus.NO_LOGIN) {
            btnStr = "请先登录";
        }
        width = paint.measureText(btnStr);
        paint.setColor(Color.WHITE);
        canvas.drawText(btnStr, (mWidth - width) / 2, y1 + itemheight + lineSpace, paint);

        paint.setColor(Color.BLACK);
        y1 = y1 + itemheight + 3 * lineSpace;
        itemheight = DimensUtil.sp2px(activity, 12);
        paint.setTextSize(itemheight);
        // The auto-buy row and the batch-purchase link appear only while the chapter still needs
        // buying.
        if (this.readerStatus.status == PageaStatus.BUY || this.readerStatus.status == PageaStatus.RECHAREGE) {

            String autoStr = "自动购买下一章";
            width = paint.measureText(autoStr);

            // With no stored record the checkbox shows as checked.
            Bitmap autoBm = readerStatus.getAutoBitmap(bookAutoBuyModel == null ? true : bookAutoBuyModel.isAutoBuy());
            paint.setColor(mPaint.getColor());
            canvas.drawBitmap(autoBm, x1, y1, null);
            // The auto-buy hit area covers the icon and its label and reaches one line spacing
            // above the icon, for an easier tap.
            readerStatus.autoRect = new RectF(x1, y1 - lineSpace, autoBm.getWidth() + x1 + lineSpace + width, autoBm.getHeight() + y1);

            paint.setAlpha(mAlpha);
            canvas.drawText(autoStr, x1 + autoBm.getWidth() + lineSpace, y1 + autoBm.getHeight() - (autoBm.getHeight() - itemheight) / 2, paint);
            paint.setAlpha(255);

            String downloadStr = "批量优惠购买章节>";
            width = paint.measureText(downloadStr);
            canvas.drawText(downloadStr, mWidth - x1 - width, y1 + autoBm.getHeight() - (autoBm.getHeight() - itemheight) / 2, paint);
            readerStatus.downloadRec = new RectF(mWidth - x1 - width, y1 - lineSpace - itemheight, mWidth - x1, autoBm.getHeight() + y1);

            y1 += autoBm.getHeight();
            // The promotion line depends on VIP type: type 0 sees the free-reading offer only for
            // books allowing monthly reading, 1 and 3 see the upgrade offer, 2 sees none; with no
            // user info the default offer stays.
            if (userInfoBean != null) switch (userInfoBean.getVipType()) {
                case 0:
                    if (activity.bookInfo != null && activity.bookInfo.getMonthlyAllowed() == 1)
                        vipStr = "开通包月VIP，在线免费读";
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
                y1 += lineSpace + itemheight + itemheight;

                itemheight = DimensUtil.sp2px(activity, 13);
                paint.setTextSize(itemheight);
                width = paint.measureText(vipStr);

                paint.setColor(readerStatus.fontGold);
                canvas.drawText(vipStr, (mWidth - width) / 2, y1, paint);
                // The VIP hit area extends one line spacing above and below the promotion text.
                readerStatus.vipRect = new RectF((mWidth - width) / 2, y1 - itemheight - lineSpace, (mWidth - width) / 2 + width, y1 + lineSpace);
            }
        }

    }





    /**
     * 处理购买提示区域内的点击
     *
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // A press inside the panel sets noSlide so the whole gesture, moves included, is consumed
        // and the widget does not flip the page.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                readerStatus.downPoint.set(event.getX(), event.getY());
                if (readerStatus.contains()) {
                    readerStatus.noSlide = true;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (readerStatus.noSlide) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The release is handled only for a press that started in the overlay while the
                // current chapter is still unreadable or a retry is offered. Once noSlide was set,
                // the event is consumed even outside every rectangle.
                if (readerStatus.noSlide && (readerStatus.status == PageaStatus.RETRY || (mBookUtil.getCurrentCache() != null && !bookChapterServcie.canRead(mBookUtil.getCurrentCache().getBean())))) {
                    readerStatus.noSlide = false;
                    if (readerStatus.contains()) {

                        // The rectangles are tested with the release coordinates. A toggle
                        // repaints the panel on the bitmap stored by onDraw.
                        if (readerStatus.autoRect != null && readerStatus.autoRect.contains(event.getX(), event.getY())) {
                            AntLog.i(TAG, "auto buy  rect onClick.....");
                            saveAutoBuyStatus();
                            onDraw(readerStatus.bitmap, currentPage.getLines(), true);
                            return true;
                        }
                        if (readerStatus.btnRect != null && readerStatus.btnRect.contains(event.getX(), event.getY())) {
                            AntLog.i(TAG, "button  rect onClick.....");
                            if (readerStatus.status == PageaStatus.BUY) {//购买按钮
                                // Starts the purchase, then stores the auto-buy flag from
                                // readerStatus, creating the record keyed by the book id when none
                                // exists.
                                buyAndShow(true, true, mBookUtil.getCurrentCache());
                                if (bookAutoBuyModel == null) {
                                    bookAutoBuyModel = new BookAutoBuyModel();
                                    bookAutoBuyModel.setUpdateTime(new Date().getTime());
                                    bookAutoBuyModel.setBookTitle(activity.bookInfo.getTitle());
                                    bookAutoBuyModel.setId(bookList.getBookModel().getCbid());
                                    bookAutoBuyModel.setCreateTime(new Date().getTime());
                                }
                                bookAutoBuyModel.setAutoBuy(readerStatus.autoBuy);
                                autoBuyService.add(bookAutoBuyModel);
                                return true;
                            } else if (readerStatus.status == PageaStatus.RETRY) {
                                try {
                                    // Retry reopens the whole book, catalog included.
                                    openBook(bookList);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                return true;
                            } else if (readerStatus.status == PageaStatus.RECHAREGE) {
                                activity.startRechargeActivity();
                                return true;
                            } else if (readerStatus.status == PageaStatus.NO_LOGIN) {
                                activity.startRechargeActivity();
                                return true;
                            }
                            return true;
                        }
                        if (readerStatus.vipRect != null && readerStatus.vipRect.contains(event.getX(), event.getY())) {
                            AntLog.i(TAG, "vip  rect onClick.....");
                            activity.startActivity(new Intent(activity, MonthlyActivity.class));
                            return true;
                        }
                        if (readerStatus.downloadRec != null && readerStatus.downloadRec.contains(event.getX(), event.getY())) {
                            activity.startDownloadAndPay();
                            return true;
                        }
                    }
                    return true;
                }
                break;
            }
        }
        return false;
    }


    /**
     * Creates the record on first use with the book title, book id and timestamps, then flips the
     * auto-buy flag and stores it with add, which is used both for the first save and for later
     * changes.
     */
    public void saveAutoBuyStatus() {
        if (bookAutoBuyModel == null) {
            bookAutoBuyModel = new BookAutoBuyModel();
            bookAutoBuyModel.setUpdateTime(new Date().getTime());
            bookAutoBuyModel.setBookTitle(activity.bookInfo.getTitle());
            bookAutoBuyModel.setId(bookList.getBookModel().getCbid());
            bookAutoBuyModel.setCreateTime(new Date().getTime());

        }
        bookAutoBuyModel.setAutoBuy(!bookAutoBuyModel.getAutoBuy());
        autoBuyService.add(bookAutoBuyModel);
    }

    /**
     * Buys the chapter of MyBookUtil's current cache, but on success marks and fills the cache
     * passed in. When showData is set it repaginates, shows the next page and prefetches the
     * following chapter; the balance is refreshed from the network in both cases.
     */
    public void buyAndShow(final boolean showData, final boolean toLogin, final MyCache cache) {
        if (UserCommon.isLogin()) {
            bookChapterServcie.buyThisChapter(mBookUtil.getCurrentCache().getBean().getCbid(), mBookUtil.getCurrentCache().getBean().getId(),
                    true, new ImpleServiceDataListener<BookChapterBean>() {


                        @Override
                        public void getData(BookChapterBean data) {
                            if (data != null) {
                                cache.getBean().setIsBuy(1);
                                cache.setContents(data);
                                if (showData) {
                                    mBookUtil.getChapterToListString();
                                    mBookUtil.getPages();
                                    nextPage();
                                }
                                activity.getUserBalance(true, null);
                                if (showData) {
                                    mBookUtil.cacheNextChapterData(cache, true);
                                }
                            }

                        }


                        @Override
                        public void error() {
                            AntToast.show("请求数据异常，请重试");

                        }

                        @Override
                        public void execute(Object object) {
                            if (object instanceof Integer) {
                                int dataStatus = (Integer) object;
                                switch (dataStatus) {
                                    // Status 564 is answered with the insufficient-balance toast
                                    // and the recharge screen, but only when toLogin is set.
                                    case 564: // 余额不足
                                        if (toLogin) {
                                            AntToast.show("余额不足 请先充值");
                                            activity.startRechargeActivity();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });

        } else {
            // When the user is not logged in, the login screen opens only if toLogin is set;
            // otherwise nothing happens.
            if (toLogin) {
                AntToast.show("请先登录");
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        }
    }

    /**
     * 翻到上一页，本章已在首页时切换到上一章
     */
    public void prePage() {
        AntLog.i("prePage....");

        // Inside a chapter the shown page is kept for cancelPage and redrawn on the current
        // bitmap, and the previous page is drawn on the next bitmap for the flip animation.
        if (mBookUtil.canPrePage()) {
            m_isfirstPage = false;
            cancelPage = currentPage;

            if (cancelPage != null && cancelPage.getLines() != null) {
                onDraw(mBookPageWidget.getCurPage(), currentPage.getLines(), true);
            }
            currentPage = mBookUtil.getPrePage();
            onDraw(mBookPageWidget.getNextPage(), currentPage.getLines(), true);

        } else {
            // At a chapter's first page it moves to the previous chapter; at the book's first page
            // it shows a toast and sets m_isfirstPage.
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

    public void nextPage() {
        // Mirrors prePage: it saves the shown page as cancelPage and prePage, redraws it on the
        // current bitmap and draws the new page on the next bitmap.
        if (mBookUtil.canNextPage()) {
            m_islastPage = false;
            cancelPage = currentPage;
            if (currentPage != null && currentPage.getLines() != null) {
                onDraw(mBookPageWidget.getCurPage(), currentPage.getLines(), true);
            }
            prePage = currentPage;
            currentPage = mBookUtil.getNextPage();
            onDraw(mBookPageWidget.getNextPage(), currentPage.getLines(), true);
            AntLog.d("nextPage", "nextPagenext");
        } else {
            message = "已经是最后一页了";
            // At a chapter's last page it moves to the next chapter; only at the end of the book
            // does it show the toast and set m_islastPage.
            if (mBookUtil.canNextChapter()) {
                AntLog.i("获取下一章数据");
                mBookUtil.nextChapter();
                m_islastPage = false;
            } else {
                AntLog.d(TAG, message);
                AntToast.show(message);
                m_islastPage = true;
            }
        }
    }

    public void cancelPage() {
        // Puts back the page saved before the flip and pushes its index back into MyBookUtil, so
        // the next turn starts from the restored page.
        currentPage = cancelPage;
        if (currentPage != null) {
            mBookUtil.setPageIndex(currentPage.getIndex());
        }
    }

    public void openBook(final BookList bookList) throws IOException {
        // The background is rebuilt and a fresh MyBookUtil made before the null check, so a null
        // list still drops the previous book's state.
        initBg(config.getDayOrNight());
        mBookUtil = new MyBookUtil(pageFactory);
        if (bookList == null) {
            AntToast.show("服务器异常，请重试");
            return;
        }
        this.bookList = bookList;

        bookPath = bookList.getBookpath();
        bookName = TextUtils.isEmpty(bookList.getBookname()) ? "" : bookList.getBookname();
        mStatus = Status.OPENING;
        // Both bitmaps show the loading screen, so either side of a flip shows it.
        drawStatus(mBookPageWidget.getCurPage());
        drawStatus(mBookPageWidget.getNextPage());
        // The auto-buy record and the cached balance are read before the catalog request starts.
        bookAutoBuyModel = autoBuyService.queryById(bookList.getBookModel().getCbid());
        activity.getUserBalance(false, null);
        bookCatalogService.getContentsDataAll(bookList.getBookModel().getCbid(), new ImpleServiceDataListener<List<BookContentsItemBean>>() {

            @Override
            public void getData(List<BookContentsItemBean> data) {
                // An empty or null catalog leaves the loading screen in place.
                if (data != null && !data.isEmpty()) {
                    initStartData(data, bookList.getBookModel());
                }
            }

            @Override
            public void error() {
                AntLog.e(TAG, "netWorkerror");
                // A catalog already delivered (the stored one, before the server's 304) needs no
                // retry.
                if (mBookPageWidget == null || mBookUtil.getCurrentCache() != null) {
                    return;
                }
                drawChapterStatus(drawStatus(mBookPageWidget.getCurPage()), PageaStatus.RETRY);
                drawChapterStatus(drawStatus(mBookPageWidget.getNextPage()), PageaStatus.RETRY);
                mBookPageWidget.invalidate();
                mStatus = Status.FINISH;
            }
        });

    }

    /**
     * 初始化
     */
    private void initStartData(List<BookContentsItemBean> data, BookContentsItemModel model) {
        // A saved chapter id of null or 0 means no position to restore, and the first catalog
        // entry is opened.
        boolean hasId = model.getId() == null || model.getId() == 0 ? false : true;

        BookContentsItemModel bean = null;
        BookContentsItemModel templeBean = null;
        int n = data.size();
        int length = 0;
        for (int i = 0; i < n; i++) {
            BookContentsItemBean itemBean = data.get(i);

            // Each entry gets its catalog index and, in flage, the words counted before it. For
            // example word counts 1000, 1500 and 800 give 0, 1000 and 2500.
            itemBean.setIndex(i);
            itemBean.setFlage(length);
            length += itemBean.getWords();

            if (hasId && itemBean.getId().longValue() == model.getId().longValue()) {
                templeBean = itemBean;
            }

        }
        catalogList = data;
        // When the saved chapter is not in the catalog it falls back to the first entry.
        if (model.getId() == null || model.getId() == 0 || templeBean == null) {
            bean = catalogList.get(0);
        } else
            bean = templeBean;
        mBookUtil.setCatalogList(catalogList);
        mBookUtil.setCurrentCache(bean.getIndex());
        bookList.setBookModel(bean);
        bookPath = bookList.getBookpath();
        bookChapterServcie.getBookChapterDataByBookIdAndChapterId(bean.getCbid(), bean.getId(),
                new ImpleServiceDataListener<BookChapterBean>() {
                    @Override
                    public void getData(BookChapterBean data) {

                        // A result that arrives after clear() (widget gone) or with no current
                        // cache is ignored.
                        if (data != null && mBookPageWidget != null && mBookUtil.getCurrentCache() != null) {

                            mBookUtil.getCurrentCache().setContents(data);
                            mStatus = Status.FINISH;
                            mBookUtil.getChapterToListString();
                            mBookUtil.getPages();

                            if (bookList != null && bookList.getBegin() > -1) {//定位阅读
                                long begin = bookList.getBegin();
                                int start = mBookUtil.getStartIndex((int) begin);
                                // The page index is set one below the page holding the saved
                                // offset, then nextPage() draws from mBookUtil.getNextPage().
                                start = start - 1;
                                AntLog.i("开始页码为==" + start);
                                mBookUtil.setPageIndex(start);
                            }
                            nextPage();
                            // Prefetches the following chapter once the first one is shown.
                            mBookUtil.cacheNextChapterData(mBookUtil.getCurrentCache(), true);
                        }


                    }

                    @Override
                    public void error() {
                        AntLog.e(TAG, "netWorkerror");
                        if (mBookPageWidget == null) {
                            return;
                        }
                        // The loading text is reset and the retry panel drawn on both bitmaps;
                        // onTouch reopens the book when it is tapped.
                        strStatus = openMess[0];
                        drawChapterStatus(drawStatus(mBookPageWidget.getCurPage()), PageaStatus.RETRY);
                        drawChapterStatus(drawStatus(mBookPageWidget.getNextPage()), PageaStatus.RETRY);
                        mBookPageWidget.invalidate();
                        mStatus = Status.FINISH;
                    }

                });
    }

    /**
     * Repaints the current page on both bitmaps, so a refresh without a flip looks the same
     * whichever bitmap is on screen; it does nothing before a page exists.
     */
    public void currentPage(Boolean updateChapter) {
        if (currentPage == null) {
            return;
        }
        onDraw(mBookPageWidget.getCurPage(), currentPage.getLines(), updateChapter);
        onDraw(mBookPageWidget.getNextPage(), currentPage.getLines(), updateChapter);
    }

    /**
     * 更新当前电量，并且重新绘制
     *
     */
    public void updateBattery(int mLevel) {
        // Skipped while a flip is animating or before a page is shown, and repainted only when the
        // level changed.
        if (currentPage == null || mBookPageWidget == null || mBookPageWidget.isRunning()) {
            return;
        }
        if (level != mLevel) {
            level = mLevel;
            // onDraw reads the level from the sticky intent rather than from this argument, so the
            // intent is fetched again first.
            batteryInfoIntent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            currentPage(false);
        }
    }

    /**
     * 更新时间 因为每一分钟需要更新时间 故需要每一分钟最新绘制
     */

    public void updateTime() {
        if (currentPage == null || mBookPageWidget == null || mBookPageWidget.isRunning()) {
            return;
        }
        // 在这里每一分钟重新绘制一下
        String mDate = sdf.format(new java.util.Date());
        // Repaints only when the minute string has changed.
        if (!mDate.equals(date)) {
            date = mDate;
            currentPage(false);
        }
    }


    public void changeProgress(float progress) {

    }

    public void changeChapter(long begin) {

    }

    /**
     * 标题字体的大小
     *
     */
    public float getTitleFontSize() {
        // Titles are 1.3 times the body size, so a 48 px body gives 62.4 px titles.
        return m_fontSize * 1.3f;
    }




    public MyBookUtil getBookUtils() {
        return mBookUtil;
    }



    /**
     * 获取单例
     *
     */
    public static MyPageFactory getMyPageFactory() {
        return pageFactory;
    }


    /**
     * 设置字体大小
     *
     */
    public void changeFontSize(int fontSize) {
        // A new size changes the line count and the left inset, so the chapter is repaginated and
        // nextPage draws from the new page list.
        this.m_fontSize=fontSize;
        mPaint.setTextSize(fontSize);
        calculateLineCount();
        measureMarginWidth();
        mBookUtil.getChapterToListString();
        mBookUtil.getPages();
        nextPage();

    }

    /**
     * 设置字体类型
     *
     */
    public void changeTypeface(Typeface typeface) {
        // Line count and inset are recomputed, but the chapter is not repaginated, so the current
        // page's lines are redrawn as they are.
        this.typeface=typeface;
        mPaint.setTypeface(typeface);
        mBatterryPaint.setTypeface(typeface);
        calculateLineCount();
        measureMarginWidth();
        currentPage(true);
    }

    /**
     * 切换阅读背景并重绘
     */
    public void changeBookBg(int type) {
        this.setBookBg(type);
        currentPage(false);
    }

    /**
     * 设置阅读背景
     *
     */

    public void setBookBg(int type) {
        // Builds a new full-screen background and text colour for types 0 to 5. Type 3 sets the
        // widget colour directly, the others go through setBookPageBg, and any other type leaves
        // both unset.
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        int cl = 0;
        switch (type) {
            case 0:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_default));
                cl = mContext.getResources().getColor(R.color.read_font_default);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_default));
                break;
            case 1:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_1));
                cl = mContext.getResources().getColor(R.color.read_font_1);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_1));
                break;
            case 2:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_2));
                cl = mContext.getResources().getColor(R.color.read_font_2);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_2));
                break;
            case 3:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_3));
                cl = mContext.getResources().getColor(R.color.read_font_3);
                if (mBookPageWidget!=null) {
                    mBookPageWidget.setBgColor(mContext.getResources().getColor(R.color.read_bg_3));
                }
                break;
            case 4:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_4));
                cl = mContext.getResources().getColor(R.color.read_font_4);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_4));
                break;
            case 5:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_5));
                cl = mContext.getResources().getColor(R.color.read_font_5);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_5));
                break;

            default:
                break;
        }

        setBgBitmap(bitmap);
        setM_textColor(cl);
    }

    public void setBookPageBg(int color) {
        // Does nothing until setPageWidget has been called, so colours set during construction do
        // not reach the widget.
        if (mBookPageWidget!= null) {
            mBookPageWidget.setBgColor(color);
        }
    }

    /**
     * 夜间模式更新
     * @param isNgiht  True为夜间模式，false为白天模式
     */
    public void setDayOrNight(Boolean isNgiht) {
        initBg(isNgiht);
        currentPage(false);
    }

    /**
     * 清除初始化变量
     * 防止有缓存引起内存泄漏
     */
    public void clear() {
        // Drops the book, widget, listener and page references; paints, background and MyBookUtil
        // remain. With currentPage null, updateBattery, updateTime and currentPage(Boolean) return
        // early.
        bookPath = "";
        bookName=	"";
        bookList=null;
        mBookPageWidget=null;
        mPageEvent=null;

        cancelPage=null;
        prePage=null;
        currentPage=null;
    }


    /**
     * 是否是第一页
     *
     */
    private boolean m_isfirstPage, m_islastPage;


    private TRPage cancelPage;//取消翻页时恢复的页
    /**
     * The page shown before the last nextPage call.
     */
    private TRPage prePage;
    /**
     * The page on screen; an index of 0 makes onDraw lay out the chapter title.
     */
    private TRPage currentPage;


    private String bookPath = "";
    private String bookName = "";

    /**
     * Receives the reading progress each time onDraw paints a page.
     */
    public interface PageEvent {
        void changeProgress(float progress);
    }

    public TRPage getCurrentPage() {
        return this.currentPage;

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


    /**
     * 设置阅读背景
     *
     * @param BG 图片
     */
    public void setBgBitmap(Bitmap BG) {
        m_book_bg = BG;
    }

    /**
     * 获得阅读界面的背景
     */
    public Bitmap getBgBitmap() {
        return m_book_bg;
    }

    /**
     * 设置字体颜色
     *
     * @param m_textColor 默认色应适应阅读背景选择
     */
    public void setM_textColor(int m_textColor) {
        this.m_textColor = m_textColor;
    }

    /**
     * 获取阅读字体颜色
     *
     * @return 字体颜色
     */
    public int getTextColor() {
        return m_textColor;
    }

    /**
     * 获得画笔大小设置
     *
     * @return 字体大小
     */
    public float getFontSize() {
        return m_fontSize;
    }

    public void setPageWidget(MyPageWidget mBookPageWidget) {
        this.mBookPageWidget = mBookPageWidget;
    }

    public void setPageEvent(PageEvent pageEvent) {
        this.mPageEvent = pageEvent;
    }


    public void saveReaderProgress() {
        //记录进度
        try {
            // Builds a reading-history record from the loaded chapter's book id and
            // BookReaderFactory's static book data, with position fixed at 1; any exception, such
            // as no loaded chapter, is printed and nothing is saved.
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
            readModel.setPosition(1);
            readModel.setSequenceNumber(BookReaderFactory.bookContentsItemBean.getSequenceNumber());
            readModel.setTitle(BookReaderFactory.getBookInfoBean().getTitle());
            readModel.setLatelyReadTime(new Date().getTime());
            readHistoryService.add(readModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
