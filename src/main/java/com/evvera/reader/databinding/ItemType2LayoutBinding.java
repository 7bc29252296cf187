/*
 * Binds one FeatureContentsBean to a layout with a FrameLayout root, a cover image, an icon image
 * and two text views, writing the bean's title and subTitle into the texts. The constructor maps
 * the tree into five slots, clears the tags of the bound views and calls invalidateAll so the
 * first pass fills both texts. setItem or setVariable with id 4 stores the bean, sets a dirty bit
 * and requests a rebind. executeBindings swaps the flags out under the object's lock and, when any
 * bit is set, reads both strings from the bean, or leaves them null if there is none. The static
 * inflate and bind methods construct instances after checking the root's layout tag.
 */
package com.evvera.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.evvera.reader.R;

public class ItemType2LayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Cover and icon are placed by id into slots 3 and 4; the two images receive no data here.
        sViewsWithIds.put(R.id.item_home_type2_cover, 3);
        sViewsWithIds.put(R.id.item_home_type2_icon, 4);
    }
    // views
    public final android.widget.ImageView itemHomeType2Cover;
    public final android.widget.ImageView itemHomeType2Icon;
    public final android.widget.TextView itemHomeType2SubTitle;
    public final android.widget.TextView itemHomeType2Title;
    public final android.widget.FrameLayout homeItemRoot;
    // variables
    private com.evvera.reader.beans.store.FeatureContentsBean mItem;
    /**
     * 0x1 flags a new item, 0x2 a full refresh; -1 has all bits set so work counts as pending from
     * construction on.
     */
    private long mDirtyFlags = -1L;

    public ItemType2LayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots: root 0, title 1, subTitle 2, cover 3, icon 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.homeItemRoot = (android.widget.FrameLayout) bindings[0];
        // Only the root and the two bound texts have their tags cleared; the image views keep
        // theirs.
        this.homeItemRoot.setTag(null);
        this.itemHomeType2Cover = (android.widget.ImageView) bindings[3];
        this.itemHomeType2Icon = (android.widget.ImageView) bindings[4];
        this.itemHomeType2SubTitle = (android.widget.TextView) bindings[2];
        this.itemHomeType2SubTitle.setTag(null);
        this.itemHomeType2Title = (android.widget.TextView) bindings[1];
        this.itemHomeType2Title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs; a pending item bit is lost, but the refresh bit triggers
            // the same writes.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever a bit is waiting, until executeBindings zeroes the flags.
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
            // 4 is item's variable id; a non-bean value throws ClassCastException, other ids leave
            // state untouched and return false.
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
        // No observable fields are tracked, so this always declines.
        return false;
    }

    /**
     * Setting the same bean again still schedules a rebind; a null item later sets both texts to
     * null.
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
            // Taking and clearing the flags in one locked block means a concurrent setItem raises
            // a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSubTitle = null;
        com.evvera.reader.beans.store.FeatureContentsBean item = mItem;
        java.lang.String itemTitle = null;

        // Either bit passes the 0x3 mask, e.g. 0x1 after setItem gives 1, 0x2 after invalidateAll
        // gives 2.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subTitle
                    itemSubTitle = item.getSubTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Written even when the strings are null, which empties the views.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemHomeType2SubTitle, itemSubTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemHomeType2Title, itemTitle);
        }
    }
    public static ItemType2LayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType2LayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemType2LayoutBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.evvera.reader.R.layout.item_type2_layout, root, attachToRoot, bindingComponent);
    }
    public static ItemType2LayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType2LayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the result is checked by bind like any other view.
        return bind(inflater.inflate(com.evvera.reader.R.layout.item_type2_layout, null, false), bindingComponent);
    }
    public static ItemType2LayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType2LayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from item_type2_layout lacks this root tag and fails with a
        // RuntimeException naming the tag found.
        if (!"layout/item_type2_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemType2LayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
