/*
 * Gives typed access to the views of the ac_my_setting layout: five RelativeLayouts and three
 * TextViews. All factories end in the constructor, which fills the eight fields from one
 * mapBindings pass and marks the binding dirty. Nothing is bound, so the overrides only manage
 * whether a rebind is pending.
 */
package com.evvera.reader.databinding;

import android.view.View;

public class AcMySettingBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evvera.reader.R.id.amsAutoBy, 1);
        sViewsWithIds.put(com.evvera.reader.R.id.amsClearCache, 2);
        sViewsWithIds.put(com.evvera.reader.R.id.amsCacheSize, 3);
        sViewsWithIds.put(com.evvera.reader.R.id.amsCheckUpdate, 4);
        sViewsWithIds.put(com.evvera.reader.R.id.amsCurrentVersion, 5);
        sViewsWithIds.put(com.evvera.reader.R.id.amsFeedback, 6);
        sViewsWithIds.put(com.evvera.reader.R.id.amsAboutUs, 7);
        // Eight ids in slots 1 to 8; slot 0 is the root LinearLayout, so mapBindings is called
        // with 9 below.
        sViewsWithIds.put(com.evvera.reader.R.id.amsLogout, 8);
    }
    // views
    public final android.widget.RelativeLayout amsAboutUs;
    public final android.widget.RelativeLayout amsAutoBy;
    public final android.widget.TextView amsCacheSize;
    public final android.widget.RelativeLayout amsCheckUpdate;
    public final android.widget.RelativeLayout amsClearCache;
    public final android.widget.TextView amsCurrentVersion;
    public final android.widget.RelativeLayout amsFeedback;
    public final android.widget.TextView amsLogout;
    private final android.widget.LinearLayout mboundView0;

    public AcMySettingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Fields are assigned by slot, not in the order of the puts: amsAboutUs is slot 7, so it
        // comes from bindings[7].
        this.amsAboutUs = (android.widget.RelativeLayout) bindings[7];
        this.amsAutoBy = (android.widget.RelativeLayout) bindings[1];
        this.amsCacheSize = (android.widget.TextView) bindings[3];
        this.amsCheckUpdate = (android.widget.RelativeLayout) bindings[4];
        this.amsClearCache = (android.widget.RelativeLayout) bindings[2];
        this.amsCurrentVersion = (android.widget.TextView) bindings[5];
        this.amsFeedback = (android.widget.RelativeLayout) bindings[6];
        this.amsLogout = (android.widget.TextView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag; the check in bind() depends on that tag and fails once
        // this has run.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x1 even when called again later; no bits accumulate.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any variable id is accepted and ignored, because this class holds no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears the pending state; no setter is called on any of the eight views during this
            // step.
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static AcMySettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMySettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AcMySettingBinding>inflate(inflater, com.evvera.reader.R.layout.ac_my_setting, root, attachToRoot, bindingComponent);
    }
    public static AcMySettingBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMySettingBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so root layout params from a future container are dropped;
        // bind then checks the marker tag.
        return bind(inflater.inflate(com.evvera.reader.R.layout.ac_my_setting, null, false), bindingComponent);
    }
    public static AcMySettingBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMySettingBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a freshly inflated ac_my_setting root carries this tag; anything else throws
        // RuntimeException.
        if (!"layout/ac_my_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AcMySettingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
