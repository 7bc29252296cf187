/*
 * Binds one ranking row to a StoreRankItemBean, copying its title, intro, author name and value
 * into four text views; the image view is only exposed to callers. Calling setBean, or setVariable
 * with id 1, stores the bean, raises dirty bit 1 and requests a rebind, while invalidateAll sets
 * bit 2 instead. executeBindings later takes a snapshot of the flags. If either bit is present, it
 * reads the bean and writes all four texts in one pass.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.store.StoreRankItemBean;

public class FgRankItemListItemLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    /**
     * Only the image has an id entry, at slot 5. Slots 1 to 4 are the text views, which
     * mapBindings finds without one, and the constructor clears their tags after capturing them.
     */
    private static final SparseIntArray viewsWithIds;

    public final TextView allWords;

    public final TextView authorName;

    public final ImageView image;

    private final LinearLayout rootLayout;

    public final TextView message;

    public final TextView title;

    /**
     * Null until setBean is called. While it is null, executeBindings passes null to all four
     * texts.
     */
    private StoreRankItemBean mBean;

    /**
     * Bit value 1 means the bean changed and value 2 means invalidate everything. The start value
     * of -1 has both set.
     */
    private long mDirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image, 5);
    }

    public FgRankItemListItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0, the title, message, author and word-count texts at 1 to 4, and
        // the image at 5.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.allWords = (TextView) bindings[4];
        this.allWords.setTag(null);
        this.authorName = (TextView) bindings[3];
        this.authorName.setTag(null);
        this.image = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.message = (TextView) bindings[2];
        this.message.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any pending bean bit, which does no harm because
            // executeBindings treats bits 1 and 2 alike.
            mDirtyFlags = 2;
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
        boolean variableSet = true;
        switch (variableId) {
            // Id 1 is the bean variable. Passing an object of another type makes the cast throw
            // ClassCastException, while null is accepted and clears the bean.
            case 1 :
                setBean((StoreRankItemBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBean(StoreRankItemBean Bean) {
        // The field is written outside the lock; only the flag update below is synchronized with
        // executeBindings.
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Tells registered property callbacks that id 1 changed, before the rebind is queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public StoreRankItemBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanAuthorName = null;
        java.lang.String beanIntro = null;
        java.lang.String beanTitle = null;
        java.lang.String beanValue = null;
        // Reading the field once means every text in this pass comes from the same bean, even if
        // setBean runs meanwhile.
        StoreRankItemBean bean = mBean;

        // Mask 3 covers both bits. For example, after setBean the snapshot is 1, and 1 & 3 = 1, so
        // the bean fields are read; after invalidateAll it is 2, and 2 & 3 = 2.
        if ((dirtyFlags & 3) != 0) {


                // With a null bean the four strings stay null, which blanks the row rather than
                // failing.
                if (bean != null) {
                    // read bean.authorName
                    beanAuthorName = bean.getAuthorName();
                    // read bean.intro
                    beanIntro = bean.getIntro();
                    // read bean.title
                    beanTitle = bean.getTitle();
                    // read bean.value
                    beanValue = bean.getValue();
                }
        }
        if ((dirtyFlags & 3) != 0) {

            // Mapping: value goes to allWords, authorName to authorName, intro to message and
            // title to title.
            TextViewBindingAdapter.setText(this.allWords, beanValue);
            TextViewBindingAdapter.setText(this.authorName, beanAuthorName);
            TextViewBindingAdapter.setText(this.message, beanIntro);
            TextViewBindingAdapter.setText(this.title, beanTitle);
        }
    }

    public static FgRankItemListItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FgRankItemListItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FgRankItemListItemLayoutBinding)DataBindingUtil.<FgRankItemListItemLayoutBinding>inflate(inflater, com.evvera.reader.R.layout.fg_rank_item_list_item_layout, root, attachToRoot, bindingComponent);
    }
    public static FgRankItemListItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FgRankItemListItemLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating detached and then calling bind means the layout tag is checked before
        // construction.
        return bind(inflater.inflate(com.evvera.reader.R.layout.fg_rank_item_list_item_layout, null, false), bindingComponent);
    }
    public static FgRankItemListItemLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FgRankItemListItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards against binding a view inflated from a different layout; on a mismatch it throws
        // and shows the tag it found.
        if (!"layout/fg_rank_item_list_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FgRankItemListItemLayoutBinding(bindingComponent, view);
    }
}
