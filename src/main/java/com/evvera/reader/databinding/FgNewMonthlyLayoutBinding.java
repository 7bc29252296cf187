/*
 * Binds the fg_new_monthly_layout tree, whose only mapped view is its root RecyclerView, and takes
 * no variables. The static inflate and bind methods check the root tag and run the constructor,
 * which maps the view and marks the binding dirty; executeBindings later clears that flag without
 * writing to any view.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.R;

public class FgNewMonthlyLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    public final RecyclerView newMonthlyRecyclerView;

    /**
     * Starts with every bit set, so the binding reads as pending even before invalidateAll sets it
     * to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = null;
    }

    public FgNewMonthlyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot is requested; slot 0 receives the root view, located by its layout tag since no
        // id table is given.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.newMonthlyRecyclerView = (RecyclerView) bindings[0];
        // Clearing the tag removes the marker that bind checks for, so binding this same view a
        // second time throws.
        this.newMonthlyRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // This lock is shared with hasPendingBindings and executeBindings, which read or reset the
        // same flag.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: after construction the flag is 1, so this returns true until
            // executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FgNewMonthlyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FgNewMonthlyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FgNewMonthlyLayoutBinding)DataBindingUtil.<FgNewMonthlyLayoutBinding>inflate(inflater, com.evvera.reader.R.layout.fg_new_monthly_layout, root, attachToRoot, bindingComponent);
    }
    public static FgNewMonthlyLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FgNewMonthlyLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root's layout_ attributes are not
        // resolved against a parent.
        return bind(inflater.inflate(com.evvera.reader.R.layout.fg_new_monthly_layout, null, false), bindingComponent);
    }
    public static FgNewMonthlyLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FgNewMonthlyLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, fails this check and raises a RuntimeException.
        if (!"layout/fg_new_monthly_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FgNewMonthlyLayoutBinding(bindingComponent, view);
    }
}
