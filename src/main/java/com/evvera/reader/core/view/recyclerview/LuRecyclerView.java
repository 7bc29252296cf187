/*
 * Keeps a loading flag and a no-more flag that gate onScrolled. When the last adapter position is
 * visible and neither flag is set, it sets the loading flag, switches the footer to its loading
 * state and calls the listener. The caller must end each load with refreshComplete or setNoMore,
 * because no further load can start until then. The footer only appears when the adapter is a
 * LuRecyclerViewAdapter, which receives the footer view in setAdapter.
 */
package com.evvera.reader.core.view.recyclerview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvera.reader.core.interfaces.ILoadMoreFooter;
import com.evvera.reader.core.interfaces.OnLoadMoreListener;

/**
 * RecyclerView that asks for the next page when its last row comes into view, with a footer row
 * showing loading / no more.
 */
public class LuRecyclerView extends RecyclerView {
    private OnLoadMoreListener loadMoreListener;
    /**
     * loading blocks repeat requests while one is in progress; noMore blocks them until
     * setNoMore(false) is called.
     */
    private boolean loading, noMore;
    /**
     * Created in the constructor, so it exists before any adapter is set.
     */
    private final LoadingFooter footer;

    public LuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new LoadingFooter(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Plain adapters are accepted as they are and get no footer.
        if (adapter instanceof LuRecyclerViewAdapter) {
            ((LuRecyclerViewAdapter) adapter).setFooterView(footer.getFootView());
        }
        super.setAdapter(adapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Colours are resource ids: the loading indicator, the hint text and the footer background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        // SRC_IN tints only the drawn part of the spinner with the resolved colour.
        footer.progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), indicatorColor), PorterDuff.Mode.SRC_IN);
        footer.hint.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        footer.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    /** Ends the current load; pageSize is the count the caller asked for. */
    public void refreshComplete(int pageSize) {
        // Clearing the flag lets the next scroll to the end start another load, and the footer
        // goes back to its idle hint.
        loading = false;
        footer.onComplete();
    }

    public void setNoMore(boolean noMore) {
        // This also ends any load in progress, so it can be called instead of refreshComplete on
        // the last page.
        loading = false;
        this.noMore = noMore;
        if (noMore) {
            footer.onNoMore();
        } else {
            footer.onReset();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager lm = getLayoutManager();
        Adapter adapter = getAdapter();
        // Subclasses of LinearLayoutManager also pass this check. With a LuRecyclerViewAdapter the
        // count includes the footer, so an empty data list (count 1) never pages.
        if (loadMoreListener == null || loading || noMore || !(lm instanceof LinearLayoutManager) || adapter == null
                || adapter.getItemCount() <= 1) {
            return;
        }
        // Example: with 20 data rows plus the footer the count is 21, and loading starts once
        // position 20, the footer, is visible.
        if (((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            // The flag is set before the listener is called, so a scroll event raised during
            // onLoadMore cannot start a second load.
            loading = true;
            footer.onLoading();
            loadMoreListener.onLoadMore();
        }
    }

    private static class LoadingFooter extends LinearLayout implements ILoadMoreFooter {
        final ProgressBar progress;
        final TextView hint;

        LoadingFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // 12 dp converted to pixels; the spinner is sized at twice that, 24 dp square.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            // RecyclerView layout params let the footer fill the row width when it is shown as an
            // item view.
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            progress = new ProgressBar(context);
            progress.setLayoutParams(new LayoutParams(pad * 2, pad * 2));
            addView(progress);
            hint = new TextView(context);
            addView(hint);
            // Starts in the idle state, so the hint text is set before the footer is first shown.
            onReset();
        }

        @Override
        public View getFootView() {
            return this;
        }

        private void show(boolean busy, String text) {
            // GONE rather than INVISIBLE, so the hint is centred on its own when the spinner is
            // hidden.
            progress.setVisibility(busy ? VISIBLE : GONE);
            hint.setText(text);
        }

        @Override
        public void onLoading() {
            show(true, "正在加载…");
        }

        @Override
        public void onComplete() {
            // A finished page shows the same idle hint as a fresh list.
            onReset();
        }

        @Override
        public void onNoMore() {
            show(false, "没有更多了");
        }

        @Override
        public void onReset() {
            show(false, "上拉加载更多");
        }
    }
}
