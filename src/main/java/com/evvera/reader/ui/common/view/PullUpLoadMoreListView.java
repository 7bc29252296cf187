/*
 * Extends ListView with a load-more footer that stays collapsed under a negative top padding until
 * a load starts. The view is its own framework scroll listener. When scrolling idles or flings
 * with the footer as the last visible row and no load is running, it expands the footer, shows the
 * loading panel and calls the load-more listener. setLoadState(false) ends that cycle, and
 * allLoaded() switches the footer to its finished panel.
 */
package com.evvera.reader.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvera.reader.R;

/**
 * 加入footview 进行加载更多操作
 */

public class PullUpLoadMoreListView extends ListView implements AbsListView.OnScrollListener{
    private static final String TAG = PullUpLoadMoreListView.class.getName();
    private View mFooterView;
    private int mFooterHeight;
    private boolean isLoading = false;
    private OnLoadMoreListener mListener;
    private OnScrollListener mOnScrollListener;
    private LinearLayout allLoaded;
    private LinearLayout loadingLayout;
    private LayoutInflater inflater;

    public PullUpLoadMoreListView(Context context) {
        this(context, null);

    }

    public PullUpLoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullUpLoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initFooterView();
        // The only setter that accepts `this` is the inherited AbsListView one, because the nested
        // OnScrollListener declared below is a different type. The same-named overload further
        // down stores a separate listener, which onScroll forwards to.
        setOnScrollListener(this);
    }

    private void initFooterView() {
        mFooterView = inflater.inflate(R.layout.view_refresh_load_more, null);
        loadingLayout = (LinearLayout) mFooterView.findViewById(R.id.view_refresh_loading);
        allLoaded= (LinearLayout) mFooterView.findViewById(R.id.view_refresh_all_loaded);
        // A measure spec of 0 is UNSPECIFIED mode, so the detached footer reports its natural
        // height, which the hiding padding needs.
        mFooterView.measure(0,0); //父空间未确定，子控件的宽高
        mFooterHeight = mFooterView.getMeasuredHeight();
        mFooterView.setPadding(0,-mFooterHeight,0,0); //隐藏mFooterView
        addFooterView(mFooterView);
    }

    //监听滚动状态

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) { //列表滚动的状态发生改变
        //SCROLL_STATE_FLING 滑动状态
        //SCROLL_STATE_TOUCH_SCROLL 触摸滚动状态
        //SCROLL_STATE_IDLE 空闲状态
        if(getLastVisiblePosition() == getAdapter().getCount()-1 && !isLoading){

            // Reached only when the footer, which getAdapter() counts as the last row, is the last
            // visible row and no load is running.
            if(scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_IDLE) {
                setLoadState(true);
                allLoaded.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                if (mListener != null) {
                    mListener.loadMore();
                }
            }
        }
    }

    /**
     * Passing false is what lets onScrollStateChanged start the next load, since isLoading stays
     * true until then.
     */
    public void setLoadState(boolean showFooter){
        isLoading = showFooter;
        if(isLoading){
            mFooterView.setPadding(0,0,0,0);
            setSelection(getAdapter().getCount()+1); //显示footer
        }else {
            mFooterView.setPadding(0,-mFooterHeight,0,0);
        }
    }

    /**
     * Only swaps the footer panels and leaves isLoading and the padding alone; the next load that
     * starts switches back to the loading panel.
     */
    public void allLoaded(){
        allLoaded.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(mOnScrollListener != null) {
            mOnScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mListener = listener;
    }
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    public interface OnLoadMoreListener{
        void loadMore();
    }
    public interface OnScrollListener{
        void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
