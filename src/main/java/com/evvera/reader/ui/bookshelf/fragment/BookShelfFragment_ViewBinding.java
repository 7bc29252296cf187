/*
 * Wires a BookShelfFragment to the views of its layout. The constructor looks up each view by id
 * in the source view, checks its class and stores it in the matching fragment field. unbind later
 * sets those same fields back to null. The target field links the two calls and also marks whether
 * unbind has already run. Every field set in the constructor is cleared in unbind, so a field
 * added to one list must also be added to the other.
 */
package com.evvera.reader.ui.bookshelf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;
import com.evvera.reader.ui.common.view.CustomerScrollView;

/**
 * Implements Unbinder so the owner can keep one handle and release every view reference with a
 * single call.
 */
public class BookShelfFragment_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until the first unbind, which reads it to find the fields to clear
   * and then resets it to null.
   */
  private BookShelfFragment target;

  /**
   * Must run on the UI thread after source holds the inflated shelf layout. Each
   * findRequiredViewAsType call throws if its id is missing or its view has another class, and the
   * quoted field name appears in that error. A layout change that drops or retypes a view
   * therefore fails here rather than at first use.
   */
  @UiThread
  public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
    this.target = target;

    target.rootView = Utils
        .findRequiredViewAsType(source, R.id.fg_book_shelf_root, "field 'rootView'",
            RelativeLayout.class);
    target.firstBookLayout = Utils.findRequiredViewAsType(source, R.id.firstBookLayout,
        "field 'firstBookLayout'", RelativeLayout.class);
    target.defaultBarLayout = Utils.findRequiredViewAsType(source, R.id.defaultBarLayout,
        "field 'defaultBarLayout'", LinearLayout.class);
    target.emptyDataLayout = Utils.findRequiredViewAsType(source, R.id.emptyDataLayout,
        "field 'emptyDataLayout'", LinearLayout.class);
    target.editBarLayout = Utils.findRequiredViewAsType(source, R.id.editBarLayout,
        "field 'editBarLayout'", LinearLayout.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.editBtn, "field 'editBtn'",
        ImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'",
        GridView.class);
    // The id and the field name differ here; the lookup goes by id only, and the string just
    // labels the field in a failure message.
    target.firstBookCover = Utils
        .findRequiredViewAsType(source, R.id.fgBookShelfFistCover, "field 'firstBookCover'",
            ImageView.class);
    target.firstBookCoverMask = Utils
        .findRequiredViewAsType(source, R.id.fg_book_shelf_cover_mask, "field 'firstBookCoverMask'",
            TextView.class);
    target.firstBookTitle = Utils
        .findRequiredViewAsType(source, R.id.fg_book_shelf_f_t, "field 'firstBookTitle'",
            TextView.class);
    target.firstBookCategory = Utils.findRequiredViewAsType(source, R.id.fg_book_shelf_f_a,
        "field 'firstBookCategory'", TextView.class);
    target.firstBookProgress = Utils.findRequiredViewAsType(source, R.id.fg_book_shelf_f_p_t,
        "field 'firstBookProgress'", TextView.class);
    target.firstBookProgressBar = Utils.findRequiredViewAsType(source, R.id.fg_book_shelf_f_p_b,
        "field 'firstBookProgressBar'", ProgressBar.class);
    target.firstBookReadBtn = Utils.findRequiredViewAsType(source, R.id.fg_book_shelf_f_read_btn,
        "field 'firstBookReadBtn'", TextView.class);
    target.selectAllBtn = Utils
        .findRequiredViewAsType(source, R.id.selectAllBtn, "field 'selectAllBtn'",
            TextView.class);
    target.mSwipeRefreshLayout = Utils
        .findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'",
            SwipeRefreshLayout.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'",
        TextView.class);
    target.fgBookShelfFistCheckBox = Utils
        .findRequiredViewAsType(source, R.id.fgBookShelfFistCheckBox, "field 'fgBookShelfFistCheckBox'",
            CheckBox.class);
    target.sortBtn = Utils.findRequiredViewAsType(source, R.id.sortBtn, "field 'sortBtn'",
        TextView.class);
    target.goToStacksBtn = Utils.findRequiredViewAsType(source, R.id.fg_book_shelf_btn_go_stacks,
        "field 'goToStacksBtn'", TextView.class);
    target.cover = Utils
        .findRequiredViewAsType(source, R.id.fg_bookshelf_cover, "field 'cover'", TextView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.fg_book_shelf_loading,
        "field 'loadingBar'", ProgressBar.class);
    // Bound as the app's own CustomerScrollView, so the layout must declare that class at this id
    // for the type check to pass.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.fg_book_shelf_scroll_view,
        "field 'scrollView'", CustomerScrollView.class);
    target.updateMask = Utils
        .findRequiredViewAsType(source, R.id.fgBookShelfFistUpdate, "field 'updateMask'",
            TextView.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.fg_book_shelf_search,
        "field 'searchImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the fields can still be cleared after this.target is reset.
    BookShelfFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling each field drops the fragment's references to this view hierarchy, so the fragment
    // must not use these fields again until it is bound anew.
    target.rootView = null;
    target.firstBookLayout = null;
    target.defaultBarLayout = null;
    target.emptyDataLayout = null;
    target.editBarLayout = null;
    target.editBtn = null;
    target.mGridView = null;
    target.firstBookCover = null;
    target.firstBookCoverMask = null;
    target.firstBookTitle = null;
    target.firstBookCategory = null;
    target.firstBookProgress = null;
    target.firstBookProgressBar = null;
    target.firstBookReadBtn = null;
    target.selectAllBtn = null;
    target.mSwipeRefreshLayout = null;
    target.doneBtn = null;
    target.fgBookShelfFistCheckBox = null;
    target.sortBtn = null;
    target.goToStacksBtn = null;
    target.cover = null;
    target.loadingBar = null;
    target.scrollView = null;
    target.updateMask = null;
    target.searchImg = null;
  }
}
