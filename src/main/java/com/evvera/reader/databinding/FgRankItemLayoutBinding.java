/*
 * Wraps the fg_rank_item_layout tree, a lone root ListView, in a binding that carries no variables
 * or observed fields. Callers get an instance from inflate or bind. Those that go through bind
 * reach the constructor only after the tag check. The constructor maps the ListView, records the
 * binding on the root and schedules a rebind whose only effect is clearing the dirty flag.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evvera.reader.R;

public class FgRankItemLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    public final ListView fgRankItemListView;

    /**
     * Set to -1, all bits on, so hasPendingBindings is true from the start; the constructor's
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = null;
    }

    public FgRankItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single-slot array is enough because the ListView is both the root and the only mapped
        // view.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.fgRankItemListView = (ListView) bindings[0];
        this.fgRankItemListView.setTag(null);
        // Stores this binding on the root view after its plain tag was cleared on the line above.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Asks the base class for a rebind once the lock has been released.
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

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change ever triggers a rebind.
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

    public static FgRankItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FgRankItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FgRankItemLayoutBinding)DataBindingUtil.<FgRankItemLayoutBinding>inflate(inflater, com.evvera.reader.R.layout.fg_rank_item_layout, root, attachToRoot, bindingComponent);
    }
    public static FgRankItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FgRankItemLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Goes through bind, so the freshly inflated root must still carry the expected layout
        // tag.
        return bind(inflater.inflate(com.evvera.reader.R.layout.fg_rank_item_layout, null, false), bindingComponent);
    }
    public static FgRankItemLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FgRankItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fg_rank_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FgRankItemLayoutBinding(bindingComponent, view);
    }
}
