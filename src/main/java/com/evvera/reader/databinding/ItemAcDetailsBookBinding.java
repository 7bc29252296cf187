/*
 * Maps the item_ac_details_book tree, a root LinearLayout with a cover ImageView and a title
 * TextView, onto a binding with no variables. Construction looks the two views up by id, clears
 * the root tag and marks the binding dirty. The later executeBindings pass only resets that mark.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvera.reader.R;

public class ItemAcDetailsBookBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    public final ImageView acBookDetailItemCover;

    public final TextView acBookDetailItemTitle;

    /**
     * Not public, so callers see only the cover and title views.
     */
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        includes = null;
        // The cover id gets slot 1 and the title id slot 2; slot 0 is kept for the tagged root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ac_book_detail_item_cover, 1);
        viewsWithIds.put(R.id.ac_book_detail_item_title, 2);
    }

    public ItemAcDetailsBookBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, one more than the highest index in the id table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.acBookDetailItemCover = (ImageView) bindings[1];
        // Throws ClassCastException if the title id sits on a view that is not a TextView.
        this.acBookDetailItemTitle = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Written under the same lock that hasPendingBindings and executeBindings take.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable object is tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reset to 0, so hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public static ItemAcDetailsBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAcDetailsBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates inflation and binding to DataBindingUtil, using this layout's resource id and
        // the given parent.
        return (ItemAcDetailsBookBinding)DataBindingUtil.<ItemAcDetailsBookBinding>inflate(inflater, com.evvera.reader.R.layout.item_ac_details_book, root, attachToRoot, bindingComponent);
    }
    public static ItemAcDetailsBookBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAcDetailsBookBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.evvera.reader.R.layout.item_ac_details_book, null, false), bindingComponent);
    }
    public static ItemAcDetailsBookBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAcDetailsBookBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_ac_details_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAcDetailsBookBinding(bindingComponent, view);
    }
}
