package com.evvera.reader.newreader.dialog;

/**
 * Callback that receives a newly chosen page mode as an int code.
 */
public interface PageModeListener {
	public void changePageMode(int pageMode);
}
