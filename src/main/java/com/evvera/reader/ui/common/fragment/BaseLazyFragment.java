/*
 * Defers the subclass's lazyLoadData until the page is both visible and its view exists, as
 * ViewPager pages report through setUserVisibleHint. If visibility comes after onCreateView,
 * setUserVisibleHint loads at once. If it comes first, needInit is set and onCreateView loads
 * after initView and initData. hasLoad stops setUserVisibleHint from loading twice, and forceLoad
 * lets a caller make onCreateView load regardless of visibility.
 */
package com.evvera.reader.ui.common.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.core.interfaces.BaseInterface;
import com.evvera.reader.utils.AntLog;

/**
 * ViewPager + Fragment 的懒加载
 **/
public abstract class BaseLazyFragment extends BaseFragment implements BaseInterface
{
    protected Resources resources;
    /**
     * Set true after lazyLoadData runs and never reset here, so later visibility changes do not
     * reload.
     */
    protected boolean hasLoad = false;
    /**
     * True once onCreateView has finished, meaning views and data are ready for lazyLoadData.
     */
    protected boolean hasCreated = false;
    /**
     * Records that the page became visible before its view existed.
     */
    protected boolean needInit = false;
    /**
     * Public so callers can set it before the view is created; onCreateView clears it after
     * loading.
     */
    public boolean forceLoad = false;
    protected View root;

    public BaseLazyFragment()
    {
        TAG = this.getClass().getName();
        AntLog.i(TAG,"fragment created");
    }

    @Override
    public void setTitle(String title)
    {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        resources = getResources();
        root = inflater.inflate(getLayoutId(), null);
        initView();
        initData();
        // lazyLoadData runs after initView and initData, so views and data are ready when it
        // loads: when forced, or when the page became visible before its view existed.
        if(forceLoad || needInit)
        {
            lazyLoadData();
            forceLoad = false;
            needInit = false;
            hasLoad = true;
        }
        initListener();
        hasCreated = true;
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        AntLog.i("is VisibleToUser=="+isVisibleToUser+", hasload="+hasLoad);
        // Example: the first show with hasCreated true loads immediately. A show before creation
        // sets only needInit, and any show after hasLoad is true does nothing.
        if(isVisibleToUser && !hasLoad)
        {
            if(hasCreated)
            {
                lazyLoadData();
                hasLoad = true;
            }
            else
            {
                // The view does not exist yet; onCreateView loads it.
                needInit = true;
            }
        }
    }

    @Override
    public void goTo(Class<? extends AppCompatActivity> activityClass)
    {
        if (activityClass != null)
        {
            getActivity().startActivity(new Intent(getActivity(), activityClass));
        }
    }

    @Override
    public abstract Integer getLayoutId();

    /**
     * Runs only after initView and initData have completed, either inside onCreateView or from
     * setUserVisibleHint once hasCreated is true.
     */
    public abstract void lazyLoadData();
}
