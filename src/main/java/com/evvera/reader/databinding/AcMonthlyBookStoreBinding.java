/*
 * Binds the monthly book-stack screen layout to typed view fields. The constructor asks
 * mapBindings to fill a six-slot array from the inflated tree, with the root in slot 0 and five
 * id-matched views in slots 1 to 5. It then casts each slot into a field and schedules a first
 * rebind. Every static inflate or bind overload ends in that constructor, either through
 * DataBindingUtil or after the root's tag is checked. A presenter can be stored as the layout's
 * one variable, but no view here reads it, so executeBindings only clears the pending flags.
 */
package com.evvera.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.R;

public class AcMonthlyBookStoreBinding extends android.databinding.ViewDataBinding  {

    /**
     * This layout has no included layouts, so null is passed to mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to the slot in the bindings array where mapBindings puts that view. Slot 0
     * is kept for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_toolbar, 1);
        sViewsWithIds.put(R.id.app_toolbar_title, 2);
        sViewsWithIds.put(R.id.ac_book_stack_listView, 3);
        sViewsWithIds.put(R.id.ac_monthly_book_stack_progress, 4);
        sViewsWithIds.put(R.id.ac_monthly_book_stack_return_top, 5);
    }
    // views
    public final com.evvera.reader.ui.common.view.PullUpLoadMoreListView acBookStackListView;
    public final android.widget.ProgressBar acMonthlyBookStackProgress;
    public final android.widget.ImageView acMonthlyBookStackReturnTop;
    public final android.support.v7.widget.Toolbar appToolbar;
    public final android.widget.TextView appToolbarTitle;
    private final android.widget.LinearLayout rootLayout;
    // variables
    private com.evvera.reader.ui.bookstack.monthly.activity.MonthlyBookStackActivity.BookStatckPresenter mPresenter;

    public AcMonthlyBookStoreBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 6 must be larger than the highest slot index: the root in slot 0 plus the
        // five id slots up to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.acBookStackListView = (com.evvera.reader.ui.common.view.PullUpLoadMoreListView) bindings[3];
        this.acMonthlyBookStackProgress = (android.widget.ProgressBar) bindings[4];
        this.acMonthlyBookStackReturnTop = (android.widget.ImageView) bindings[5];
        this.appToolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.appToolbarTitle = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root is slot 0, so this clears the layout marker string that bind() compares
        // against. A later bind() on the same view therefore fails the tag check.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view through the library, so the binding can be looked
        // up from the view later.
        setRootTag(root);
        // Marks the whole binding dirty and queues the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the flags. Bit 0x2 is the full-refresh bit in the flag map below.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Bindings are pending while any dirty bit is set. This layout has no child bindings to check
     * as well.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 7 is the presenter. Any other id returns false, which tells the caller this layout has no
     * such variable. A value of the wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                case 7 :
                    setPresenter((com.evvera.reader.ui.bookstack.monthly.activity.MonthlyBookStackActivity.BookStatckPresenter) variable);
                    break;
                default:
                    variableSet = false;
                    break;
            }
            return variableSet;
    }

    /**
     * Only stores the reference. It sets no dirty bit and requests no rebind.
     */
    public void setPresenter(com.evvera.reader.ui.bookstack.monthly.activity.MonthlyBookStackActivity.BookStatckPresenter Presenter) {
        this.mPresenter = Presenter;
    }
    public com.evvera.reader.ui.bookstack.monthly.activity.MonthlyBookStackActivity.BookStatckPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The layout observes no fields, so no change ever marks it dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and resets the flags under the same lock the setters use. No view here depends on a
     * variable, so nothing is applied afterward.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with the
     * full-refresh bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
    public static AcMonthlyBookStoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, but uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMonthlyBookStoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only if attachToRoot is true,
        // and returns this binding type for it.
        return android.databinding.DataBindingUtil.<AcMonthlyBookStoreBinding>inflate(inflater, com.evvera.reader.R.layout.ac_monthly_book_store, root, attachToRoot, bindingComponent);
    }
    public static AcMonthlyBookStoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMonthlyBookStoreBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind(), which also runs the
        // tag check.
        return bind(inflater.inflate(com.evvera.reader.R.layout.ac_monthly_book_store, null, false), bindingComponent);
    }
    public static AcMonthlyBookStoreBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Any view whose tag is not this layout's marker string throws a RuntimeException. This covers
     * a view from another layout or a root already bound once.
     */
    public static AcMonthlyBookStoreBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/ac_monthly_book_store_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new AcMonthlyBookStoreBinding(bindingComponent, view);
    }
}
