/*
 * Runs subclass setup in a fixed order: initLayout, then fetching resources, then initView,
 * initData and initListener; getLayoutId returns 0.
 */
package com.evvera.reader.ui.common.activity;

import com.evvera.reader.core.interfaces.BaseInterface;

public abstract class BaseBindingActivity extends BaseActivity implements BaseInterface {

    @Override
    public void myOnCreate() {
        initLayout();
        resources = getResources();
        initView();
        initData();
        initListener();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * 子类实现初始化数据绑定
     */
    public abstract void initLayout();
}
