/*
 * Header view contract for pull-to-refresh: it reports its visible size and follows finger
 * movement, release and refresh completion.
 */
package com.evvera.reader.core.interfaces;

import android.view.View;

/**
 * RecyclerView 下拉加载接口
 */
public interface IRefreshHeader {

    /**
     * States count up from 0: normal, release to refresh, refreshing, done.
     */
    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = STATE_NORMAL + 1;
    int STATE_REFRESHING = STATE_RELEASE_TO_REFRESH + 1;
    int STATE_DONE = STATE_REFRESHING + 1;

    View getHeaderView();

    int getVisibleWidth();

    int getVisibleHeight();

    void onPrepare();

    void onMove(float delta, float totalMove);

    boolean onRelease();

    void refreshComplete();

    void onRefreshing();

    void onReset();

}
