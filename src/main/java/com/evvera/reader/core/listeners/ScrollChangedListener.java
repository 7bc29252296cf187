/*
 * Receives the new and previous scroll offsets each time a scroll position changes.
 */
package com.evvera.reader.core.listeners;

public interface ScrollChangedListener {

    void onScrollChanged(int x, int y, int oldx, int oldy);

}
