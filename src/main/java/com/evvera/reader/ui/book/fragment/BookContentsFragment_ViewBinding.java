/*
 * Binds the contents fragment's list and progress bar from a given root view into its fields.
 * unbind clears both fields, and a second call throws.
 */
package com.evvera.reader.ui.book.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;

public class BookContentsFragment_ViewBinding implements Unbinder {
  private BookContentsFragment target;

  /**
   * There is no single-argument form here, so the caller must pass the fragment's inflated root
   * view.
   */
  @UiThread
  public BookContentsFragment_ViewBinding(BookContentsFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.fg_book_content_listview, "field 'mListView'", ListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fg_book_content_progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookContentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressBar = null;
  }
}
