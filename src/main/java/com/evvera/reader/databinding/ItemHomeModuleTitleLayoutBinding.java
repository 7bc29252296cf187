/*
 * Binds the item_home_module_title_layout tree, a root LinearLayout holding a title and a subtitle
 * TextView, with no variables or observed fields. The id table sends each TextView to its own
 * array slot, and the constructor reads both slots into public fields. The dirty flag it sets is
 * later zeroed by executeBindings without writing any text.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvera.reader.R;

public class ItemHomeModuleTitleLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    public final TextView itemHomeSubTitle;

    public final TextView itemHomeTitle;

    private final LinearLayout rootLayout;

    /**
     * -1 means every bit is set, so the binding is pending before construction ends.
     */
    private long mDirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // item_home_title maps to slot 1 and item_home_sub_title to slot 2; the root takes slot 0.
        viewsWithIds.put(R.id.item_home_title, 1);
        viewsWithIds.put(R.id.item_home_sub_title, 2);
    }

    public ItemHomeModuleTitleLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        // Fields are read by slot, not in declaration order: the subtitle comes from slot 2.
        this.itemHomeSubTitle = (TextView) bindings[2];
        this.itemHomeTitle = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's plain tag means a repeat call to bind on this view throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, so the new binding starts out pending.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, whether it is the initial -1 or the 1 from invalidateAll.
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
        // With nothing observed, this returns false and never triggers a rebind.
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

    public static ItemHomeModuleTitleLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeModuleTitleLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemHomeModuleTitleLayoutBinding)DataBindingUtil.<ItemHomeModuleTitleLayoutBinding>inflate(inflater, com.evvera.reader.R.layout.item_home_module_title_layout, root, attachToRoot, bindingComponent);
    }
    public static ItemHomeModuleTitleLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeModuleTitleLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout_ attributes are not applied, and then
        // checks the tag in bind.
        return bind(inflater.inflate(com.evvera.reader.R.layout.item_home_module_title_layout, null, false), bindingComponent);
    }
    public static ItemHomeModuleTitleLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeModuleTitleLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_home_module_title_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeModuleTitleLayoutBinding(bindingComponent, view);
    }
}
