package com.evvera.reader.ui.common.view;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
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
     * Tells a tap from a drag: any move after the down makes the release count as not a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // getAction is not masked, so pointer events of a second finger fall through to super.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                isClick = true;
                break;

            case MotionEvent.ACTION_MOVE:
                isClick = false;
                break;
            case MotionEvent.ACTION_UP:
                // super is not called on release: the return value alone says whether the release
                // is consumed.
                return isClick;
        }
        return super.onTouchEvent(event);
    }
}
