package com.evvera.reader.ui.common.adapter;

/**
 * View type codes for adapter rows; the two values must stay distinct so header and item rows are
 * told apart.
 */
public interface AppAdapterInterface {
    /**
     * 列表中的 头部布局类型
     */
    int VIEW_ITEM_HEAD = 0x354;
    /**
     * 列表中的 内容布局类型
     */
    int VIEW_ITEM_ITEM = 0x355;
}
