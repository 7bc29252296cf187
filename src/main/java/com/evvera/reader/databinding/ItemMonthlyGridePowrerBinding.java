/*
 * Binds a MonthlyVipUrlBean to a small layout made of an image and a title text. The factories
 * inflate or take a view and construct the binding, and the constructor requests a first full
 * pass. setBean and invalidateAll set bits in mDirtyFlags under the object lock. executeBindings
 * takes and clears those bits, then writes the bean's title into the text view. The image is found
 * by its id but is never written here.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.vip.MonthlyVipUrlBean;

public class ItemMonthlyGridePowrerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the image slot 2 in the bindings array, so it is found by resource id instead of by a
     * binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_monthly_power_img, 2);
    }

    public final ImageView itemMonthlyPowerImg;
    public final TextView itemMonthlyPowerTitle;
    private final LinearLayout rootLayout;
    private MonthlyVipUrlBean mBean;
    /**
     * Bit 1 marks a new bean and bit 2 a full invalidate. The initial -1 sets every bit, so the
     * first pass always runs.
     */
    private long mDirtyFlags = -1L;

    public ItemMonthlyGridePowrerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 3 slots: 0 is the root, 1 is the title found by its binding tag, and 2 is the
        // image from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemMonthlyPowerImg = (android.widget.ImageView) bindings[2];
        this.itemMonthlyPowerTitle = (TextView) bindings[1];
        this.itemMonthlyPowerTitle.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
        switch (variableId) {
            // Only variable id 1 is routed, to setBean. Other ids return false, and a value of the
            // wrong type throws ClassCastException.
            case 1:
                setBean((MonthlyVipUrlBean) variable);
                return true;
        }
        return false;
    }

    public void setBean(MonthlyVipUrlBean bean) {
        // Only the flag change is synchronized. notifyPropertyChanged tells listeners about id 1,
        // and requestRebind schedules executeBindings to do the actual view update.
        this.mBean = bean;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public MonthlyVipUrlBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed in one locked step, so a bean set during the update is
            // flagged again and not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evvera.reader.beans.vip.MonthlyVipUrlBean bean = mBean;
        java.lang.String beanTitle = null;


        if ((dirtyFlags & 3L) != 0) {


            // When no bean is set, beanTitle stays null and that null is passed to the title view.
            if (bean != null) {
                // read bean.title
                beanTitle = bean.getTitle();
            }
        }
        if ((dirtyFlags & 3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemMonthlyPowerTitle, beanTitle);
        }
    }

    public static ItemMonthlyGridePowrerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMonthlyGridePowrerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemMonthlyGridePowrerBinding>inflate(inflater, com.evvera.reader.R.layout.item_monthly_gride_powrer, root, attachToRoot, bindingComponent);
    }

    public static ItemMonthlyGridePowrerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMonthlyGridePowrerBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and hands the view to bind, so the same tag check
        // applies.
        return bind(inflater.inflate(com.evvera.reader.R.layout.item_monthly_gride_powrer, null, false), bindingComponent);
    }

    public static ItemMonthlyGridePowrerBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMonthlyGridePowrerBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, including a view with no tag,
        // by throwing RuntimeException.
        if (!"layout/item_monthly_gride_powrer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMonthlyGridePowrerBinding(bindingComponent, view);
    }
}
