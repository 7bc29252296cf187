/*
 * Binds the fg_home_layout layout, whose root is a SwipeRefreshLayout exposed as
 * fgHomeSwipeLayout, with a RecyclerView found by id as fgHomeRecyclerView. The factories inflate
 * or wrap a view and construct the binding, which maps both views and marks itself dirty. No
 * variables exist: setVariable rejects every id, and the dirty flags only record that a rebind is
 * pending.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.R;

public class FgHomeLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    public final RecyclerView fgHomeRecyclerView;

    public final SwipeRefreshLayout fgHomeSwipeLayout;

    /**
     * -1L sets all bits; the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Only the RecyclerView is mapped by id, to slot 1.
        viewsWithIds.put(R.id.fg_home_recycler_view, 1);
    }

    public FgHomeLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the RecyclerView at 1. The cast below requires the root to
        // be a SwipeRefreshLayout.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.fgHomeRecyclerView = (RecyclerView) bindings[1];
        this.fgHomeSwipeLayout = (SwipeRefreshLayout) bindings[0];
        this.fgHomeSwipeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any earlier bits in favour of the invalidate bit.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, since this binding holds no variables.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only clears the flags; neither view is updated from here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FgHomeLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FgHomeLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When a parent is given, DataBindingUtil does the inflation and produces the binding.
        return (FgHomeLayoutBinding)DataBindingUtil.<FgHomeLayoutBinding>inflate(inflater, com.evvera.reader.R.layout.fg_home_layout, root, attachToRoot, bindingComponent);
    }
    public static FgHomeLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FgHomeLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.evvera.reader.R.layout.fg_home_layout, null, false), bindingComponent);
    }
    public static FgHomeLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FgHomeLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view's tag equals this layout's marker. A null tag, as on an already
        // bound root, fails too.
        if (!"layout/fg_home_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FgHomeLayoutBinding(bindingComponent, view);
    }
}
