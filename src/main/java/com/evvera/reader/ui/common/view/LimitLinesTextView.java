package com.evvera.reader.ui.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evvera.reader.utils.AntLog;

public class LimitLinesTextView extends AppCompatTextView {
    private int lineLimit = 3;
    private boolean lineLimited = true;
    private Paint paint;
    private Path path1;
    private Path path2;

    public LimitLinesTextView(Context context) {
        super(context);
        initThisView(context, null, 0);
    }

    public LimitLinesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThisView(context, attrs, 0);
    }

    public LimitLinesTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initThisView(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    private void initThisView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The collapsed limit is at least 3, or the maxLines from XML if that is larger.
        if (getMaxLines() != Integer.MAX_VALUE) {
            lineLimit = Math.max(lineLimit, getMaxLines());
        }
        setMaxLines(lineLimit);
        paint = new Paint();
        paint.setAntiAlias(true);
        // The paint takes the text color once, at construction.
        paint.setColor(getCurrentTextColor());
        paint.setStyle(Paint.Style.FILL);
        path1 = new Path();
        path1.moveTo(0, 0);
        path1.lineTo(30, 0);
        path1.lineTo(15, 15);
        path1.close();
        path2 = new Path();
        path2.moveTo(0, 0);
        path2.lineTo(15, 0);
        path2.lineTo(30, 30);
        path2.close();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        toDrawRectTangle(canvas);
    }

    /**
     * The indicator is drawn at getWidth() and getHeight() minus 200 px. These are positions in
     * the view's own coordinates. Collapsed shows path1, a 30 px wide downward triangle; expanded
     * shows path2. A 20 px square is drawn in both states.
     */
    private void toDrawRectTangle(Canvas canvas) {

        int x = getWidth();
        int y = getHeight();
        canvas.save();
        canvas.translate(x - 200, y - 200);
        if (lineLimited) {
            canvas.drawPath(path1, paint);
        } else {
            canvas.drawPath(path2, paint);
        }
        canvas.drawRect(0, 0, 20, 20, paint);

        String string = "";
        canvas.drawText(string, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Every ACTION_UP toggles the line limit and is consumed here. The superclass also sees the
     * up event, so its press and click handling completes. ACTION_DOWN is always consumed so the
     * up event arrives. All other actions go to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                super.onTouchEvent(event);
                res = true;
                break;
            case MotionEvent.ACTION_UP:
                fingerUp();
                super.onTouchEvent(event);
                res = true;
                break;
            default:
                res = super.onTouchEvent(event);
                break;
        }
        return res;
    }

    private void fingerUp() {
        if (lineLimited) {
            // A very large max line count lets the text show in full. lineLimit keeps the
            // collapsed value for the next toggle.
            setMaxLines(1073741823);
            lineLimited = false;
        } else {
            setMaxLines(lineLimit);
            lineLimited = true;
        }
        AntLog.i("finger up  =" + lineLimited);
    }
}
