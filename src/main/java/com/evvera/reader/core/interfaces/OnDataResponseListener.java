/*
 * Callback pair receiving either the loaded data or the error that stopped it.
 */
package com.evvera.reader.core.interfaces;

public interface OnDataResponseListener<T> {
	void onSuccess(final T data);

	void onError(Throwable e);
}
