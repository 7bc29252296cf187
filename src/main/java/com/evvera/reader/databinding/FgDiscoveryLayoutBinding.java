/*
 * Gives the discovery screen typed handles to its toolbar, its category and search icons, its
 * swipe-refresh container and its custom recycler view. Instances come from the inflate overloads
 * or from bind, which first requires this layout's root tag. The constructor fills the fields from
 * mapBindings and queues a rebind. Because the layout declares no variables, the binding never
 * writes to these views itself; callers configure them directly.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvera.reader.R;
import com.evvera.reader.core.view.recyclerview.LuRecyclerView;

public class FgDiscoveryLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    /**
     * Slot table for mapBindings: the toolbar takes slot 1, the two icons slots 2 and 3, the swipe
     * layout 4 and the recycler view 5, with slot 0 left for the root.
     */
    private static final SparseIntArray viewsWithIds;

    public final ImageView fgDiscoveryCategory;

    public final LuRecyclerView fgDiscoveryRecyclerView;

    public final ImageView fgDiscoverySearch;

    public final SwipeRefreshLayout fgDiscoverySwipeLayout;

    public final Toolbar fgDiscoveryTabToolbar;

    private final LinearLayout rootLayout;

    /**
     * The all-bits-set start value means a fresh binding reports pending work until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fg_discovery_tab_toolbar, 1);
        viewsWithIds.put(R.id.fg_discovery_category, 2);
        viewsWithIds.put(R.id.fg_discovery_search, 3);
        viewsWithIds.put(R.id.fg_discovery_swipe_layout, 4);
        viewsWithIds.put(R.id.fg_discovery_recycler_view, 5);
    }

    public FgDiscoveryLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five views listed in viewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.fgDiscoveryCategory = (ImageView) bindings[2];
        this.fgDiscoveryRecyclerView = (LuRecyclerView) bindings[5];
        this.fgDiscoverySearch = (ImageView) bindings[3];
        this.fgDiscoverySwipeLayout = (SwipeRefreshLayout) bindings[4];
        this.fgDiscoveryTabToolbar = (Toolbar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag has done its job once bind has checked it, and setRootTag then
        // stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the only flag this class raises, since no variable can dirty any other
            // bit.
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

    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is refused, because this layout binds no data.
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
            // Snapshot and reset happen under one lock; the snapshot is not used further because
            // the layout has no expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FgDiscoveryLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FgDiscoveryLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FgDiscoveryLayoutBinding)DataBindingUtil.<FgDiscoveryLayoutBinding>inflate(inflater, com.evvera.reader.R.layout.fg_discovery_layout, root, attachToRoot, bindingComponent);
    }
    public static FgDiscoveryLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FgDiscoveryLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent and false leaves the view detached. It is then routed
        // through bind, so the tag check still applies.
        return bind(inflater.inflate(com.evvera.reader.R.layout.fg_discovery_layout, null, false), bindingComponent);
    }
    public static FgDiscoveryLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FgDiscoveryLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws a RuntimeException that includes the tag it found.
        if (!"layout/fg_discovery_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FgDiscoveryLayoutBinding(bindingComponent, view);
    }
}
