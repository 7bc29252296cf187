/*
 * Binds a welfare-center item bean to a row layout. The factories inflate a view or accept one,
 * verify its root tag and construct the binding, which finds five views through mapBindings.
 * setItem stores the bean, raises dirty bit 0x1 and requests a rebind, while invalidateAll sets
 * bit 0x2. executeBindings takes and clears the bits under the lock and, when either is set,
 * writes the item's intro, title and price into three text views. The button view is only exposed
 * as a field.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.R;
import com.evvera.reader.beans.weal.WealCenterItemBean;

public class ItemWealCenterItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the button is listed by id. The root and slots 1 to 3 (title, price view, intro) are
     * found through their tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.weal_item_btn, 4);
    }

    public final android.widget.TextView wealItemBtn;
    public final android.widget.TextView wealItemIntro;
    public final android.widget.TextView wealItemTitle;
    public final android.widget.TextView wealItemWeal;
    // variables
    private WealCenterItemBean mItem;
    /**
     * Private, because the root is reached through getRoot on the base class.
     */
    private final android.widget.RelativeLayout itemRoot;
    private long mDirtyFlags = -1;

    public ItemWealCenterItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: root at 0, title at 1, price view at 2, intro at 3 and button at 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemRoot = (android.widget.RelativeLayout) bindings[0];
        this.itemRoot.setTag(null);
        this.wealItemBtn = (android.widget.TextView) bindings[4];
        this.wealItemIntro = (android.widget.TextView) bindings[3];
        // The tag-located views have their tags cleared once their references are stored.
        this.wealItemIntro.setTag(null);
        this.wealItemTitle = (android.widget.TextView) bindings[1];
        this.wealItemTitle.setTag(null);
        this.wealItemWeal = (android.widget.TextView) bindings[2];
        this.wealItemWeal.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending item bit, which loses nothing because both bits lead to the
            // same refresh of all three texts.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            // Id 4 is the item, the same id setItem passes to notifyPropertyChanged. Other ids
            // return false, and a value of the wrong type throws ClassCastException.
            case 4:
                setItem((com.evvera.reader.beans.weal.WealCenterItemBean) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(WealCenterItemBean item) {
        // Stores the bean before raising bit 0x1 and requesting the rebind, so the scheduled pass
        // sees the new bean.
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public WealCenterItemBean getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the bean are not picked up until
        // setItem is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags out under the lock, so a setItem that runs during the pass sets a new
        // bit and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        WealCenterItemBean item = mItem;
        String itemIntro = null;
        String itemTitle = null;
        String itemPrice = null;

        // For example, a setItem after the first pass leaves the flags at 0x1, and 0x1 & 0x3 is
        // nonzero, so all three values are re-read.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item, all three strings stay null and the three views are cleared.
            if (item != null) {
                // read item.intro
                itemIntro = item.getIntro();
                // read item.title
                itemTitle = item.getTitle();
                // read item.price
                itemPrice = item.getPrice();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.wealItemIntro, itemIntro);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.wealItemTitle, itemTitle);
            // The price string goes to the view held in wealItemWeal.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.wealItemWeal, itemPrice);
        }
    }

    public static ItemWealCenterItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemWealCenterItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemWealCenterItemBinding>inflate(inflater, R.layout.item_weal_center_item, root, attachToRoot, bindingComponent);
    }

    public static ItemWealCenterItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemWealCenterItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_weal_center_item, null, false), bindingComponent);
    }

    public static ItemWealCenterItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemWealCenterItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses any view whose root tag does not name this layout, including a view with a null
        // tag, by throwing a RuntimeException that shows the tag found.
        if (!"layout/item_weal_center_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemWealCenterItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
