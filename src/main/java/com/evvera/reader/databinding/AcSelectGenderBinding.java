/*
 * Binds the ac_select_gender layout and exposes seven views found by id: a layout, an icon and a
 * label for each of the boy and girl choices, plus a submit view. The static id map tells
 * mapBindings which slot each id fills, and the constructor casts those slots into the public
 * fields. No variables or expressions are bound, so the dirty-flag methods only record and clear a
 * pending rebind.
 */
package com.evvera.reader.databinding;

import android.view.View;

public class AcSelectGenderBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots 1 to 7 are used, and slot 0
        // is kept for the root, which is not in the map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evvera.reader.R.id.ac_select_gender_boy_layout, 1);
        sViewsWithIds.put(com.evvera.reader.R.id.ac_select_gender_boy_icon, 2);
        sViewsWithIds.put(com.evvera.reader.R.id.ac_select_gender_boy_label, 3);
        sViewsWithIds.put(com.evvera.reader.R.id.ac_select_gender_girl_layout, 4);
        sViewsWithIds.put(com.evvera.reader.R.id.ac_select_gender_girl_icon, 5);
        sViewsWithIds.put(com.evvera.reader.R.id.ac_select_gender_girl_label, 6);
        sViewsWithIds.put(com.evvera.reader.R.id.ac_select_gender_submit, 7);
    }
    // views
    public final android.widget.ImageView acSelectGenderBoyIcon;
    public final android.widget.TextView acSelectGenderBoyLabel;
    public final android.widget.LinearLayout acSelectGenderBoyLayout;
    public final android.widget.ImageView acSelectGenderGirlIcon;
    public final android.widget.TextView acSelectGenderGirlLabel;
    public final android.widget.LinearLayout acSelectGenderGirlLayout;
    public final android.widget.TextView acSelectGenderSubmit;
    private final android.widget.LinearLayout mboundView0;

    public AcSelectGenderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 8 covers the root plus the seven mapped ids. An id missing from the inflated
        // layout would leave its slot null, and the matching field null too.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // The casts follow the slot numbers from the static map, not the field order: the boy icon
        // is slot 2 and its layout is slot 1.
        this.acSelectGenderBoyIcon = (android.widget.ImageView) bindings[2];
        this.acSelectGenderBoyLabel = (android.widget.TextView) bindings[3];
        this.acSelectGenderBoyLayout = (android.widget.LinearLayout) bindings[1];
        this.acSelectGenderGirlIcon = (android.widget.ImageView) bindings[5];
        this.acSelectGenderGirlLabel = (android.widget.TextView) bindings[6];
        this.acSelectGenderGirlLayout = (android.widget.LinearLayout) bindings[4];
        this.acSelectGenderSubmit = (android.widget.TextView) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag rather than ORing it, replacing the all-ones start value with 0x1
                // before rebinding is scheduled.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Claims every variable id by returning true, though nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swapping the flags out under the lock is the whole effect: hasPendingBindings turns
        // false and no view is modified.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * This initializer runs before the constructor body, and its value is overwritten by
     * invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static AcSelectGenderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcSelectGenderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AcSelectGenderBinding>inflate(inflater, com.evvera.reader.R.layout.ac_select_gender, root, attachToRoot, bindingComponent);
    }
    public static AcSelectGenderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcSelectGenderBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then hands the view to bind for the tag check.
        return bind(inflater.inflate(com.evvera.reader.R.layout.ac_select_gender, null, false), bindingComponent);
    }
    public static AcSelectGenderBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcSelectGenderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Passing the same root twice fails here, because construction cleared its tag to null on
        // the first pass.
        if (!"layout/ac_select_gender_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AcSelectGenderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
