/*
 * Holds drawing and touch state for an overlay on a reader page. Colours are read once from
 * resources, checkbox bitmaps are decoded lazily, and it keeps button rectangles and the last
 * touch-down point. contains tests that point against whichever rectangles are set, and clean
 * resets the point and most rectangles between uses.
 */
package com.evvera.reader.newreader.uis.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;

import com.evvera.reader.R;
import com.evvera.reader.newreader.util.PageaStatus;

public class MyReaderStatus {
    public PageaStatus status;
    public Bitmap bitmap;
    public RectF btnRect;
    public RectF vipRect;
    public RectF downloadRec;
    public RectF autoRect;
    public int fontDefault;
    public int fontBlack;
    public int fontGold;
    public int bgDefault;
    public int bgError;
    /**
     * contains reads this point, and clean returns it to (0, 0).
     */
    public PointF downPoint = new PointF();
    public boolean autoBuy;
    public boolean noSlide;
    public Context context;
    public Resources resources;
    public Bitmap autoYes;
    public Bitmap autoNo;

    public MyReaderStatus(Context context) {
        this.context = context;
        resources = context.getResources();
        fontDefault = resources.getColor(R.color.book_font_f66);
        fontBlack = resources.getColor(R.color.book_font_333);
        fontGold = resources.getColor(R.color.book_font_gold);
        bgDefault = resources.getColor(R.color.nav_vip_green);
        bgError = resources.getColor(R.color.book_font_f66);
    }


    /**
     * Records the choice in autoBuy and returns the matching checkbox image. Each image is decoded
     * at most once and then reused for the life of this object.
     */
    public Bitmap getAutoBitmap(boolean auto){
        autoBuy = auto;
        if(auto){
            if(autoYes ==null){
                autoYes = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_check_b_yes);
            }
            return autoYes;
        }else{
            if(autoNo ==null){
                autoNo = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_check_b_no);
            }
            return autoNo;
        }

    }

    /**
     * True when the touch-down point lies inside any rectangle that is set; a null rectangle is
     * skipped rather than failing.
     */
    public boolean contains() {
        return (btnRect != null && btnRect.contains(downPoint.x, downPoint.y)) ||
                (vipRect != null && vipRect.contains(downPoint.x, downPoint.y)) ||
                (autoRect != null && autoRect.contains(downPoint.x, downPoint.y)) ||
                (downloadRec != null && downloadRec.contains(downPoint.x, downPoint.y));
    }

    /**
     * downloadRec and the cached checkbox bitmaps are left in place, so they survive this reset.
     */
    public void clean() {
        downPoint.set(0, 0);
        btnRect = null;
        vipRect = null;
        autoRect = null;
        bitmap = null;
    }
}
