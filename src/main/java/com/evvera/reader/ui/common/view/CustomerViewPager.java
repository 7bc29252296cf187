/*
 * Turns a tap on the pager into a left, center or right callback and leaves paging to ViewPager.
 * onTouchEvent records the down and up positions. On ACTION_UP, checkOnClickEvent treats a
 * horizontal move no larger than the scaled edge slop as a tap and picks one third of the measured
 * width. Every event still goes to the superclass.
 */
package com.evvera.reader.ui.common.view;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomerViewPager extends ViewPager {
    private Point downPoint = new Point();
    private Point upPoint = new Point();
    private int slop = 0;
    private CustomerListener customerListener;

    public CustomerViewPager(Context context) {
        super(context);
        initThisView(context, null);
    }

    public CustomerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThisView(context, attrs);
    }

    private void initThisView(Context context, AttributeSet attrs) {
        // Edge slop in pixels for this display. A finger that moves further than this between down
        // and up counts as a swipe, not a tap.
        slop = ViewConfiguration.get(getContext()).getScaledEdgeSlop();

    }

    public void setCustomerListener(CustomerListener customerListener) {
        this.customerListener = customerListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                upPoint.set((int) ev.getX(), (int) ev.getY());
                checkOnClickEvent();
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void checkOnClickEvent() {
        int distanceX = Math.abs(upPoint.x - downPoint.x);
        if (distanceX <= slop && customerListener != null) {
            // Example: a width of 900 gives oxx 300, so an up event at x 120 is left, 450 is
            // center and 700 is right. Only horizontal distance is checked, so a vertical drag
            // still counts as a tap.
            int oxx = getMeasuredWidth() / 3;
            if (upPoint.x < oxx) {
                customerListener.leftOnClick();
            } else if (upPoint.x >= oxx && upPoint.x < oxx * 2) {
                customerListener.centerOnClick();
            } else if (upPoint.x >= oxx * 2) {
                customerListener.rightOnClick();
            }
        }
    }

    public interface CustomerListener {
        void leftOnClick();

        void rightOnClick();

        void centerOnClick();
    }
}
