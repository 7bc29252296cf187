/*
 * Contract for something that supplies page views: a page count, a view to show, a way to put
 * content into a view for a given position, and a touch hook.
 */
package com.evvera.reader.ui.views.rdview;

import android.view.View;

public abstract class PageAdapter {
    public abstract int getCount();
    public abstract View getView();
    public abstract void addContent(View view,int postion);
    public abstract void onTachHandler();
}
