/*
 * A RecyclerView that passes each scroll-state change to one optional listener, after
 * RecyclerView's own handling. Setting a new listener replaces the old one, and setting null stops
 * the forwarding.
 */
package com.evvera.reader.ui.views.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomerRecyclerView extends RecyclerView {

    private OnScrollStateChangedListener onScrollStateChangedListener;

    public CustomerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener onScrollStateChangedListener) {
        this.onScrollStateChangedListener = onScrollStateChangedListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (onScrollStateChangedListener != null) {
            onScrollStateChangedListener.onScrollStateChanged(state);
        }
    }

    public interface OnScrollStateChangedListener {
        /**
         * state is one of RecyclerView's SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING or
         * SCROLL_STATE_SETTLING.
         */
        void onScrollStateChanged(int state);
    }
}
