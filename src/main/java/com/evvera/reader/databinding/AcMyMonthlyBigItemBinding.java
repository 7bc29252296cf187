/*
 * Binds one large monthly item row to a MonthlyItemBean variable. The item's title, intro and
 * total price fill three text views, and the whole row is hidden when the item has no cover URL.
 * setBig stores the bean, sets dirty bit 0x1 and requests a rebind. executeBindings then reads the
 * bean's getters, derives the price text and visibility, and applies all four view updates
 * together. The static inflate and bind overloads all build the binding through the constructor,
 * after the root's tag is checked.
 */
package com.evvera.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.R;

public class AcMyMonthlyBigItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the cover image has an id slot, 4. Slots 0 to 3 are the row, title, price and intro
     * views, which mapBindings finds by their layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ac_my_monthly_big_img, 4);
    }
    // views
    public final android.widget.ImageView acMyMonthlyBigImg;
    public final android.widget.LinearLayout acMyMonthlyBigLinear;
    private final android.widget.TextView titleView;
    private final com.evvera.reader.ui.common.view.StrikeTextView priceView;
    private final android.widget.TextView introView;
    // variables
    private com.evvera.reader.beans.vip.MonthlyItemBean mBig;

    public AcMyMonthlyBigItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots cover indices 0 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.acMyMonthlyBigImg = (android.widget.ImageView) bindings[4];
        this.acMyMonthlyBigLinear = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root and on each tagged text view once they are mapped.
        // This also makes a later bind() on the same root fail.
        this.acMyMonthlyBigLinear.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.priceView = (com.evvera.reader.ui.common.view.StrikeTextView) bindings[2];
        this.priceView.setTag(null);
        this.introView = (android.widget.TextView) bindings[3];
        this.introView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 is the full-refresh bit, and the 0x3 mask used in executeBindings includes it.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 2 is the item bean. Any other id returns false. A value that is not a MonthlyItemBean
     * throws at the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                case 2 :
                    setBig((com.evvera.reader.beans.vip.MonthlyItemBean) variable);
                    break;
                default:
                    variableSet = false;
                    break;
            }
            return variableSet;
    }

    /**
     * Sets bit 0x1 so the next executeBindings pass rereads every getter, notifies property 2 and
     * queues the rebind.
     */
    public void setBig(com.evvera.reader.beans.vip.MonthlyItemBean Big) {
        this.mBig = Big;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public com.evvera.reader.beans.vip.MonthlyItemBean getBig() {
        return mBig;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots the bean into a local after the flags are taken, so all four view updates come
     * from the same object.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evvera.reader.beans.vip.MonthlyItemBean big = mBig;
        java.lang.Integer bigTotalPrice = null;
        java.lang.String bigIntro = null;
        int acMyMonthlyBigLinearAndroidVisibility = 0;
        java.lang.String bigTotalPriceJavaLangString = null;
        java.lang.String bigCoverUrl = null;
        java.lang.String bigTitle = null;
        boolean bigCoverUrlNull = false;

        // Runs for a new bean (0x1) or a full refresh (0x2). A null bean leaves every read value
        // null, which gives a null cover URL and hides the row.
        if ((dirtyFlags & 0x3L) != 0) {
            // The price is the total price followed by a fixed suffix. For example, a total price
            // of 30 gives "30" with the suffix appended.
            if (big != null) {
                // read big.coverUrl
                bigCoverUrl = big.getCoverUrl();
                // read big.title
                bigTitle = big.getTitle();
                // read big.totalPrice
                bigTotalPrice = big.getTotalPrice();
                // read big.intro
                bigIntro = big.getIntro();
            }


            // read big.coverUrl == null
            bigCoverUrlNull = (bigCoverUrl) == (null);
            // read big.totalPrice + "春卷"
            bigTotalPriceJavaLangString = bigTotalPrice + "春卷";
        // Stores the cover-URL case in derived bits 0x8 or 0x4, which nothing later reads. The
        // visibility just after is chosen from the boolean: GONE when the URL is null, and VISIBLE
        // otherwise.
        if((dirtyFlags & 0x3L) != 0) {
            if(bigCoverUrlNull) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


                // read big.coverUrl == null ? View.GONE : View.VISIBLE
                acMyMonthlyBigLinearAndroidVisibility = ((bigCoverUrlNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Applies the visibility and all three texts in one block. The texts are still written
        // when the row is hidden.
        if ((dirtyFlags & 0x3L) != 0) {

            // GONE removes the row from layout entirely, so a hidden item takes no space in its
            // list or parent.
            this.acMyMonthlyBigLinear.setVisibility(acMyMonthlyBigLinearAndroidVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, bigTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, bigTotalPriceJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.introView, bigIntro);
        }
    }
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces it with the
     * full-refresh bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): big
        flag 1 (0x2L): null
        flag 2 (0x4L): big.coverUrl != null
        flag 3 (0x8L): big.coverUrl == null
    flag mapping end*/
    public static AcMyMonthlyBigItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMyMonthlyBigItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, attaching to root only if attachToRoot is true.
        return android.databinding.DataBindingUtil.<AcMyMonthlyBigItemBinding>inflate(inflater, com.evvera.reader.R.layout.ac_my_monthly_big_item, root, attachToRoot, bindingComponent);
    }
    public static AcMyMonthlyBigItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMyMonthlyBigItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind() and its tag check.
        return bind(inflater.inflate(com.evvera.reader.R.layout.ac_my_monthly_big_item, null, false), bindingComponent);
    }
    public static AcMyMonthlyBigItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMyMonthlyBigItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the view's tag is this layout's marker string.
        if (!"layout/ac_my_monthly_big_item_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new AcMyMonthlyBigItemBinding(bindingComponent, view);
    }
}
