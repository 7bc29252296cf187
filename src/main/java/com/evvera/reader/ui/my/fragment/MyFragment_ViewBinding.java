/*
 * Connects MyFragment's annotated view fields to the views inside a given layout, and later clears
 * them. The constructor looks up each id in source and assigns the view, cast to the field's type
 * where a class is given, into the matching field of target. unbind sets all of those fields back
 * to null. Each lookup is required, so a layout that lacks one of these ids fails in the
 * constructor instead of leaving a null field.
 */
package com.evvera.reader.ui.my.fragment;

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
   * Held only until unbind; null afterward marks the bindings as cleared.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is missing or has the
    // wrong type.
    target.userHeadImage = Utils.findRequiredViewAsType(source, R.id.fg_my_user_head, "field 'userHeadImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.fg_my_user_name, "field 'userName'", TextView.class);
    // Fields declared as plain View use findRequiredView, which needs no type cast.
    target.settingView = Utils.findRequiredView(source, R.id.fg_my_setting_setting, "field 'settingView'");
    target.toLoginView = Utils.findRequiredView(source, R.id.fg_my_user_to_login, "field 'toLoginView'");
    target.readerSetting = Utils.findRequiredView(source, R.id.fg_my_setting_reader_setting, "field 'readerSetting'");
    target.rechargeRecordLy = Utils.findRequiredViewAsType(source, R.id.fg_my_recharge_record, "field 'rechargeRecordLy'", LinearLayout.class);
    target.consumeRecordLy = Utils.findRequiredViewAsType(source, R.id.fg_my_consume_record, "field 'consumeRecordLy'", LinearLayout.class);
    target.readHistoryLy = Utils.findRequiredViewAsType(source, R.id.fg_my_read_history, "field 'readHistoryLy'", LinearLayout.class);
    target.linearMonthly = Utils.findRequiredViewAsType(source, R.id.fg_my_monthly_linear, "field 'linearMonthly'", LinearLayout.class);
    target.myWeal = Utils.findRequiredViewAsType(source, R.id.fg_my_weal_linea, "field 'myWeal'", LinearLayout.class);
    target.monthlyTxtTag = Utils.findRequiredViewAsType(source, R.id.fg_my_monthly_txt_tag, "field 'monthlyTxtTag'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.fg_my_balance, "field 'balance'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.fg_my_user_login_desc, "field 'desc'", TextView.class);
    target.rechargeView = Utils.findRequiredView(source, R.id.fg_my_fragment_recharge, "field 'rechargeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference before nulling the fields makes any later unbind call hit the
    // check above.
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
    target.myWeal = null;
    target.monthlyTxtTag = null;
    target.balance = null;
    target.desc = null;
    target.rechargeView = null;
  }
}
