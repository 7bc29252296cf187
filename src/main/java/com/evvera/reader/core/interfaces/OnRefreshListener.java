/*
 * Callback invoked when the user asks for a refresh.
 */
package com.evvera.reader.core.interfaces;

public interface OnRefreshListener {
	void onRefresh();
}
