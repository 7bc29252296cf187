/*
 * Attaches BookCategoryDetailActivity's annotated fields to views under a root view and clears
 * them on unbind. Each view is looked up by id and checked against its declared class, so a
 * missing view or a wrong type fails when binding instead of later when the activity uses the
 * field. After unbind, every bound field is null and the binding no longer refers to the activity.
 */
package com.evvera.reader.ui.category.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;
import com.evvera.reader.ui.common.view.PullUpLoadMoreListView;

public class BookCategoryDetailActivity_ViewBinding implements Unbinder {
  private BookCategoryDetailActivity target;

  @UiThread
  public BookCategoryDetailActivity_ViewBinding(BookCategoryDetailActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCategoryDetailActivity_ViewBinding(BookCategoryDetailActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.app_toolbar_title, "field 'title'", TextView.class);
    // The layout must hold a PullUpLoadMoreListView under this id; a plain ListView fails the type
    // check.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.ac_category_list, "field 'mListView'", PullUpLoadMoreListView.class);
    target.conditionSimpleLy = Utils.findRequiredViewAsType(source, R.id.ac_category_detail_condition_simple_ly, "field 'conditionSimpleLy'", LinearLayout.class);
    target.showConditionBtn = Utils.findRequiredViewAsType(source, R.id.ac_category_detail_show_condition, "field 'showConditionBtn'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ac_reader_progress, "field 'progressBar'", ProgressBar.class);
    target.returnTopBtn = Utils.findRequiredViewAsType(source, R.id.ac_category_detail_return_top, "field 'returnTopBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCategoryDetailActivity target = this.target;
    // A second unbind throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped first, then each field is nulled so the views can be
    // released with the activity.
    this.target = null;

    target.title = null;
    target.mListView = null;
    target.conditionSimpleLy = null;
    target.showConditionBtn = null;
    target.progressBar = null;
    target.returnTopBtn = null;
  }
}
