/*
 * Links BookContentsFragment's list and progress bar fields to views found by id in a source view,
 * and clears them again on unbind, which can be done only once.
 */
package com.evvera.reader.ui.fragments.contents;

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

  @UiThread
  public BookContentsFragment_ViewBinding(BookContentsFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and of that type, and the text names the field for
    // error messages.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fg_book_content_listview, "field 'mListView'", ListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fg_book_content_progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookContentsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressBar = null;
  }
}
