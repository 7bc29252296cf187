/*
 * Wires RechargeActivity's six ButterKnife fields to their views: the one-argument constructor
 * searches the window's decor view, the two-argument one a given root, and each lookup fails at
 * once if an id is missing or the view has the wrong type. unbind nulls the same fields.
 */
package com.evvera.reader.ui.recharge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the whole window as the search root, so it must run after the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.menu = Utils.findRequiredView(source, R.id.app_toolbar_menu, "field 'menu'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.app_toolbar_title, "field 'mTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.app_toolbar_back, "field 'imgBack'", ImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.pop_recharge_gridView, "field 'mGridView'", GridView.class);
    target.ladingLayout = Utils.findRequiredViewAsType(source, R.id.ac_recharge_loading, "field 'ladingLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.ac_recharge_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // target is cleared after the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu = null;
    target.mTitle = null;
    target.imgBack = null;
    target.mGridView = null;
    target.ladingLayout = null;
    target.rootLayout = null;
  }
}
