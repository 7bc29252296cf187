/*
 * Looks up two required views by id from the activity's window and assigns them to its fields,
 * then nulls them on unbind.
 */
package com.evvera.reader.ui.launch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;

/**
 * Connects MainActivity's tab group and fragment container to the views in its layout.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the search root, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the quoted field.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.ac_main_radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.ac_main_frameLayout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mFrameLayout = null;
  }
}
