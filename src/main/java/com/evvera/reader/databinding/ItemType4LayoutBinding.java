/*
 * Shows a FeatureContentsBean's title and subTitle in a layout with a FrameLayout root, an image
 * and a free_get text view, the subTitle going into a StrikeTextView. The constructor maps five
 * slots, clears the tags of the bound views and calls invalidateAll so the first pass writes both
 * texts. setItem, reached directly or through setVariable with id 4, stores the bean, marks it
 * dirty and requests a rebind. executeBindings reads and clears the flags under the object's lock,
 * then pulls the strings from the bean, leaving them null when there is no bean. The static
 * inflate and bind overloads build instances, with bind verifying the root's layout tag.
 */
package com.evvera.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.evvera.reader.R;

public class ItemType4LayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Image and free_get are located by id into slots 3 and 4; neither gets a value from the
        // bean.
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.free_get, 4);
    }
    // views
    public final android.widget.TextView freeGet;
    public final android.widget.FrameLayout homeItemRoot;
    public final android.widget.ImageView image;
    public final com.evvera.reader.ui.common.view.StrikeTextView subTitle;
    public final android.widget.TextView title;
    // variables
    private com.evvera.reader.beans.store.FeatureContentsBean mItem;
    /**
     * Dirty bits: 0x1 item changed, 0x2 refresh everything; all bits set at start so a rebind is
     * pending from construction.
     */
    private long mDirtyFlags = -1L;

    public ItemType4LayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot order: root 0, title 1, subTitle 2, image 3, free_get 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.freeGet = (android.widget.TextView) bindings[4];
        this.homeItemRoot = (android.widget.FrameLayout) bindings[0];
        this.homeItemRoot.setTag(null);
        this.image = (android.widget.ImageView) bindings[3];
        // StrikeTextView is filled below through TextViewBindingAdapter like a plain TextView.
        this.subTitle = (com.evvera.reader.ui.common.view.StrikeTextView) bindings[2];
        this.subTitle.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 discards a pending 0x1, which loses nothing since both bits lead to
            // the same writes.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 4 is item; a wrong type throws ClassCastException and unknown ids return
            // false.
            case 4 :
                setItem((com.evvera.reader.beans.store.FeatureContentsBean) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so field changes are never reported.
        return false;
    }

    /**
     * A repeated or null bean still rebinds; with null both texts are later set to null.
     */
    public void setItem(com.evvera.reader.beans.store.FeatureContentsBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public com.evvera.reader.beans.store.FeatureContentsBean getItem() {
        return mItem;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock keeps a setItem made mid-pass from being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        java.lang.String itemSubTitle = null;
        com.evvera.reader.beans.store.FeatureContentsBean item = mItem;

        // Nonzero for either bit: 0x2 after construction, 0x1 after setItem.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subTitle
                    itemSubTitle = item.getSubTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The subTitle goes into the strike view, the title into the plain text view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle, itemSubTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    public static ItemType4LayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType4LayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemType4LayoutBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.evvera.reader.R.layout.item_type4_layout, root, attachToRoot, bindingComponent);
    }
    public static ItemType4LayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType4LayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated detached from any parent, then validated by bind.
        return bind(inflater.inflate(com.evvera.reader.R.layout.item_type4_layout, null, false), bindingComponent);
    }
    public static ItemType4LayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType4LayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of item_type4_layout carries this tag; any other view throws with the tag
        // it had.
        if (!"layout/item_type4_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemType4LayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
