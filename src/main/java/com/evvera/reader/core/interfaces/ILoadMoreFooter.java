/*
 * Footer view for loading more, told when loading starts, completes, runs out or resets.
 */
package com.evvera.reader.core.interfaces;

import android.view.View;

/**
 * RecyclerView 上拉刷新接口
 */
public interface ILoadMoreFooter {

    View getFootView();

    void onLoading();

    void onComplete();

    void onNoMore();

    void onReset();

}
