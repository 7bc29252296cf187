/*
 * Three setup callbacks for a screen: bind views, load data, attach listeners.
 */
package com.evvera.reader.core.interfaces;

public interface BaseInterface {

    /**
     * 绑定视图
     */
    void initView();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 初始化监听器
     */
    void initListener();

}
