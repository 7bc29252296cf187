/*
 * Finds the swipe-refresh layout and recycler view of BookStacksItem2Fragment by id and assigns
 * them, throwing IllegalStateException if either is missing or of the wrong class. unbind nulls
 * both fields and the stored fragment, and a second call throws.
 */
package com.evvera.reader.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;

public class BookStacksItem2Fragment_ViewBinding implements Unbinder {
  private BookStacksItem2Fragment target;

  @UiThread
  public BookStacksItem2Fragment_ViewBinding(BookStacksItem2Fragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fg_bookStack_item_swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.fg_bookStack_item_recycleView11, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a repeated unbind fail at once.
    BookStacksItem2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mSwipeRefreshLayout = null;
    target.mRecycleView = null;
  }
}
