package com.evvera.reader.newreader.dialog;

/**
 * Contract for a dialog that can be shown, dismissed and asked whether it is visible.
 */
public interface BaseDialog {
	public void show();
	public void dismiss();
	public Boolean isShow();
}
