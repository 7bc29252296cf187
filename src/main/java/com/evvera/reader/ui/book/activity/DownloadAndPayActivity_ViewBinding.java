/*
 * Binds the download-and-pay screen's widgets into fields of DownloadAndPayActivity and releases
 * them again. The constructor looks up each view by id under a root view and stores it on the
 * activity. unbind clears every one of those fields and forgets the activity, so it may run only
 * once, after construction.
 */
package com.evvera.reader.ui.book.activity;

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
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadAndPayActivity_ViewBinding(DownloadAndPayActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from the layout or the view is not
    // of the requested class. The quoted field name appears in that error message.
    target.obtToPay = Utils.findRequiredViewAsType(source, R.id.ac_down_pay_bottom_toPay, "field 'obtToPay'", Button.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.ac_down_pay_expandableListView, "field 'mExpandableListView'", ExpandableListView.class);
    target.toolbarMenuCheckbox = Utils.findRequiredViewAsType(source, R.id.app_toolbar_menu, "field 'toolbarMenuCheckbox'", CheckBox.class);
    target.chapterSum = Utils.findRequiredViewAsType(source, R.id.ac_down_pay_txt_selected, "field 'chapterSum'", TextView.class);
    target.priceSum = Utils.findRequiredViewAsType(source, R.id.ac_down_pay_txt_price, "field 'priceSum'", TextView.class);
    target.vipPrice = Utils.findRequiredViewAsType(source, R.id.ac_down_pay_txt_vip_price, "field 'vipPrice'", TextView.class);
    target.vipMess = Utils.findRequiredViewAsType(source, R.id.ac_down_pay_txt_vip_mess, "field 'vipMess'", TextView.class);
    target.priceBalance = Utils.findRequiredViewAsType(source, R.id.ac_down_pay_txt_balance, "field 'priceBalance'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'mProgress'", LinearLayout.class);
    target.progressMessage = Utils.findRequiredViewAsType(source, R.id.download_press_message, "field 'progressMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAndPayActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity no longer holds the
    // views.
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
