/*
 * Binds the toolbar of ReaderSettingMoreActivity to its mToolbar field and clears it on unbind; by
 * default it searches from the window decor view.
 */
package com.evvera.reader.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;

public class ReaderSettingMoreActivity_ViewBinding implements Unbinder {
  private ReaderSettingMoreActivity target;

  @UiThread
  public ReaderSettingMoreActivity_ViewBinding(ReaderSettingMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReaderSettingMoreActivity_ViewBinding(ReaderSettingMoreActivity target, View source) {
    this.target = target;

    // Throws if no Toolbar with the app_toolbar id exists under source, naming mToolbar in the
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.app_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderSettingMoreActivity target = this.target;
    // A second unbind call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
