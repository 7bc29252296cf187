/*
 * Adds a binding-built root to BaseLazyFragment's deferred loading. onCreateView follows the same
 * steps and flag updates as the parent's version, but it takes the root from initBindingLayout
 * instead of inflating getLayoutId. The hasLoad, needInit and forceLoad flags keep their meaning,
 * so setUserVisibleHint from the parent works unchanged.
 */
package com.evvera.reader.ui.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.core.interfaces.BaseInterface;

public abstract class BaseBindingLazyFragment extends BaseLazyFragment implements BaseInterface
{
    abstract public View initBindingLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        resources = getResources();
        root = initBindingLayout(inflater, container, savedInstanceState);
        initView();
        initData();
        // Loads when forced, or when the page became visible before its view existed.
        if(forceLoad || needInit)
        {
            lazyLoadData();
            forceLoad = false;
            needInit = false;
            hasLoad = true;
        }
        initListener();
        // Set last, so any later setUserVisibleHint loads at once instead of deferring to
        // needInit.
        hasCreated = true;
        return root;
    }

    /**
     * Nothing in this class reads the layout id, so null is returned.
     */
    @Deprecated
    @Override
    public Integer getLayoutId()
    {
        return null;
    }
}
