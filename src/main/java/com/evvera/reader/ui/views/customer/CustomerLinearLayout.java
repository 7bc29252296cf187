/*
 * A LinearLayout that tells a tap apart from a drag within one touch gesture. ACTION_DOWN arms a
 * flag, any ACTION_MOVE clears it, and ACTION_UP reports the flag as the handled result. Down and
 * move still go through LinearLayout's own handling.
 */
package com.evvera.reader.ui.views.customer;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CustomerLinearLayout extends LinearLayout {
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

    private void initThisView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.oldPoint = new Point();
        this.lastPoint = new Point();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Android stops sending the rest of a gesture to a view that returns false for its
        // ACTION_DOWN. So move and up arrive here only if super's result for the down event was
        // true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.isClick = true;
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                // Any move event clears the flag, however small the movement.
                this.isClick = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // super is skipped on up, so View's own up handling, including its click dispatch,
                // does not run. The result is true for a tap with no move and false after a drag.
                return this.isClick;
            }

        }
        return super.onTouchEvent(event);
    }
}
