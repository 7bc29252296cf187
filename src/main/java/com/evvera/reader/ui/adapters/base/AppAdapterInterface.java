/*
 * View-type codes shared by list adapters: header row versus ordinary item row.
 */
package com.evvera.reader.ui.adapters.base;

public interface AppAdapterInterface {
    public static final int VIEW_ITEM_HEAD =852;
    public static final int VIEW_ITEM_ITEM =853;
}
