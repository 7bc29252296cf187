/*
 * Looks up the swipe layout and the list view of CategoryItemFragment by id and assigns them to
 * its fields, then nulls them on unbind. The constructor must run before the fragment uses those
 * fields.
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

public class CategoryItemFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  private CategoryItemFragment target;

  @UiThread
  public CategoryItemFragment_ViewBinding(CategoryItemFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fg_bookStack_item_swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The list is checked only as a plain RecyclerView here, so any RecyclerView subclass in the
    // layout is accepted.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.fg_bookStack_item_recycleView11, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding releases its target first, then clears the fragment's view fields through the
    // local copy.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecycleView = null;
  }
}
