package com.evvera.reader.ui.reader.uis.view;

/**
 * Every position argument is a plain int index, and none is range-checked here.
 */
public interface DragGridListener {
	/**
	 * 重新排列数据
	 * @param oldPosition
	 * @param newPosition
	 */
	void reorderItems(int oldPosition, int newPosition);
	/**
	 * 设置某个item隐藏
	 * @param hidePosition
	 */
	 void setHideItem(int hidePosition);
	 /**
	  * 删除某个item
	  * @param position
	  */
	 void removeItem(int position);
	 
	 void setItemToFirst(int position);
	 
	 void nitifyDataRefresh();
	 
}
