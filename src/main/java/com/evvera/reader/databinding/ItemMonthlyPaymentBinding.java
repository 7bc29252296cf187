/*
 * Binds a PaymentItemBean to a payment option row with a month label, a message, a formatted price
 * and two icons. Which icon shows depends on the bean's type. The factories construct the binding,
 * and the constructor marks it fully dirty. setPay and invalidateAll record changes in mDirtyFlags
 * under the object lock. executeBindings takes the flags, derives the three texts and the two
 * visibilities from the bean, and writes them to the views in one block.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.vip.PaymentItemBean;

public class ItemMonthlyPaymentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, mapBindings finds all six views by their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final TextView itemMonthlyMess;
    public final TextView itemMonthlyMonth;
    private final RelativeLayout rootLayout;
    private final ImageView type1Icon;
    private final ImageView type2Icon;
    private final TextView priceView;
    private PaymentItemBean mPay;
    /**
     * Bit 1 marks a new bean and bit 2 a full invalidate, and the mask 3 tests both. Starting at
     * -1 makes the first pass run.
     */
    private long mDirtyFlags = -1L;

    public ItemMonthlyPaymentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 6 slots: 0 is the root layout, 1 the month text, 2 and 3 the two icons, 4 the
        // message and 5 the price.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemMonthlyMess = (TextView) bindings[4];
        // Each view's binding tag is cleared after lookup. setRootTag then puts this binding on
        // the root view.
        this.itemMonthlyMess.setTag(null);
        this.itemMonthlyMonth = (TextView) bindings[1];
        this.itemMonthlyMonth.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.type1Icon = (ImageView) bindings[2];
        this.type1Icon.setTag(null);
        this.type2Icon = (ImageView) bindings[3];
        this.type2Icon.setTag(null);
        this.priceView = (TextView) bindings[5];
        this.priceView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2, which still passes the mask 3, so every view is rewritten on the
            // next pass.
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
            // Only variable id 6 is accepted and goes to setPay. Other ids return false, and a
            // value that is not a PaymentItemBean throws ClassCastException.
            case 6:
                setPay((PaymentItemBean) variable);
                return true;
        }
        return false;
    }

    public void setPay(PaymentItemBean pay) {
        // The bean reference is stored before the locked flag update. requestRebind makes
        // executeBindings run later rather than here.
        this.mPay = pay;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public PaymentItemBean getPay() {
        return mPay;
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
            // The read and the reset share one lock, so a setPay made during the view writes
            // leaves a set bit and another pass follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evvera.reader.beans.vip.PaymentItemBean pay = mPay;
        java.lang.String payMess = null;
        java.lang.Integer payType = null;
        java.lang.Integer payMonth = null;
        java.lang.String payMonthJavaLangObjectNull = null;
        java.lang.Integer payPrice = null;
        java.lang.String payPriceJavaLangObjectNull = null;
        boolean payTypeInt1 = false;
        boolean payTypeInt2 = false;
        int payTypeInt1Visibility = 0;
        int payTypeInt2Visibility = 0;


        // The price text comes from the monthly_yuan resource string with the Integer price as its
        // format argument. The month text is plain concatenation, so month 3 gives "3" followed by
        // the fixed suffix, and a null month or a null pay gives text beginning with "null".
        if ((dirtyFlags & 3L) != 0) {


            // With pay null, every read value stays null and the type falls back to 0 after
            // unboxing.
            if (pay != null) {
                // read pay.mess
                payMess = pay.getMess();
                // read pay.type
                payType = pay.getType();
                // read pay.month
                payMonth = pay.getMonth();
                // read pay.price
                payPrice = pay.getPrice();
            }

            // null type counts as 0
            int payTypeUnboxed = DynamicUtil.safeUnbox(payType);

            // read (pay.month) + ("个月")
            payMonthJavaLangObjectNull = (payMonth) + ("个月");
            // read priceView.getResources().getString(R.string.monthly_yuan, pay.price)
            payPriceJavaLangObjectNull = priceView.getResources().getString(R.string.monthly_yuan, payPrice);


            // read pay.type == 1
            payTypeInt1 = payTypeUnboxed == 1;
            // read pay.type == 2
            payTypeInt2 = payTypeUnboxed == 2;
        }
        if ((dirtyFlags & 3L) != 0) {
            if (payTypeInt1) {
                dirtyFlags |= 32L;
            } else {
                dirtyFlags |= 16L;
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            if (payTypeInt2) {
                dirtyFlags |= 8L;
            } else {
                dirtyFlags |= 4L;
            }
        }

        // Exactly one icon can show, or neither. Type 1 makes type1Icon VISIBLE and type2Icon
        // GONE, type 2 does the reverse, and type 0 (including null) or any other number hides
        // both.
        if ((dirtyFlags & 3L) != 0) {

            // read pay.type == 1 ? View.VISIBLE : View.GONE
            payTypeInt1Visibility = payTypeInt1 ? View.VISIBLE : View.GONE;
            // read pay.type == 2 ? View.VISIBLE : View.GONE
            payTypeInt2Visibility = payTypeInt2 ? View.VISIBLE : View.GONE;
        }
        // All five view writes run under the same mask, so every bean change rewrites every view
        // in this row.
        if ((dirtyFlags & 3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemMonthlyMess, payMess);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemMonthlyMonth, payMonthJavaLangObjectNull);
            this.type1Icon.setVisibility(payTypeInt1Visibility);
            this.type2Icon.setVisibility(payTypeInt2Visibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, payPriceJavaLangObjectNull);
        }
    }

    public static ItemMonthlyPaymentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMonthlyPaymentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemMonthlyPaymentBinding>inflate(inflater, R.layout.item_monthly_payment, root, attachToRoot, bindingComponent);
    }

    public static ItemMonthlyPaymentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMonthlyPaymentBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.item_monthly_payment, null, false), bindingComponent);
    }

    public static ItemMonthlyPaymentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMonthlyPaymentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as this layout's root. A missing or different tag throws
        // RuntimeException.
        if (!"layout/item_monthly_payment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMonthlyPaymentBinding(bindingComponent, view);
    }
}
