/*
 * Binds one item of the type-6 home list from a FeatureContentsBean, writing the title, the intro
 * and, into the author view, the bean's subtitle. setItem, or setVariable with id 4, stores the
 * bean and marks flag 0; invalidateAll marks flag 1. Either bit makes executeBindings read the
 * three strings and set them. The image, the tag row and its four tag text views are mapped by id
 * but not bound here, so their content is set outside this class.
 */
package com.evvera.reader.databinding;

import android.view.View;

public class ItemType6ItemLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six views are looked up by id at slots 4 to 9; the title, author and intro at 1 to 3 come
     * from layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.evvera.reader.R.id.image, 4);
        sViewsWithIds.put(com.evvera.reader.R.id.tags, 5);
        sViewsWithIds.put(com.evvera.reader.R.id.tags_type1, 6);
        sViewsWithIds.put(com.evvera.reader.R.id.tags_type2, 7);
        sViewsWithIds.put(com.evvera.reader.R.id.tags_type3, 8);
        sViewsWithIds.put(com.evvera.reader.R.id.tags_type4, 9);
    }
    /**
     * Bit 0 marks a new item and bit 1 a full invalidation; all bits set keeps it pending until
     * the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    public final android.widget.TextView author;
    public final android.widget.LinearLayout homeItemRoot;
    public final android.widget.ImageView image;
    public final android.widget.TextView intro;
    public final android.widget.LinearLayout tags;
    public final android.widget.TextView tagsType1;
    public final android.widget.TextView tagsType2;
    public final android.widget.TextView tagsType3;
    public final android.widget.TextView tagsType4;
    public final android.widget.TextView title;
    // variables
    private com.evvera.reader.beans.store.FeatureContentsBean mItem;

    public ItemType6ItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots, indices 0 to 9, with the root LinearLayout at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.author = (android.widget.TextView) bindings[2];
        this.author.setTag(null);
        this.homeItemRoot = (android.widget.LinearLayout) bindings[0];
        this.homeItemRoot.setTag(null);
        // Views from the id map, here and for the tag views below, carry no layout tag and so skip
        // setTag(null).
        this.image = (android.widget.ImageView) bindings[4];
        this.intro = (android.widget.TextView) bindings[3];
        this.intro.setTag(null);
        this.tags = (android.widget.LinearLayout) bindings[5];
        this.tagsType1 = (android.widget.TextView) bindings[6];
        this.tagsType2 = (android.widget.TextView) bindings[7];
        this.tagsType3 = (android.widget.TextView) bindings[8];
        this.tagsType4 = (android.widget.TextView) bindings[9];
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone still passes the 0x3 test, so all three texts are rewritten on the
                // next pass.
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
        // Id 4 is the only variable accepted; any other id returns false and changes nothing.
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
            // OR keeps a pending invalidation bit, for example 0x2 becomes 0x3, so one pass
            // handles both.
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
            // Snapshot and clear under the lock, so a setItem during the pass schedules a further
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemIntro = null;
        java.lang.String itemTitle = null;
        java.lang.String itemSubTitle = null;
        com.evvera.reader.beans.store.FeatureContentsBean item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves all three strings null, which clears the title, intro and author
            // texts.
            if (item != null) {
                // read item.intro
                itemIntro = item.getIntro();
                // read item.title
                itemTitle = item.getTitle();
                // read item.subTitle
                itemSubTitle = item.getSubTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The author view is filled from the subtitle, since the bean read here offers no
            // other field for it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.author, itemSubTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.intro, itemIntro);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    public static ItemType6ItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType6ItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemType6ItemLayoutBinding>inflate(inflater, com.evvera.reader.R.layout.item_type6_item_layout, root, attachToRoot, bindingComponent);
    }
    public static ItemType6ItemLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType6ItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.evvera.reader.R.layout.item_type6_item_layout, null, false), bindingComponent);
    }
    public static ItemType6ItemLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a root tagged as this layout is accepted; any other view throws a RuntimeException.
     */
    public static ItemType6ItemLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_type6_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemType6ItemLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
