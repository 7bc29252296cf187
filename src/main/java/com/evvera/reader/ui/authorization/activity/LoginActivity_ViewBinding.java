/*
 * Binds LoginActivity's logo image and two text views to layout views found by id, and clears them
 * on unbind.
 */
package com.evvera.reader.ui.authorization.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing or the view is not of the stated type; the
        // quoted field name appears in that message.
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.ac_login_logo, "field 'imgLogo'", ImageView.class);
        target.noLogin = Utils.findRequiredViewAsType(source, R.id.ac_login_return, "field 'noLogin'", TextView.class);
        target.txtPlatform = Utils.findRequiredViewAsType(source, R.id.ac_login_login_platform, "field 'txtPlatform'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Unbinding twice throws; the binding lets go of the activity before nulling its three
        // fields.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLogo = null;
        target.noLogin = null;
        target.txtPlatform = null;
    }
}
