/*
 * Binds ReaderCatchActivity's toolbar from the app_toolbar view and clears that reference again on
 * unbind.
 */
package com.evvera.reader.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;

public class ReaderCatchActivity_ViewBinding implements Unbinder {
  private ReaderCatchActivity target;

  @UiThread
  public ReaderCatchActivity_ViewBinding(ReaderCatchActivity target) {
    // With no source view given, the window's decor view is searched for the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReaderCatchActivity_ViewBinding(ReaderCatchActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderCatchActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
