package com.evvera.reader.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBindingLazyFragment extends BaseLazyFragment implements BaseInterface {
    /**
     * 初始化BindingLayout
     * @param inflater
     * @param container
     * @param saveInstanceState
     * @return
     */
    public abstract View initBindingLayout(LayoutInflater inflater,
                                           @Nullable ViewGroup container, @Nullable Bundle saveInstanceState);

    @Override
    @Deprecated
    public Integer getLayoutId() {
        return null;
    }

    /**
     * Same flow as BaseLazyFragment, but the root comes from initBindingLayout.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        resources = getResources();
        root = initBindingLayout(inflater, container, savedInstanceState);
        initView();
        initData();
        // With forceLoad set, or a page shown before its view existed, data loads when the view is
        // created and is then marked as loaded.
        if (forceLoad || needInit) {
            lazyLoadData();
            forceLoad = false;
            needInit = false;
            hasLoad = true;
        }
        initListener();
        // Set last so setUserVisibleHint only loads data after the view and listeners exist.
        hasCreated = true;
        return root;
    }
}
