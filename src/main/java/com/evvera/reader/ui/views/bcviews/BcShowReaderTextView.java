/*
 * TextView for one reader page that draws extra detail over its text: a title at the top left, an
 * "index/total" counter at the bottom right, and a battery icon with the current HH:mm time at the
 * bottom left. onLayout sizes the shared paint at 12sp, onDraw picks its color, and drawTitle
 * places each item relative to the view's height and width. The battery bitmap is decoded once, at
 * construction.
 */
package com.evvera.reader.ui.views.bcviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.evvera.reader.R;
import com.evvera.reader.utils.DimensUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BcShowReaderTextView extends AppCompatTextView {
    private TextPaint paint;
    private Bitmap batterImage;
    private String title = "";
    private int pageTatle = 0;
    private int pageIndex = 1;
    /**
     * 0 means no override: onDraw then draws with the current text color.
     */
    private int titleColor=0;

    public BcShowReaderTextView(Context context) {
        super(context);
        initThisView(context, null, 0);
    }

    public BcShowReaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThisView(context, attrs, 0);
    }

    public BcShowReaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initThisView(context, attrs, defStyleAttr);
    }

    public void setTitle(String title){
        this.title = title;
    }

    /**
     * Values of 0 or less are ignored, so the previous total stays and the counter stays hidden
     * until a positive total arrives.
     */
    public void setPageTatle(int pageTatle) {
        if(pageTatle >0){
            this.pageTatle = pageTatle;
        }
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    private void initThisView(Context context, AttributeSet attrs, int defStyleAttr) {
        paint = new TextPaint();
        batterImage = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_battery);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        paint.setTextSize(DimensUtil.sp2px(getContext(),12));
        paint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Extra text follows the body text color unless a nonzero titleColor was set.
        paint.setColor(this.getCurrentTextColor());
        if(titleColor != 0) {
            paint.setColor(titleColor);
        }
        drawTitle(canvas);
    }

    protected void drawa(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF rectF = new RectF(getRight(), 0, getWidth(), getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
// 创建阴影渐变器
        LinearGradient linearGradient = new LinearGradient(getRight(), 0,
                getRight()+36, 0, 0xffbbbbbb, 0x00bbbbbb, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        paint.setStyle(Paint.Style.FILL);
// 画矩形
        canvas.drawRect(rectF, paint);
    }

    private void drawTitle(Canvas canvas){
        int padding = DimensUtil.dp2px(getContext(),20);
        int paddintBotton = DimensUtil.dp2px(15);
        // drawText takes a baseline, so the title's baseline sits 20dp from the top and left.
        canvas.drawText(title, padding,padding, paint);
        if(pageTatle > 0) {
            String pageStr = pageIndex + "/" + pageTatle;
            // Right-aligned by subtracting the measured width of the string. Example: "3/12" sits
            // with its right edge 20dp from the right side.
            canvas.drawText(pageStr, getWidth() - padding - paint.measureText(pageStr), getHeight() - paddintBotton, paint);
        }
        // The icon's top is placed so its bottom lands 3px below the footer baseline, with the
        // time drawn 10px to its right.
        canvas.drawBitmap(batterImage,padding,getHeight() - paddintBotton - batterImage.getHeight() + 3,paint);
        canvas.drawText(timeString(),padding+ batterImage.getWidth() + 10,getHeight() - paddintBotton, paint);
    }

    /**
     * Current time in 24-hour form, using the device's default time zone.
     */
    public String timeString() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String format = sdf.format(new Date());
        return format;
    }


}
