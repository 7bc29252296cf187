/*
 * Callbacks for reordering, removing, hiding or moving grid items to the front, plus a refresh
 * request, with items addressed by position.
 */
package com.evvera.reader.newreader.uis.view;

/**
 * {@link DragGridView}的隐藏View接口
 */
public interface DragGridListener {
	void reorderItems(int origPosition, int newPosition);

	void removeItem(int removePosition);

	void setHideItem(int hidePosition);

	void setItemToFirst(int position);

	void nitifyDataRefresh();
}
