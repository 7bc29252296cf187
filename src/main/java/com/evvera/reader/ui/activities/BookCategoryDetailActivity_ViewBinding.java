/*
 * Binds the six views of BookCategoryDetailActivity by id into its fields, and clears them again
 * in unbind. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any given root. Each lookup uses findRequiredViewAsType, which fails
 * at once, naming the field, if the id is absent or the view has another type.
 */
package com.evvera.reader.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvera.reader.R;
import com.evvera.reader.ui.views.customer.PullUpLoadMoreListView;

public class BookCategoryDetailActivity_ViewBinding implements Unbinder {
    private BookCategoryDetailActivity target;

    @UiThread
    public BookCategoryDetailActivity_ViewBinding(BookCategoryDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookCategoryDetailActivity_ViewBinding(BookCategoryDetailActivity target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.app_toolbar_title, "field 'title'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.ac_category_list, "field 'mListView'", PullUpLoadMoreListView.class);
        target.conditionSimpleLy = Utils.findRequiredViewAsType(source, R.id.ac_category_detail_condition_simple_ly, "field 'conditionSimpleLy'", LinearLayout.class);
        target.showConditionBtn = Utils.findRequiredViewAsType(source, R.id.ac_category_detail_show_condition, "field 'showConditionBtn'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.ac_reader_progress, "field 'progressBar'", ProgressBar.class);
        target.returnTopBtn = Utils.findRequiredViewAsType(source, R.id.ac_category_detail_return_top, "field 'returnTopBtn'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BookCategoryDetailActivity target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of running
        // twice. Nulling the fields leaves the activity holding no references to the bound views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mListView = null;
        target.conditionSimpleLy = null;
        target.showConditionBtn = null;
        target.progressBar = null;
        target.returnTopBtn = null;
    }
}
