/*
 * Binds one item of the type-2 home list, showing the title and subtitle of a FeatureContentsBean
 * in two text views. setItem, or setVariable with id 4, stores the bean, marks flag 0 and asks for
 * a rebind; executeBindings then reads both strings and writes them out. invalidateAll marks flag
 * 1, which also triggers a full pass. The cover image is mapped by id but never bound here, so its
 * content is set outside this class.
 */
package com.evvera.reader.databinding;

import android.view.View;

public class ItemType2ItemLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the cover is looked up by id, at slot 3; the other views are found through their layout
     * tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.evvera.reader.R.id.item_home_type2_cover, 3);
    }
    /**
     * Bit 0 means the item changed and bit 1 a full invalidation; all bits set keeps it pending
     * until the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    public final android.widget.FrameLayout homeItemRoot;
    public final android.widget.ImageView itemHomeType2Cover;
    public final android.widget.TextView itemHomeType2SubTitle;
    public final android.widget.TextView itemHomeType2Title;
    // variables
    private com.evvera.reader.beans.store.FeatureContentsBean mItem;

    public ItemType2ItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, the title at 1, the subtitle at 2 and the cover at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.homeItemRoot = (android.widget.FrameLayout) bindings[0];
        this.homeItemRoot.setTag(null);
        // The cover comes from the id map, so it has no layout tag to clear.
        this.itemHomeType2Cover = (android.widget.ImageView) bindings[3];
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
                // Replaces the flags with bit 1 alone, which still passes the 0x3 test and forces
                // both texts to be rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 4 is the only variable accepted; other ids return false with no side effects.
        boolean variableSet = true;
        switch(variableId) {
            case 4 :
                setItem((com.evvera.reader.beans.store.FeatureContentsBean) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setItem(com.evvera.reader.beans.store.FeatureContentsBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending invalidation bit, for example 0x2 becomes 0x3, so one pass covers
            // both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public com.evvera.reader.beans.store.FeatureContentsBean getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setItem made during the pass schedules
            // another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSubTitle = null;
        com.evvera.reader.beans.store.FeatureContentsBean item = mItem;
        java.lang.String itemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves both strings null, and binding null then clears the two texts.
            if (item != null) {
                // read item.subTitle
                itemSubTitle = item.getSubTitle();
                // read item.title
                itemTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // rebinding the same item leaves the views as they are.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemHomeType2SubTitle, itemSubTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemHomeType2Title, itemTitle);
        }
    }
    public static ItemType2ItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType2ItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemType2ItemLayoutBinding>inflate(inflater, com.evvera.reader.R.layout.item_type2_item_layout, root, attachToRoot, bindingComponent);
    }
    public static ItemType2ItemLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType2ItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.evvera.reader.R.layout.item_type2_item_layout, null, false), bindingComponent);
    }
    public static ItemType2ItemLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a root tagged as this layout is accepted; any other view throws a RuntimeException.
     */
    public static ItemType2ItemLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_type2_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemType2ItemLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
