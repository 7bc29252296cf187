/*
 * Gives typed access to the views of a header layout without binding any data. The static
 * factories inflate a view or accept one, check its root tag and build the binding, which looks up
 * six views through mapBindings. No variables are accepted, and executeBindings only clears the
 * dirty flags. The dirty-flag and rebind cycle still runs, but it never writes to a view, so the
 * public fields are how this class exposes the views.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.R;

public class ItemWealCenterHeadBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 5 to the listed child views by id; only slot 0, the root, is found
     * through its tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.welfare_head_sign_image, 1);
        sViewsWithIds.put(R.id.welfare_head_sign_sign, 2);
        sViewsWithIds.put(R.id.welfare_head_sign_mess, 3);
        sViewsWithIds.put(R.id.welfare_head_sign_desc, 4);
        sViewsWithIds.put(R.id.line_sign_layout_group, 5);
    }

    public final android.widget.LinearLayout lineSignLayoutGroup;
    public final android.widget.TextView welfareHeadSignDesc;
    public final android.widget.ImageView welfareHeadSignImage;
    public final android.widget.TextView welfareHeadSignMess;
    public final android.widget.TextView welfareHeadSignSign;
    /**
     * Private, because the root is reached through getRoot on the base class.
     */
    private final android.widget.LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    public ItemWealCenterHeadBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five listed views at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.lineSignLayoutGroup = (android.widget.LinearLayout) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.welfareHeadSignDesc = (android.widget.TextView) bindings[4];
        this.welfareHeadSignImage = (android.widget.ImageView) bindings[1];
        this.welfareHeadSignMess = (android.widget.TextView) bindings[3];
        this.welfareHeadSignSign = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This layout has only one flag, so invalidation sets just that bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so every id is rejected with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are still taken and cleared under the lock, so hasPendingBindings becomes
        // false after a pass even though no view is written.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemWealCenterHeadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemWealCenterHeadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemWealCenterHeadBinding>inflate(inflater, R.layout.item_weal_center_head, root, attachToRoot, bindingComponent);
    }

    public static ItemWealCenterHeadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind so the root-tag check
     * still applies.
     */
    public static ItemWealCenterHeadBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_weal_center_head, null, false), bindingComponent);
    }

    public static ItemWealCenterHeadBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemWealCenterHeadBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must name this layout, or construction is refused with a RuntimeException
        // that shows the tag found. A null tag also fails, because equals on the literal returns
        // false.
        if (!"layout/item_weal_center_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemWealCenterHeadBinding(bindingComponent, view);
    }
}
