/*
 * Fills a list-item layout from one FeatureContentsBean: the bean's title, subTitle and intro go
 * into three text views under a LinearLayout root, and the image view is exposed but never set.
 * The constructor maps the view tree into a five-slot array, keeps each view by its slot and calls
 * invalidateAll, so the first pass writes every text. setItem, or setVariable with id 4, stores
 * the bean, raises a dirty bit and asks for a rebind. executeBindings then takes and clears the
 * bits under the object's lock and writes the texts. The static inflate and bind overloads create
 * instances, and bind rejects a root whose tag is not this layout's.
 */
package com.evvera.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.evvera.reader.R;

public class ItemType1LayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the image's id to slot 4 so mapBindings can place it; slots 0 to 3 (root, title,
     * author, intro) are filled without this table.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 4);
    }
    // views
    public final android.widget.ImageView image;
    public final android.widget.TextView itemType1Author;
    public final android.widget.TextView itemType1Intro;
    public final android.widget.TextView itemType1Title;
    public final android.widget.LinearLayout homeItemRoot;
    // variables
    private com.evvera.reader.beans.store.FeatureContentsBean mItem;
    /**
     * Bit 0x1 marks a new item and 0x2 a full refresh; starting at -1 sets every bit, so
     * hasPendingBindings is true before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ItemType1LayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: root 0, title 1, author 2, intro 3, image 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.homeItemRoot = (android.widget.LinearLayout) bindings[0];
        // Tags on the root and the bound text views are cleared once mapped; the image's tag is
        // left as it is.
        this.homeItemRoot.setTag(null);
        this.image = (android.widget.ImageView) bindings[4];
        this.itemType1Author = (android.widget.TextView) bindings[2];
        this.itemType1Author.setTag(null);
        this.itemType1Intro = (android.widget.TextView) bindings[3];
        this.itemType1Intro.setTag(null);
        this.itemType1Title = (android.widget.TextView) bindings[1];
        this.itemType1Title.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment drops a pending 0x1 bit, which is harmless because executeBindings
            // tests both bits with the same mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setItem or invalidateAll until executeBindings clears the flags.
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
            // Id 4 selects item; a value of another type throws ClassCastException, and any other
            // id returns false without storing anything.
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
        // The super constructor was given zero observed fields, so there is never a field change
        // to report.
        return false;
    }

    /**
     * No equality check: passing the same bean again still dirties and rebinds, and null is
     * accepted, which later blanks all three texts.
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
            // Copy and clear in one locked step, so a setItem that lands while the texts are being
            // written raises a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemIntro = null;
        java.lang.String itemSubTitle = null;
        com.evvera.reader.beans.store.FeatureContentsBean item = mItem;
        java.lang.String itemTitle = null;

        // 0x3 covers both bits; after the constructor the flags are 0x2, and 0x2 & 0x3 = 2, so the
        // texts are written even with no item, as null.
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
            // The bean's subTitle is shown in the author view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemType1Author, itemSubTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemType1Intro, itemIntro);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemType1Title, itemTitle);
        }
    }
    public static ItemType1LayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType1LayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemType1LayoutBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.evvera.reader.R.layout.item_type1_layout, root, attachToRoot, bindingComponent);
    }
    public static ItemType1LayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType1LayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the layout tag is checked here too.
        return bind(inflater.inflate(com.evvera.reader.R.layout.item_type1_layout, null, false), bindingComponent);
    }
    public static ItemType1LayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemType1LayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of item_type1_layout carries this tag; any other view throws, with its
        // actual tag in the message.
        if (!"layout/item_type1_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemType1LayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
