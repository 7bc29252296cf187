/*
 * Binds a feature-contents bean to a list-item layout. The static factories inflate a view or
 * accept one, check its root tag and construct the binding, which finds its nine views through
 * mapBindings. setItem stores the bean, raises dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears those bits under the object lock
 * and, if either is set, copies the item's subtitle and title into two text views. The image,
 * intro and tag views are exposed as fields but are not given values here.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.store.FeatureContentsBean;

public class ItemType7LayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view that has no binding expression its slot in the bindings array. The root,
     * title and subtitle are not listed because they are located through their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_type7, 3);
        sViewsWithIds.put(R.id.intro, 4);
        sViewsWithIds.put(R.id.tags_type1, 5);
        sViewsWithIds.put(R.id.tags_type2, 6);
        sViewsWithIds.put(R.id.tags_type3, 7);
        sViewsWithIds.put(R.id.tags_type4, 8);
    }

    public final android.widget.LinearLayout homeItemRoot;
    public final android.widget.ImageView imageType7;
    public final TextView intro;
    public final TextView subTitle;
    public final TextView tagsType1;
    public final TextView tagsType2;
    public final TextView tagsType3;
    public final TextView tagsType4;
    public final TextView title;
    // variables
    private FeatureContentsBean mItem;

    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces this with 0x2.
     */
    private long mDirtyFlags = -1;

    public ItemType7LayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills nine slots: index 0 is the root, 1 and 2 are the title and subtitle, and 3 to 8
        // are the views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.homeItemRoot = (android.widget.LinearLayout) bindings[0];
        // The root, title and subtitle were located by their tags, so each tag is cleared once its
        // reference is stored.
        this.homeItemRoot.setTag(null);
        this.imageType7 = (android.widget.ImageView) bindings[3];
        this.intro = (android.widget.TextView) bindings[4];
        this.subTitle = (android.widget.TextView) bindings[2];
        this.subTitle.setTag(null);
        this.tagsType1 = (android.widget.TextView) bindings[5];
        this.tagsType2 = (android.widget.TextView) bindings[6];
        this.tagsType3 = (android.widget.TextView) bindings[7];
        this.tagsType4 = (android.widget.TextView) bindings[8];
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Marks the full-refresh flag, so the first executeBindings writes the title and subtitle
        // even if no item has been set; with no item, both get null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because executeBindings treats 0x2 the same as a changed
            // item, so any pending 0x1 is still covered.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, whether from an item change or a full invalidation, counts as
            // pending.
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
            // Only variable id 4, the item, is accepted. Any other id returns false and changes
            // nothing, and a value that is not a FeatureContentsBean throws ClassCastException at
            // the cast.
            case 4:
                setItem((com.evvera.reader.beans.store.FeatureContentsBean) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(com.evvera.reader.beans.store.FeatureContentsBean item) {
        // Stores the field before raising the flag and requesting the rebind, so the pass this
        // call schedules reads the new item.
        this.mItem = item;
        synchronized (this) {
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
        // No observable fields are tracked, so field-change reports never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setItem that arrives during the pass
        // sets a fresh bit and schedules another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.evvera.reader.beans.store.FeatureContentsBean item = mItem;
        String androidDatabindingAdaptersTextViewBindingAddTextsubTitle = null;
        String titleData = null;

        // 0x3 covers both the item bit and the full-refresh bit. For example, after only
        // invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so the texts are re-read.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item, both strings stay null, which clears the subtitle and title text.
            if (item != null) {
                // read item.subTitle
                androidDatabindingAdaptersTextViewBindingAddTextsubTitle = item.getSubTitle();
                // read item.title
                titleData = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle, androidDatabindingAdaptersTextViewBindingAddTextsubTitle);
            this.title.setText(titleData);
        }
    }

    public static ItemType7LayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemType7LayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemType7LayoutBinding>inflate(inflater, R.layout.item_type7_layout, root, attachToRoot, bindingComponent);
    }

    public static ItemType7LayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemType7LayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_type7_layout, null, false), bindingComponent);
    }

    public static ItemType7LayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemType7LayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_type7_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemType7LayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
