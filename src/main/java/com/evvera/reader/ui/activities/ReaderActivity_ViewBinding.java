/*
 * Binds the reader activity's views to its fields and clears them again, in ButterKnife's Unbinder
 * form. The one-argument constructor uses the window decor view as the search root. The
 * two-argument one looks up each id under the given source view and assigns it to the matching
 * field on the target. unbind nulls every assigned field and the stored target, and a second call
 * throws IllegalStateException.
 */
package com.evvera.reader.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;
import com.evvera.reader.ui.views.bcviews.BcReaderTextView;
import com.evvera.reader.ui.views.customer.CustomerViewPager;

public class ReaderActivity_ViewBinding implements Unbinder {
  private ReaderActivity target;

  @UiThread
  public ReaderActivity_ViewBinding(ReaderActivity target) {
    // The decor view spans the whole window, so the activity's content view must be set before
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReaderActivity_ViewBinding(ReaderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.ac_reader_viewpager, "field 'viewpager'", CustomerViewPager.class);
    target.readerTemple = Utils.findRequiredViewAsType(source, R.id.ac_reader_include_textview, "field 'readerTemple'", BcReaderTextView.class);
    // These three lookups return a plain View, so the target fields only need View type.
    target.homeLayout = Utils.findRequiredView(source, R.id.ac_reader_home_layout, "field 'homeLayout'");
    target.headLayout = Utils.findRequiredView(source, R.id.ac_reader_head_layout, "field 'headLayout'");
    target.footLayout = Utils.findRequiredView(source, R.id.ac_reader_foot_layout, "field 'footLayout'");
    target.obtMask = Utils.findRequiredView(source, R.id.ac_reader_obt_mask, "field 'obtMask'");
    target.drawLeftHome = Utils.findRequiredViewAsType(source, R.id.ac_reader_draw_frameLayout, "field 'drawLeftHome'", FrameLayout.class);
    target.drawRadioGroup = Utils.findRequiredViewAsType(source, R.id.ac_reader_draw_radioGroup, "field 'drawRadioGroup'", RadioGroup.class);
    target.drawLeft = Utils.findRequiredViewAsType(source, R.id.ac_reader_main_drawLayout, "field 'drawLeft'", DrawerLayout.class);
    target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.ac_reader_head_tag, "field 'toolbarMenu'", ImageView.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.ac_reader_head_more, "field 'imgMenu'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.ac_reader_progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderActivity target = this.target;
    // The target field doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.readerTemple = null;
    target.homeLayout = null;
    target.headLayout = null;
    target.footLayout = null;
    target.obtMask = null;
    target.drawLeftHome = null;
    target.drawRadioGroup = null;
    target.drawLeft = null;
    target.toolbarMenu = null;
    target.imgMenu = null;
    target.mProgress = null;
  }
}
