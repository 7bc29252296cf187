/*
 * Lets subclasses build their root view through data binding rather than by layout id.
 * onCreateView stores the view that initBindingLayout returns in root, then runs initView,
 * initData and initListener in that order, the same sequence BaseFragment uses.
 */
package com.evvera.reader.ui.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 使用数据绑定，初始化View的Fragment
 **/
public abstract class BaseBindingFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        resources = getResources();
        root = initBindingLayout(inflater, container, savedInstanceState);
        initView();
        initData();
        initListener();
        return root;
    }

    /**
     * Must return the root view. It is stored in root and returned to the framework, and the init
     * methods run only after it returns.
     */
    public abstract View initBindingLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public Integer getLayoutId() {
        // Returns null because this onCreateView never inflates by id.
        return null;
    }
}
