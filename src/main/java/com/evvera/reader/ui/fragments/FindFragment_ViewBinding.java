/*
 * Looks up the search icon, toolbar, title and swipe layout of FindFragment by id, assigns them to
 * its fields, and nulls all four on unbind. The constructor must run before initView uses them.
 */
package com.evvera.reader.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.fg_bshelf_tool_right_img_search, "field 'imgSearch'", ImageView.class);
    // The toolbar is bound as a plain View, so only its presence is checked, not its type.
    target.mToolbar = Utils.findRequiredView(source, R.id.fg_bshelf_tool, "field 'mToolbar'");
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.fg_bshelf_tool_title, "field 'mTextTitle'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ac_book_find_swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // Throwing here stops a repeated unbind from going unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSearch = null;
    target.mToolbar = null;
    target.mTextTitle = null;
    target.mSwipeRefreshLayout = null;
  }
}
