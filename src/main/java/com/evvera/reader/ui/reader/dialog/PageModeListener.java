/*
 * Callback contract; implementers receive the new page mode as one int.
 */
package com.evvera.reader.ui.reader.dialog;

/**
 * 翻页模式的改变监听接口
 */
public interface PageModeListener {
	void changePageMode(int pageMode);
}
