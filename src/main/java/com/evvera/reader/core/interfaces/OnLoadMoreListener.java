/*
 * Callback asked to load the next batch of list content.
 */
package com.evvera.reader.core.interfaces;

public interface OnLoadMoreListener {

   void onLoadMore();

}
