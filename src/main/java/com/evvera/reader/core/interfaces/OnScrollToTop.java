/*
 * Scrolls content back to the top, animated or at once depending on isAnim.
 */
package com.evvera.reader.core.interfaces;

public interface OnScrollToTop {
	void scrollToTop(boolean isAnim);
}
