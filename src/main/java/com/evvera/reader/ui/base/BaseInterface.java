/*
 * Setup hooks that the fragment bases call, in this order, while building their views.
 */
package com.evvera.reader.ui.base;

/**
 *
 * 接口类，对项目的fragment和activity进行规范
 */

public interface BaseInterface {
    void initView();
    void initData();
    void initListener();
}
