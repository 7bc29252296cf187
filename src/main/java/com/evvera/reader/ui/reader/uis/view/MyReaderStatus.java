/*
 * Holds the touch and drawing state of a reader page: the press point, hit rectangles for on-page
 * buttons, colors read once from resources, and checkbox bitmaps for auto-buy that are decoded
 * only when first needed. Callers fill in downPoint and the rectangles, call contains() to test
 * for a hit, and call clean() to reset.
 */
package com.evvera.reader.ui.reader.uis.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;

import com.evvera.reader.R;
import com.evvera.reader.ui.reader.util.PageStatus;

public class MyReaderStatus {
    /**
     * 上下文
     */
    public Context context;
    /**
     * 按下的点
     */
    public PointF downPoint = new PointF();

    public PageStatus status;
    /**
     * 按钮区域
     */
    public RectF btnRect;
    public RectF vipRect;
    public RectF downloadRec;
    public RectF autoRect;


    public Bitmap bitmap;

    public Bitmap autoYes;
    public Bitmap autoNo;

    public Resources resources;

    public int fontDefault;
    public int fontGold;
    public int fontBlack;
    public int bgDefault;
    public int bgError;

    /**
     * 无法滑动
     */
    public boolean noSlide;


    /**
     * Colors are read once here, so drawing code can use plain int values.
     */
    public MyReaderStatus(Context context) {
        this.context = context;
        resources = this.context.getResources();

        fontDefault = resources.getColor(R.color.book_font_f66);
        fontBlack = resources.getColor(R.color.book_font_333);
        fontGold = resources.getColor(R.color.book_font_gold);
        bgDefault = resources.getColor(R.color.nav_vip_green);
        bgError = resources.getColor(R.color.book_font_f66);

    }



    /**
     * Stores the choice in autoBuy and returns the matching checkbox bitmap. Each of the two
     * drawables is decoded on its first request and reused after that.
     */
    public Bitmap getAutoBitmap(boolean yes){
        autoBuy = yes;
        if(autoBuy){
            if(autoYes == null)
                autoYes = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_check_b_yes);
            return autoYes;
        }else{
            if(autoNo == null)
                autoNo = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_check_b_no);
            return autoNo;
        }
    }


    public boolean autoBuy;

    /**
     * True when the press point lies inside any of the four rectangles. Null rectangles are
     * skipped, so a page that set none of them never reports a hit.
     */
    public boolean contains(){
        return (btnRect != null && btnRect.contains(downPoint.x, downPoint.y))
                || (vipRect != null && vipRect.contains(downPoint.x, downPoint.y))
                || (autoRect != null && autoRect.contains(downPoint.x, downPoint.y))
                || (downloadRec != null && downloadRec.contains(downPoint.x, downPoint.y));
    }

    /**
     * Moves the press point to the origin and drops three rectangles and the page bitmap.
     * downloadRec, status and the cached checkbox bitmaps keep their values.
     */
    public void clean() {
        downPoint.set(0f, 0f);
        btnRect = null;
        vipRect = null;
        autoRect = null;
        bitmap = null;
    }
}
