/*
 * Wires a BookStacksFragment to its layout. The constructor looks up the toolbar, pager, tab
 * layout and two icons by id with type checks, and resolves the base color once from the source
 * view's context. unbind clears the view fields and may run only once.
 */
package com.evvera.reader.ui.bookstack.main.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;

public class BookStacksFragment_ViewBinding implements Unbinder {

  private BookStacksFragment target;

  /**
   * Each lookup throws if its id is absent from source or its view has a different class.
   */
  @UiThread
  public BookStacksFragment_ViewBinding(BookStacksFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils
        .findRequiredViewAsType(source, R.id.fg_book_stack_tab_toolbar, "field 'mToolbar'",
            Toolbar.class);
    target.mViewpager = Utils
        .findRequiredViewAsType(source, R.id.fg_stack_viewpager, "field 'mViewpager'",
            ViewPager.class);
    target.tabLayout = Utils
        .findRequiredViewAsType(source, R.id.fg_book_stack_tab_layout, "field 'tabLayout'",
            TabLayout.class);
    target.btnCategory = Utils
        .findRequiredViewAsType(source, R.id.fg_book_stack_category, "field 'btnCategory'",
            ImageView.class);
    target.imgSearch = Utils
        .findRequiredViewAsType(source, R.id.fg_book_stack_search, "field 'imgSearch'",
            ImageView.class);
    // The color is read through source's context and stored as a plain int, so unbind has nothing
    // to clear for it.
    Context context = source.getContext();
    target.baseColor = ContextCompat.getColor(context, R.color.book_base);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookStacksFragment target = this.target;
    // target doubles as the bound marker: once unbind has nulled it, a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolbar = null;
    target.mViewpager = null;
    target.tabLayout = null;
    target.btnCategory = null;
    target.imgSearch = null;
  }
}
