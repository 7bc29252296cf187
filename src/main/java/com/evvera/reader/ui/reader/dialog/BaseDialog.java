/*
 * Dialog contract: show, dismiss, and report whether it is showing.
 */
package com.evvera.reader.ui.reader.dialog;

public interface BaseDialog {
	void dismiss();

	void show();

	Boolean isShow();

}
