// Stand-in for rollviewpager's banner view: a ViewPager that advances every few seconds, wraps around at the end,
// pauses while touched, and shows an optional dot hint at the bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends FrameLayout {
    /**
     * Fixed delay: this view reads no rollviewpager attributes from XML, so a play delay or hint
     * style set there has no effect, unlike the library.
     */
    private static final int DELAY = 4000;
    private final ViewPager pager;
    private ColorPointHintView hint;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            int item = pager.getCurrentItem() + 1;
            if (adapter != null && item < adapter.getCount()) {
                pager.setCurrentItem(item);
                schedule();
            } else {
                restart();
            }
        }
    };

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            restart();
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHint();
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = pager.getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(observer);
        }
        adapter.registerDataSetObserver(observer);
        pager.setAdapter(adapter);
        restart();
    }

    public void setHintView(ColorPointHintView view) {
        if (hint != null) {
            removeView(hint);
        }
        hint = view;
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        showHint();
    }

    private int realCount() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Goes back to the first page (the middle copy of it for a looping adapter) and restarts the timer. */
    private void restart() {
        PagerAdapter adapter = pager.getAdapter();
        int n = realCount();
        if (adapter instanceof LoopPagerAdapter && n > 1) {
            int middle = adapter.getCount() / 2;
            pager.setCurrentItem(middle - middle % n, false);
        } else if (n > 0) {
            pager.setCurrentItem(0, false);
        }
        showHint();
        schedule();
    }

    private void showHint() {
        int n = realCount();
        if (hint != null) {
            hint.setCurrent(n == 0 ? 0 : pager.getCurrentItem() % n, n);
        }
    }

    private void schedule() {
        removeCallbacks(next);
        if (realCount() > 1) {
            postDelayed(next, DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
