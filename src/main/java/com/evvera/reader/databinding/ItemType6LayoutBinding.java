/*
 * Fills a richer list item from a FeatureContentsBean: title, subTitle and intro go into three
 * text views under a LinearLayout root, while an image, a tags row and four tag text views are
 * exposed for callers to fill. The constructor maps ten slots, clears tags on the root and the
 * three bound texts, and calls invalidateAll so the first pass writes them. setItem, or
 * setVariable with id 4, stores the bean, raises a dirty bit and requests a rebind.
 * executeBindings swaps the flags out under the object's lock and writes the texts, as null when
 * the bean is null. The static inflate and bind methods construct instances, bind first checking
 * the root's layout tag.
 */
package com.evvera.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.evvera.reader.R;

public class ItemType6LayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.tags, 5);
        sViewsWithIds.put(R.id.tags_type1, 6);
        sViewsWithIds.put(R.id.tags_type2, 7);
        sViewsWithIds.put(R.id.tags_type3, 8);
        // Image, tags row and the four tag texts are placed by id into slots 4 to 9; none of them
        // is bound to the bean.
        sViewsWithIds.put(R.id.tags_type4, 9);
    }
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
    /**
     * 0x1 marks a new item, 0x2 a full refresh; -1 means every bit is set until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemType6LayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: root 0, title 1, author 2, intro 3, then the six id-mapped views 4 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.author = (android.widget.TextView) bindings[2];
        // Tags are cleared only on views the bean feeds; the image and tag views keep theirs.
        this.author.setTag(null);
        this.homeItemRoot = (android.widget.LinearLayout) bindings[0];
        this.homeItemRoot.setTag(null);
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
            // Replaces the flags with 0x2; a dropped 0x1 changes nothing because executeBindings
            // treats both bits alike.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setItem or invalidateAll until executeBindings zeroes the flags.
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
            // Id 4 is item; another type throws ClassCastException, another id returns false.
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
        // The super constructor observes zero fields, so no field change ever applies.
        return false;
    }

    /**
     * Storing the same bean again still triggers a rebind; null later clears all three texts.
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
            // Copy then zero in one locked step, so a setItem during the writes leaves a bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemIntro = null;
        java.lang.String itemTitle = null;
        java.lang.String itemSubTitle = null;
        com.evvera.reader.beans.store.FeatureContentsBean item = mItem;

        // Either bit survives the 0x3 mask: flags 0x3 after setItem following construction give 3,
        // so the texts are written.
        if ((dirtyFlags & 0x3L) != 0) {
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
            // The bean's subTitle fills the author view; the tag views are never set here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.author, itemSubTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.intro, itemIntro);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    public static ItemType6LayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType6LayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemType6LayoutBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.evvera.reader.R.layout.item_type6_layout, root, attachToRoot, bindingComponent);
    }
    public static ItemType6LayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType6LayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, then passed through bind's tag check.
        return bind(inflater.inflate(com.evvera.reader.R.layout.item_type6_layout, null, false), bindingComponent);
    }
    public static ItemType6LayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType6LayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root from any layout but item_type6_layout fails this check and throws, naming the tag
        // it carried.
        if (!"layout/item_type6_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemType6LayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
