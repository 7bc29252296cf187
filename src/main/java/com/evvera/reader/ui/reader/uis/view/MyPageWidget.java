/*
 * Swipe-and-tap page turner drawn from two screen-sized bitmaps that MyPageFactory fills. Each
 * gesture starts at ACTION_DOWN, which resets dir and dx. The first move past the touch slop, or a
 * tap near an edge, calls turn; turn asks the factory to move and sets running unless the book is
 * at its first or last page. While running, onDraw slides one bitmap over the other by dx, and on
 * release running is cleared so only nextPage is drawn.
 */
package com.evvera.reader.ui.reader.uis.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evvera.reader.ui.reader.util.MyPageFactory;

/**
 * Shows the pages MyPageFactory draws. A turn draws the page being left into curPage and the
 * target into nextPage; at rest nextPage is shown. A drag slides the pages, a tap on the right or
 * left third turns at once, a tap in the middle is a click (the reader's menu).
 */
public class MyPageWidget extends View {
    /**
     * Sized to the display, not the view. RGB_565 uses 2 bytes per pixel, so a 1080x1920 screen
     * needs about 4 MB per bitmap.
     */
    private final Bitmap curPage;
    private final Bitmap nextPage;
    /**
     * Minimum move in pixels before a drag counts as a turn; any smaller movement ends as a tap.
     */
    private final int slop;
    private int bgColor = Color.WHITE;
    private float downX;
    private float dx;
    /** 1 next, -1 previous, 0 no turn yet in this gesture */
    private int dir;
    private boolean running;

    public MyPageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        curPage = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.RGB_565);
        nextPage = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.RGB_565);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Bitmap getCurPage() {
        return curPage;
    }

    public Bitmap getNextPage() {
        return nextPage;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * dir is recorded before the factory is asked, so a turn refused at a book end still marks the
     * gesture as turned and keeps the tap path from running on release. At the ends running stays
     * false, so nothing slides.
     */
    private void turn(MyPageFactory factory, int direction) {
        dir = direction;
        if (direction > 0) {
            factory.nextPage();
            running = !factory.islastPage();
        } else {
            factory.prePage();
            running = !factory.isfirstPage();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MyPageFactory factory = MyPageFactory.getMyPageFactory();
        float x = event.getX();
        // With no factory or page, every touch is consumed and only a release reaches the click
        // listener.
        if (factory == null || factory.getCurrentPage() == null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                dir = 0;
                dx = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first move past the slop picks the direction; moving left (x below
                // downX) turns forward. Later moves in the same gesture keep that dir even if the
                // finger reverses.
                if (dir == 0 && Math.abs(x - downX) > slop) {
                    turn(factory, x < downX ? 1 : -1);
                }
                if (running) {
                    // dx is negative on a forward drag and positive on a backward one; onDraw
                    // clamps it to the matching side.
                    dx = x - downX;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Falls back to the bitmap width before layout has given the view a size.
                int width = getWidth() > 0 ? getWidth() : curPage.getWidth();
                if (dir == 0) {
                    // On a 1080-wide view a tap past 720 turns forward, one below 360 turns back,
                    // and 360 to 720 is a click.
                    if (x > width * 2 / 3) {
                        turn(factory, 1);
                    } else if (x < width / 3) {
                        turn(factory, -1);
                    } else {
                        performClick();
                    }
                } else if (running && (dir > 0 ? x >= downX : x <= downX)) {
                    // Dragged back past the start: the turn is abandoned and the old page shown.
                    factory.cancelPage();
                    // Copies the page being left back into nextPage, since at rest onDraw shows
                    // only nextPage.
                    new Canvas(nextPage).drawBitmap(curPage, 0, 0, null);
                }
                // Cleared after every release, so the next onDraw shows nextPage alone; this
                // either finishes or undoes the slide.
                running = false;
                dx = 0;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill shows wherever a slid bitmap no longer covers the view.
        canvas.drawColor(bgColor);
        if (!running) {
            canvas.drawBitmap(nextPage, 0, 0, null);
        } else if (dir > 0) {
            canvas.drawBitmap(nextPage, 0, 0, null);
            // Forward turn: the old page slides left over the new one. min(dx, 0) stops it moving
            // right if the finger goes back past the start.
            canvas.drawBitmap(curPage, Math.min(dx, 0), 0, null);
        } else {
            canvas.drawBitmap(curPage, 0, 0, null);
            // Backward turn: the new page comes in from the left. With width 1080 and dx 300 it is
            // drawn at x = -780, and max(dx, 0) keeps it fully off-screen while dx is negative.
            canvas.drawBitmap(nextPage, Math.max(dx, 0) - curPage.getWidth(), 0, null);
        }
    }
}
