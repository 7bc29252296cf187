/*
 * Binds the four views of BookContentsActivity by id into its fields and nulls them in unbind. The
 * toolbar menu is looked up with findRequiredView as a plain View, so any view type is accepted
 * there. The other three must be a FrameLayout, an ImageView and a TextView. A missing id fails at
 * bind time, naming the field.
 */
package com.evvera.reader.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;

public class BookContentsActivity_ViewBinding implements Unbinder {
    private BookContentsActivity target;

    @UiThread
    public BookContentsActivity_ViewBinding(BookContentsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookContentsActivity_ViewBinding(BookContentsActivity target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.ac_bookContents_frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.toolBack = Utils.findRequiredViewAsType(source, R.id.app_toolbar_back, "field 'toolBack'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.app_toolbar_title, "field 'title'", TextView.class);
        target.menu = Utils.findRequiredView(source, R.id.app_toolbar_menu, "field 'menu'");
    }

    @CallSuper
    @Override
    public void unbind() {
        BookContentsActivity target = this.target;
        // The target is cleared before the fields, so calling unbind a second time throws rather
        // than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.toolBack = null;
        target.title = null;
        target.menu = null;
    }
}
