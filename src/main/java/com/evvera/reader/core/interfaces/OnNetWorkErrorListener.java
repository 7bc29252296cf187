/*
 * Callback asked to reload after a network error.
 */
package com.evvera.reader.core.interfaces;

public interface OnNetWorkErrorListener {
	void reload();
}
