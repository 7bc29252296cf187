/*
 * Assigns the six view fields of SelectedFragment from an inflated view by resource id and clears
 * them again on unbind. A missing id, or a view not of the field's class, makes the lookup throw
 * IllegalStateException naming the field. unbind throws the same exception if the bindings were
 * already cleared.
 */
package com.evvera.reader.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;

public class SelectedFragment_ViewBinding implements Unbinder {
  private SelectedFragment target;

  @UiThread
  public SelectedFragment_ViewBinding(SelectedFragment target, View source) {
    this.target = target;

    // The toolbar field is typed as plain View, so it is looked up without a class check and any
    // view with this id is accepted.
    target.mToolbar = Utils.findRequiredView(source, R.id.fg_bshelf_tool, "field 'mToolbar'");
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.fg_bshelf_tool_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fg_select_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fg_select_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.fg_bshelf_tool_right_img_search, "field 'mImgSearch'", ImageView.class);
    target.mImgHome = Utils.findRequiredViewAsType(source, R.id.fg_bshelf_tool_left_img_home, "field 'mImgHome'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored fragment before the fields is what lets a second unbind detect that it
    // has already run.
    this.target = null;
    target.mToolbar = null;
    target.mTextTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mImgSearch = null;
    target.mImgHome = null;
  }
}
