package com.evvera.reader.ui.common.activity;

import android.view.Gravity;

/**
 * A binding screen shown as a window at the bottom of the display (its theme makes it a dialog-style window).
 */
public abstract class BaseBindingWindowActivity extends BaseBindingActivity {

    @Override
    public void myOnCreate() {
        getWindow().setGravity(Gravity.BOTTOM);
        super.myOnCreate();
    }
}
