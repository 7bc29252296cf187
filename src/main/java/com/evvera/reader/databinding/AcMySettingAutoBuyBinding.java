/*
 * Gives typed access to the list, empty-state layout, a TextView and a progress bar of the
 * ac_my_setting_auto_buy layout. Each factory leads to the constructor, which reads all five views
 * from one mapBindings pass and marks a rebind pending. With no bound values, the overrides below
 * only keep the dirty-flag state.
 */
package com.evvera.reader.databinding;

import android.view.View;

public class AcMySettingAutoBuyBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evvera.reader.R.id.amsab_list_view, 1);
        sViewsWithIds.put(com.evvera.reader.R.id.amsab_empty_ly, 2);
        sViewsWithIds.put(com.evvera.reader.R.id.amsabBtnGtoBook, 3);
        // Slots 1 to 4 follow these puts; slot 0 is the root, so the array has five entries.
        sViewsWithIds.put(com.evvera.reader.R.id.amcr_loading, 4);
    }
    // views
    public final android.widget.ProgressBar amcrLoading;
    public final android.widget.TextView amsabBtnGtoBook;
    public final android.widget.LinearLayout amsabEmptyLy;
    public final android.widget.ListView amsabListView;
    private final android.widget.LinearLayout mboundView0;

    public AcMySettingAutoBuyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.amcrLoading = (android.widget.ProgressBar) bindings[4];
        // Each cast must match the view class at that id in the layout; a mismatch throws
        // ClassCastException here, during construction.
        this.amsabBtnGtoBook = (android.widget.TextView) bindings[3];
        this.amsabEmptyLy = (android.widget.LinearLayout) bindings[2];
        this.amsabListView = (android.widget.ListView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks flag 0 dirty and schedules a rebind, which only clears that flag again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any non-zero value counts; only 0x1 and the initial all-ones value are ever
                // stored besides 0.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id; with 0 watched fields passed to the base class, there
        // is nothing to observe.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static AcMySettingAutoBuyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default component registered in
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMySettingAutoBuyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AcMySettingAutoBuyBinding>inflate(inflater, com.evvera.reader.R.layout.ac_my_setting_auto_buy, root, attachToRoot, bindingComponent);
    }
    public static AcMySettingAutoBuyBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMySettingAutoBuyBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.evvera.reader.R.layout.ac_my_setting_auto_buy, null, false), bindingComponent);
    }
    public static AcMySettingAutoBuyBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMySettingAutoBuyBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws when the view did not come from this layout or was already bound, since binding
        // clears the root's tag.
        if (!"layout/ac_my_setting_auto_buy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AcMySettingAutoBuyBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
