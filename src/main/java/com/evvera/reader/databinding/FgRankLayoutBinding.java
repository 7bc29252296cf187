/*
 * Binds the fg_rank_layout tree: a root LinearLayout holding a CustomerBannerView and a ListView,
 * both exposed as public fields. A static table maps their resource ids to array slots, and the
 * constructor casts each slot to its field. The dirty flag set there is later cleared by
 * executeBindings, which assigns nothing to the views.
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
import android.widget.ListView;

import com.evvera.reader.R;
import com.evvera.reader.ui.bookstack.ranking.view.CustomerBannerView;

public class FgRankLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    public final CustomerBannerView rankBanner;

    public final ListView rankListView;

    /**
     * Private, so outside code sees only the banner and the list.
     */
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        includes = null;
        // Maps each view id to its slot; slot 0 is left for the tagged root, so the ids take 1 and
        // 2.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rank_banner, 1);
        viewsWithIds.put(R.id.rank_list_view, 2);
    }

    public FgRankLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two id-mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        // If the view carrying rank_banner is not a CustomerBannerView, this cast throws
        // ClassCastException.
        this.rankBanner = (CustomerBannerView) bindings[1];
        this.rankListView = (ListView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag from the root, so a later bind on this same view fails its tag
        // check.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Example: the constructor leaves the flag at 1, so this reports true until
        // executeBindings stores 0.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted, whatever the id.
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

    public static FgRankLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FgRankLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FgRankLayoutBinding)DataBindingUtil.<FgRankLayoutBinding>inflate(inflater, com.evvera.reader.R.layout.fg_rank_layout, root, attachToRoot, bindingComponent);
    }
    public static FgRankLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FgRankLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The root is inflated detached, with a null parent, and then passed through the tag check
        // in bind.
        return bind(inflater.inflate(com.evvera.reader.R.layout.fg_rank_layout, null, false), bindingComponent);
    }
    public static FgRankLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FgRankLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal comes first, so a view without a tag gives false here instead of a
        // NullPointerException.
        if (!"layout/fg_rank_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FgRankLayoutBinding(bindingComponent, view);
    }
}
