/*
 * Binds a MonthlyVipUrlBean to a list row made of an icon, a name text and a message text.
 * Construction through the inflate or bind factories resolves the views and requests a full first
 * pass. setBean and invalidateAll set bits in mDirtyFlags under the object lock. executeBindings
 * takes and clears those bits and copies the bean's title and message into the two text views. The
 * icon is found by resource id but left untouched.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.vip.MonthlyVipUrlBean;

public class ItemMonthlyPrivilegeListviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the icon slot 3 in the bindings array, so it is located by its id instead of by a
     * binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_monthly_privilege_img, 3);
    }

    public final android.widget.ImageView itemMonthlyPrivilegeImg;
    public final TextView itemMonthlyPrivilegeMess;
    public final TextView itemMonthlyPrivilegeName;
    private final RelativeLayout rootLayout;
    private MonthlyVipUrlBean mBean;
    /**
     * Bit 1 marks a new bean and bit 2 a full invalidate. The initial -1 sets every bit, so the
     * first pass always writes both texts.
     */
    private long mDirtyFlags = -1L;

    public ItemMonthlyPrivilegeListviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 4 slots: 0 is the root, 1 the name, 2 the message, and 3 the icon from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemMonthlyPrivilegeImg = (android.widget.ImageView) bindings[3];
        this.itemMonthlyPrivilegeMess = (TextView) bindings[2];
        this.itemMonthlyPrivilegeMess.setTag(null);
        this.itemMonthlyPrivilegeName = (TextView) bindings[1];
        this.itemMonthlyPrivilegeName.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with bit 2 alone, which still passes the mask 3 and forces both
            // texts to be rewritten.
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
            // Only variable id 1 is handled, through setBean. Any other id returns false, and a
            // value of the wrong type throws ClassCastException.
            case 1:
                setBean((MonthlyVipUrlBean) variable);
                return true;
        }
        return false;
    }

    public void setBean(MonthlyVipUrlBean bean) {
        // Only the flag update runs under the lock. The views change later, when the rebind that
        // requestRebind scheduled calls executeBindings.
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
            // The flags are taken and zeroed under one lock, so a setBean that races with the view
            // writes is caught on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evvera.reader.beans.vip.MonthlyVipUrlBean bean = mBean;
        java.lang.String beanMess = null;
        java.lang.String beanTitle = null;


        if ((dirtyFlags & 3L) != 0) {


            // Without a bean both strings stay null and are still written, so a row bound to null
            // is set from two null values.
            if (bean != null) {
                // read bean.mess
                beanMess = bean.getMess();
                // read bean.title
                beanTitle = bean.getTitle();
            }
        }
        if ((dirtyFlags & 3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemMonthlyPrivilegeMess, beanMess);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemMonthlyPrivilegeName, beanTitle);
        }
    }

    public static ItemMonthlyPrivilegeListviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMonthlyPrivilegeListviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemMonthlyPrivilegeListviewBinding>inflate(inflater, com.evvera.reader.R.layout.item_monthly_privilege_listview, root, attachToRoot, bindingComponent);
    }

    public static ItemMonthlyPrivilegeListviewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMonthlyPrivilegeListviewBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and routes the view through bind's tag check.
        return bind(inflater.inflate(com.evvera.reader.R.layout.item_monthly_privilege_listview, null, false), bindingComponent);
    }

    public static ItemMonthlyPrivilegeListviewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMonthlyPrivilegeListviewBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any view not tagged as this layout's root, including a view
        // whose tag is null.
        if (!"layout/item_monthly_privilege_listview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMonthlyPrivilegeListviewBinding(bindingComponent, view);
    }
}
