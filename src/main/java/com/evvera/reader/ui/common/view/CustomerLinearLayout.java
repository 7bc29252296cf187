package com.evvera.reader.ui.common.view;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CustomerLinearLayout extends LinearLayout
{
    private Point oldPoint;
    private Point lastPoint;
    private boolean isClick = true;

    public CustomerLinearLayout(Context context) {
        super(context);
        initThisView(context, null, 0);
    }

    public CustomerLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initThisView(context, attrs, 0);
    }

    public CustomerLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initThisView(context, attrs, defStyleAttr);
    }

    private void initThisView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        oldPoint = new Point();
        lastPoint = new Point();
    }

    /**
     * Tells a tap from a drag: a move beyond the touch slop after the down makes the release count as not a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // getAction is not masked, so pointer events of a second finger fall through to super.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                isClick = true;
                oldPoint.set((int) event.getX(), (int) event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                lastPoint.set((int) event.getX(), (int) event.getY());
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(lastPoint.x - oldPoint.x) > slop || Math.abs(lastPoint.y - oldPoint.y) > slop)
                    isClick = false;
                break;
            case MotionEvent.ACTION_UP:
                // A tap release goes to super; after a drag super sees a cancel, so no click fires
                // and the pressed state is cleared.
                if (isClick)
                    return super.onTouchEvent(event);
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return false;
        }
        return super.onTouchEvent(event);
    }
}
