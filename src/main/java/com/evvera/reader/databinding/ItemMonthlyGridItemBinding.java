/*
 * Binds a MonthlyItemBean to a grid cell layout that holds an image, a title text and a price text
 * drawn by a StrikeTextView. Every inflate and bind factory ends in the constructor, which marks
 * everything dirty and asks for a rebind. setMonth stores the bean and sets dirty bit 1, and
 * invalidateAll sets bit 2. executeBindings later takes and clears mDirtyFlags under the object
 * lock, then copies the bean's title and price into the two text views. The image view is only
 * looked up here and is never written.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.vip.MonthlyItemBean;
import com.evvera.reader.ui.common.view.StrikeTextView;

public class ItemMonthlyGridItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a resource id to a slot in the bindings array, so mapBindings can find the image by its
     * id instead of by a binding tag; executeBindings never writes that view.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ac_monthly_grid_img, 3);
    }

    public final android.widget.ImageView acMonthlyGridImg;
    public final StrikeTextView acMonthlyGridMoney;
    public final TextView acMonthlyGridTitle;
    private final LinearLayout rootLayout;
    private MonthlyItemBean mMonth;
    /**
     * Bit 1 marks a new bean and bit 2 a full invalidate. Starting at -1 sets every bit, so the
     * first executeBindings passes the mask 3 and fills the views even before a bean is set.
     */
    private long mDirtyFlags = -1L;

    public ItemMonthlyGridItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 4 slots: 0 is the root, 1 and 2 are the title and price views found by their
        // binding tags, and 3 is the image found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.acMonthlyGridImg = (android.widget.ImageView) bindings[3];
        this.acMonthlyGridMoney = (StrikeTextView) bindings[2];
        // Clears the binding tag once the view is resolved, so that tag is not left on the view.
        this.acMonthlyGridMoney.setTag(null);
        this.acMonthlyGridTitle = (TextView) bindings[1];
        this.acMonthlyGridTitle.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with bit 2, which the mask 3 in executeBindings still matches, so
            // both texts are rewritten on the next pass.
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
            case 5:
                setMonth((MonthlyItemBean) variable);
                return true;
        }
        return false;
    }

    public void setMonth(MonthlyItemBean month) {
        // The field is written outside the lock and only the flag update is synchronized. The view
        // writes are left to executeBindings, which requestRebind schedules.
        this.mMonth = month;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public MonthlyItemBean getMonth() {
        return mMonth;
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
            // Taking the snapshot and resetting the flags together under the lock means that a
            // setMonth arriving while views are being written sets a fresh bit and leads to
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer monthTotalPrice = null;
        java.lang.String monthTitle = null;
        java.lang.String monthTotalPriceJavaLangObjectNull = null;
        com.evvera.reader.beans.vip.MonthlyItemBean month = mMonth;

        // With a null month both values stay null. The price text is built by string
        // concatenation: totalPrice 30 gives "30" followed by the fixed suffix, and a null price
        // or a null month makes the text begin with "null".
        if ((dirtyFlags & 3L) != 0) {


            if (month != null) {
                // read month.totalPrice
                monthTotalPrice = month.getTotalPrice();
                // read month.title
                monthTitle = month.getTitle();
            }


            // read (month.totalPrice) + ("春卷")
            monthTotalPriceJavaLangObjectNull = (monthTotalPrice) + ("春卷");
        }
        if ((dirtyFlags & 3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.acMonthlyGridMoney, monthTotalPriceJavaLangObjectNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.acMonthlyGridTitle, monthTitle);
        }
    }

    public static ItemMonthlyGridItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMonthlyGridItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemMonthlyGridItemBinding>inflate(inflater, com.evvera.reader.R.layout.item_monthly_grid_item, root, attachToRoot, bindingComponent);
    }
    public static ItemMonthlyGridItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMonthlyGridItemBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the view through the tag
        // check in bind.
        return bind(inflater.inflate(com.evvera.reader.R.layout.item_monthly_grid_item, null, false), bindingComponent);
    }
    public static ItemMonthlyGridItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMonthlyGridItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Accepts only a view that carries this layout's root tag. Any other view, including one
        // with a null tag, throws RuntimeException.
        if (!"layout/item_monthly_grid_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMonthlyGridItemBinding(bindingComponent, view);
    }
}
