/*
 * ScrollView that, after its own scroll handling, forwards each scroll change with new and old
 * offsets to one optional listener.
 */
package com.evvera.reader.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.evvera.reader.core.listeners.ScrollChangedListener;

/**
 * A ScrollView that reports each scroll change to a listener.
 */
public class CustomerScrollView extends ScrollView {
    /**
     * Only one listener is held; setting another replaces it and null stops reporting.
     */
    private ScrollChangedListener onScrollChangedListener;

    public CustomerScrollView(Context context) {
        super(context);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(ScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The parent's handling runs before the listener is told.
        super.onScrollChanged(x, y, oldx, oldy);
        // Nothing is reported while no listener is set.
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(x, y, oldx, oldy);
        }
    }
}
