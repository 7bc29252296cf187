/*
 * Looks up the two views that BookStacksItemFragment uses in its inflated layout and writes them
 * into the fragment's fields, then clears them again on unbind. The constructor must run before
 * the fragment touches either field.
 */
package com.evvera.reader.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;
import com.evvera.reader.ui.views.customer.CustomerRecyclerView;

public class BookStacksItemFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind and then set to null, which is how a second unbind is detected and rejected.
   */
  private BookStacksItemFragment target;

  @UiThread
  public BookStacksItemFragment_ViewBinding(BookStacksItemFragment target, View source) {
    this.target = target;

    // If either id is missing or the view has another type, the lookup throws an exception naming
    // the field, so a layout change fails here and not as a later null.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fg_bookStack_item_swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.fg_bookStack_item_recycleView11, "field 'mRecycleView'", CustomerRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then nulled, so the fragment's views can still be cleared
    // through the local after the binding lets go of it.
    BookStacksItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecycleView = null;
  }
}
