/*
 * Butter Knife view binding for BookSearchActivity. The two-argument constructor looks up each
 * bound id in a source view and assigns the result to the matching field of the activity, and
 * unbind sets those fields back to null. The one-argument constructor uses the activity window's
 * decor view as the source. Each lookup passes a description naming the field, which identifies
 * the field in the error raised when a required view is missing.
 */
package com.evvera.reader.ui.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;

public class BookSearchActivity_ViewBinding implements Unbinder {
  private BookSearchActivity target;

  @UiThread
  public BookSearchActivity_ViewBinding(BookSearchActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // reached once the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSearchActivity_ViewBinding(BookSearchActivity target, View source) {
    this.target = target;

    target.edSearch = Utils.findRequiredViewAsType(source, R.id.app_toolbar_title, "field 'edSearch'", EditText.class);
    target.rcvResult = Utils.findRequiredViewAsType(source, R.id.ac_search_listView, "field 'rcvResult'", RecyclerView.class);
    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.ac_search_history_list_view, "field 'lvHistory'", ListView.class);
    // historyHome is declared as a plain View, so no typed lookup is needed.
    target.historyHome = Utils.findRequiredView(source, R.id.ac_search_history_home, "field 'historyHome'");
    target.rcvHotSearch = Utils.findRequiredViewAsType(source, R.id.ac_search_recycle_view, "field 'rcvHotSearch'", RecyclerView.class);
    target.flIndex = Utils.findRequiredViewAsType(source, R.id.ac_search_search_index, "field 'flIndex'", LinearLayout.class);
    target.flResult = Utils.findRequiredViewAsType(source, R.id.ac_search_search_result, "field 'flResult'", FrameLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.ac_search_progressBar, "field 'progressbar'", ProgressBar.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.ac_search_no_data, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSearchActivity target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before the fields so the binding no longer refers to the activity.
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.edSearch = null;
    target.rcvResult = null;
    target.lvHistory = null;
    target.historyHome = null;
    target.rcvHotSearch = null;
    target.flIndex = null;
    target.flResult = null;
    target.progressbar = null;
    target.noDataLayout = null;
  }
}
