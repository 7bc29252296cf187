/*
 * Binds the view fields of DownloadAndPayActivity with ButterKnife. The constructor looks up
 * eleven views by ID under a root view, checks each against its declared class and assigns it to
 * the activity, and unbind clears the same fields. Without an explicit root, the window's decor
 * view is used.
 */
package com.evvera.reader.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;

public class DownloadAndPayActivity_ViewBinding implements Unbinder {
  private DownloadAndPayActivity target;

  @UiThread
  public DownloadAndPayActivity_ViewBinding(DownloadAndPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadAndPayActivity_ViewBinding(DownloadAndPayActivity target, View source) {
    this.target = target;

    // A missing ID or a type mismatch fails here at construction, with an exception whose message
    // includes the quoted field description.
    target.text = Utils.findRequiredViewAsType(source, R.id.ac_down_pay_otx_text, "field 'text'", TextView.class);
    target.obtToPay = Utils.findRequiredViewAsType(source, R.id.ac_down_pay_bottom_toPay, "field 'obtToPay'", Button.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.ac_down_pay_expandableListView, "field 'mExpandableListView'", ExpandableListView.class);
    // In this activity's layout the shared toolbar menu ID must be a CheckBox, whereas the search
    // screen handles the same ID only through its click listener.
    target.toolbarMenuCheckbox = Utils.findRequiredViewAsType(source, R.id.app_toolbar_menu, "field 'toolbarMenuCheckbox'", CheckBox.class);
    target.chapterSum = Utils.findRequiredViewAsType(source, R.id.ac_down_pay_txt_selected, "field 'chapterSum'", TextView.class);
    target.priceSum = Utils.findRequiredViewAsType(source, R.id.ac_down_pay_txt_price, "field 'priceSum'", TextView.class);
    target.vipPrice = Utils.findRequiredViewAsType(source, R.id.ac_down_pay_txt_vip_price, "field 'vipPrice'", TextView.class);
    target.vipMess = Utils.findRequiredViewAsType(source, R.id.ac_down_pay_txt_vip_mess, "field 'vipMess'", TextView.class);
    target.priceBalance = Utils.findRequiredViewAsType(source, R.id.ac_down_pay_txt_balance, "field 'priceBalance'", TextView.class);
    // mProgress is bound as a LinearLayout, so its layout element must be one or a subclass.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'mProgress'", LinearLayout.class);
    target.progressMessage = Utils.findRequiredViewAsType(source, R.id.download_press_message, "field 'progressMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAndPayActivity target = this.target;
    // Calling unbind twice throws IllegalStateException. The target reference is dropped before
    // the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.obtToPay = null;
    target.mExpandableListView = null;
    target.toolbarMenuCheckbox = null;
    target.chapterSum = null;
    target.priceSum = null;
    target.vipPrice = null;
    target.vipMess = null;
    target.priceBalance = null;
    target.mProgress = null;
    target.progressMessage = null;
  }
}
