/*
 * Lets subclasses build their view through a data-binding inflate instead of a layout id. It then
 * runs the base setup order, initView, initData and initListener, and returns the root that was
 * built.
 */
package com.evvera.reader.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 *
 * 使用DataBinding布局的fragment
 */

public abstract class BaseBindingFragment extends BaseFragment {


    /**
     * 初始化BindingLayout
     * @param inflater
     * @param container
     * @param saveInstanceState
     * @return
     */
    public abstract View  initBindingLayout(LayoutInflater inflater,
                                           @Nullable ViewGroup container, @Nullable Bundle saveInstanceState);


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        resources = getResources();
        // root is assigned before the three init calls, so each of them can reach the built view.
        root = initBindingLayout(inflater, container, savedInstanceState);
        initView();
        initData();
        initListener();
        return root;
    }

    @Override
    public Integer getLayoutId() {
        // No layout id is needed, because this onCreateView never calls getLayoutId.
        return null;
    }

}
