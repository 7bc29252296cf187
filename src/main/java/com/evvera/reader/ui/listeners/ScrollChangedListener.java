/*
 * Callback that receives a current and a previous x/y scroll position as four ints.
 */
package com.evvera.reader.ui.listeners;

public interface ScrollChangedListener
{
    public void onScrollChanged(int scrolledX, int scrolledY, int oldX, int oldY);
}
