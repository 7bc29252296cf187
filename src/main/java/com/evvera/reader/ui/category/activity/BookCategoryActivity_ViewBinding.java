/*
 * Attaches BookCategoryActivity's annotated view fields to views found under a root view, and
 * clears them again on unbind. Each lookup is required and typed, so a missing id or a view of the
 * wrong class fails at bind time instead of leaving a null field.
 */
package com.evvera.reader.ui.category.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;

public class BookCategoryActivity_ViewBinding implements Unbinder {
  private BookCategoryActivity target;

  @UiThread
  public BookCategoryActivity_ViewBinding(BookCategoryActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCategoryActivity_ViewBinding(BookCategoryActivity target, View source) {
    this.target = target;

    target.boyGridView = Utils.findRequiredViewAsType(source, R.id.ac_classification_grid_view_boy, "field 'boyGridView'", GridView.class);
    target.girlGridView = Utils.findRequiredViewAsType(source, R.id.ac_classification_grid_view_girl, "field 'girlGridView'", GridView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.app_toolbar_title, "field 'titleTextView'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.ac_book_category_scroll_view, "field 'scrollView'", ScrollView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.ac_book_category_loading, "field 'loading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCategoryActivity target = this.target;
    // unbind works only once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared, so this binding no longer
    // holds the activity.
    this.target = null;

    target.boyGridView = null;
    target.girlGridView = null;
    target.titleTextView = null;
    target.scrollView = null;
    target.loading = null;
  }
}
