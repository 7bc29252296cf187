/*
 * Binds MyFragment's view fields to views found by id under a given root view, and releases them
 * again. The constructor looks up each required view, casting to ImageView, TextView or
 * LinearLayout where the field needs that type. It stores the fragment so that unbind can later
 * set the same fields to null. Calls must happen on the UI thread, and unbind may run only once
 * per binding.
 */
package com.evvera.reader.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. A null value marks this binding as already cleared.
   */
  private MyFragment target;

  /**
   * Each lookup fails with an exception if the id is missing from source, so the layout must
   * contain every id listed here.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the view is absent or
    // has the wrong type.
    target.userHeadImage = Utils.findRequiredViewAsType(source, R.id.fg_my_user_head, "field 'userHeadImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.fg_my_user_name, "field 'userName'", TextView.class);
    // Fields typed as plain View use findRequiredView, which does no cast.
    target.settingView = Utils.findRequiredView(source, R.id.fg_my_setting_setting, "field 'settingView'");
    target.toLoginView = Utils.findRequiredView(source, R.id.fg_my_user_to_login, "field 'toLoginView'");
    target.readerSetting = Utils.findRequiredView(source, R.id.fg_my_setting_reader_setting, "field 'readerSetting'");
    target.rechargeRecordLy = Utils.findRequiredViewAsType(source, R.id.fg_my_recharge_record, "field 'rechargeRecordLy'", LinearLayout.class);
    target.consumeRecordLy = Utils.findRequiredViewAsType(source, R.id.fg_my_consume_record, "field 'consumeRecordLy'", LinearLayout.class);
    target.readHistoryLy = Utils.findRequiredViewAsType(source, R.id.fg_my_read_history, "field 'readHistoryLy'", LinearLayout.class);
    target.linearMonthly = Utils.findRequiredViewAsType(source, R.id.fg_my_monthly_linear, "field 'linearMonthly'", LinearLayout.class);
    target.monthlyTxtTag = Utils.findRequiredViewAsType(source, R.id.fg_my_monthly_txt_tag, "field 'monthlyTxtTag'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.fg_my_balance, "field 'balance'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.fg_my_user_login_desc, "field 'desc'", TextView.class);
    target.rechargeView = Utils.findRequiredView(source, R.id.fg_my_fragment_recharge, "field 'rechargeView'");
  }

  /**
   * Subclasses that override unbind must call this implementation, or the fields stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer holds the fragment once
    // unbind returns.
    this.target = null;

    target.userHeadImage = null;
    target.userName = null;
    target.settingView = null;
    target.toLoginView = null;
    target.readerSetting = null;
    target.rechargeRecordLy = null;
    target.consumeRecordLy = null;
    target.readHistoryLy = null;
    target.linearMonthly = null;
    target.monthlyTxtTag = null;
    target.balance = null;
    target.desc = null;
    target.rechargeView = null;
  }
}
