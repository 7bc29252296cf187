/*
 * Binds a single string to a popup layout. The factories inflate a view or accept one, check its
 * root tag and construct the binding, which finds eight views through mapBindings. setStr stores
 * the string, raises dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. When
 * either bit is set, executeBindings shows the string in the number view, using "100" when it is
 * null. It also shows the string followed by a fixed suffix in both title views. The remaining
 * views are only exposed as fields.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvera.reader.R;

public class PopMonthlyReciverGiftBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 4 to 7 by id; the root, the two titles and the number view are found through
     * their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pop_monthly_i_know, 4);
        sViewsWithIds.put(R.id.pop_monthly_mess, 5);
        sViewsWithIds.put(R.id.pop_monthly_success_mess, 6);
        sViewsWithIds.put(R.id.pop_monthly_success, 7);
    }

    /**
     * Private; its text is written only in executeBindings, from the str variable.
     */
    private final TextView popMonthlyNum;
    public final TextView popMonthlyIKnow;
    public final TextView popMonthlyMess;
    // variables
    private String mStr;
    public final TextView popMonthlySuccess;
    public final LinearLayout popMonthlySuccessMess;
    public final TextView popMonthlyTitle;
    public final TextView popMonthlyTitle1;
    private final FrameLayout popMonthlyRoot;
    private long mDirtyFlags = -1;

    public PopMonthlyReciverGiftBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: root at 0, the two titles at 1 and 2, the number view at 3, and the
        // id-listed views at 4 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.popMonthlyRoot = (android.widget.FrameLayout) bindings[0];
        this.popMonthlyRoot.setTag(null);
        this.popMonthlyNum = (android.widget.TextView) bindings[3];
        this.popMonthlyNum.setTag(null);
        this.popMonthlyIKnow = (android.widget.TextView) bindings[4];
        this.popMonthlyMess = (android.widget.TextView) bindings[5];
        this.popMonthlySuccess = (android.widget.TextView) bindings[7];
        this.popMonthlySuccessMess = (android.widget.LinearLayout) bindings[6];
        this.popMonthlyTitle = (android.widget.TextView) bindings[1];
        this.popMonthlyTitle.setTag(null);
        this.popMonthlyTitle1 = (android.widget.TextView) bindings[2];
        this.popMonthlyTitle1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Forces the first pass to write every bound view, so with no string set the number
            // view shows "100".
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 8 is the string, matching the id setStr notifies. Other ids return
            // false, and a non-String value throws ClassCastException at the cast.
            case 8:
                setStr((String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setStr(String str) {
        // Stores the string before raising bit 0x1 and requesting the rebind, so the scheduled
        // pass reads the new value.
        this.mStr = str;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public String getStr() {
        return mStr;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setStr during the pass leaves a new bit
        // and causes another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean strNull = false;
        String titleText = null;
        String numText = null;
        // Reads the field once into a local, so the null test and both texts in this pass all use
        // the same value.
        String str = mStr;

        // For example, str "5" gives a title of "5" plus the suffix and a number of "5". A null
        // str gives a number of "100" but a title of "null" plus the suffix, because Java string
        // concatenation turns null into "null".
        if ((dirtyFlags & 0x3L) != 0) {

            // read str == null
            strNull = (str) == (null);
            // read str + "春券"
            titleText = str + "春券";

            if ((dirtyFlags & 0x3L) != 0) {
                if (strNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        // The null test taken above selects the number text. Only null falls back to "100"; an
        // empty string is shown as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            // read str == null ? "100" : str
            numText = ((strNull) ? ("100") : (str));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same title text is written to both title views.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.popMonthlyNum, numText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.popMonthlyTitle, titleText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.popMonthlyTitle1, titleText);
        }
    }

    public static PopMonthlyReciverGiftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PopMonthlyReciverGiftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PopMonthlyReciverGiftBinding>inflate(inflater, R.layout.pop_monthly_reciver_gift, root, attachToRoot, bindingComponent);
    }

    public static PopMonthlyReciverGiftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PopMonthlyReciverGiftBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.pop_monthly_reciver_gift, null, false), bindingComponent);
    }

    public static PopMonthlyReciverGiftBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PopMonthlyReciverGiftBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses any view whose root tag does not name this popup layout, including a view with a
        // null tag, by throwing a RuntimeException that shows the tag found.
        if (!"layout/pop_monthly_reciver_gift_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopMonthlyReciverGiftBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): str
        flag 1 (0x2L): null
    flag mapping end*/
}
