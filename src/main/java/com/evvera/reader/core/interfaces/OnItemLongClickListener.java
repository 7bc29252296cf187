/*
 * Callback for a long press on a list item, given its view and position.
 */
package com.evvera.reader.core.interfaces;

import android.view.View;

public interface OnItemLongClickListener{
	void onItemLongClick(View view, int position);
}
