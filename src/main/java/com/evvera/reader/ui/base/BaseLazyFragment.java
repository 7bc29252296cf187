/*
 * Defers a subclass's lazyLoadData until the page first becomes visible to the user.
 * setUserVisibleHint loads at once if the view already exists; otherwise it sets needInit so that
 * onCreateView loads after initData. forceLoad requests the same load at view creation. hasLoad
 * stops the visibility path from loading again, so only forceLoad triggers another load.
 */
package com.evvera.reader.ui.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.utils.AntLog;

/**
 *
 * 懒加载fragment
 */

public abstract class BaseLazyFragment extends BaseFragment implements BaseInterface {
    protected View root;
    protected Resources resources;
    protected boolean hasLoad = false;
    protected boolean hasCreated = false; // fragment 的view已经被创建，
    protected boolean needInit = false;  // 当fragment可见时view未被加载，需要之后再次加载
    /**
     * 手动控制加载数据
     * true，数据加载后会改变为false
     */
    public boolean forceLoad = false;

    public BaseLazyFragment() {
        TAG = this.getClass().getName();
        AntLog.i(TAG, "fragment created");
    }

    /**
     * 懒加载数据
     */
    public abstract void lazyLoadData();

    @Override
    public abstract Integer getLayoutId();

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        resources = getResources();
        root = inflater.inflate(getLayoutId(), null);
        initView();
        initData();
        // A forced or pending load runs after initData and before initListener.
        if (forceLoad || needInit) {
            lazyLoadData();
            // Both flags are cleared so that a pending request is used up only once.
            forceLoad = false;
            needInit = false;
            // hasLoad is set so that a later visibility change does not load the same data again.
            hasLoad = true;
        }
        initListener();
        // From here on, visibility changes load immediately instead of being deferred.
        hasCreated = true;
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AntLog.i("is VisibleToUser==" + isVisibleToUser + ", hasload=" + hasLoad);
        if (isVisibleToUser && !hasLoad) {
            // For example, a pager page made visible before its view exists gets needInit set to
            // true; onCreateView then runs the load and sets hasLoad.
            if (hasCreated) {
                lazyLoadData();
                hasLoad = true;
            } else {
                needInit = true;
            }
        }
    }


    /**
     * 跳转到指定的Activity
     *
     * @param activityClass
     */
    @Override
    public void goTo(Class<? extends AppCompatActivity> activityClass) {
        if (activityClass != null) {
            getActivity().startActivity(new Intent(getActivity(), activityClass));
        }
    }
}
