/*
 * Binds the text test screen to a TextActivity.TextActivityPresenter, sending the checkbox's
 * checked changes and the clicks of three buttons to that presenter. Setting the presenter,
 * directly or through setVariable with id 7, marks flag 0 dirty and asks for a rebind.
 * executeBindings then reads the flags, wraps the presenter in reused listener objects and
 * installs them on the views. invalidateAll sets flag 1 so that a full pass runs even with no
 * presenter, which leaves the views with no listeners.
 */
package com.evvera.reader.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.evvera.reader.ui.activities.TextActivity;

public class AcTextLayoutBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the edit and text views to slots 5 and 6, so mapBindings finds them by id
     * rather than by a layout tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.evvera.reader.R.id.ac_edit_test, 5);
        sViewsWithIds.put(com.evvera.reader.R.id.ac_text_test, 6);
    }
    /**
     * Bit 0 marks a changed presenter and bit 1 a full invalidation; with all bits set the binding
     * counts as pending until the constructor runs invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    public final android.widget.EditText acEditTest;
    public final android.widget.CheckBox acTextCheckbox;
    public final android.widget.Button acTextObt01;
    public final android.widget.Button acTextObt02;
    public final android.widget.Button acTextObtToReader;
    public final android.widget.TextView acTextTest;
    private final android.widget.FrameLayout rootLayout;
    // variables
    private TextActivity.TextActivityPresenter mPresenter;
    /**
     * Listener wrappers cached across passes: each is created on first use, and later passes only
     * swap the presenter it forwards to.
     */
    private OnCheckedChangeListenerImpl mPresenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    private OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;

    public AcTextLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, indices 0 to 6: the root at 0, the buttons at 1, 2 and 4, the checkbox at
        // 3, and the two id-mapped views at 5 and 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.acEditTest = (android.widget.EditText) bindings[5];
        this.acTextCheckbox = (android.widget.CheckBox) bindings[3];
        this.acTextCheckbox.setTag(null);
        this.acTextObt01 = (android.widget.Button) bindings[1];
        this.acTextObt01.setTag(null);
        this.acTextObt02 = (android.widget.Button) bindings[2];
        this.acTextObt02.setTag(null);
        this.acTextObtToReader = (android.widget.Button) bindings[4];
        this.acTextObtToReader.setTag(null);
        // The id-mapped views at 5 and 6 carry no layout tag, so unlike the others they skip
        // setTag(null).
        this.acTextTest = (android.widget.TextView) bindings[6];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 alone and drops any pending presenter bit; the 0x3 mask in
                // executeBindings still matches, so the whole layout is rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 7 is the only one accepted; any other id leaves the state untouched and returns
        // false.
        boolean variableSet = true;
        switch(variableId) {
            case 7 :
                setPresenter((TextActivity.TextActivityPresenter) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the presenter without any check, so null is accepted, and the next pass then removes
     * the listeners.
     */
    public void setPresenter(TextActivity.TextActivityPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // OR-ing bit 0 keeps a pending invalidation bit, for example 0x2 becomes 0x3, so one
            // pass handles both reasons.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public TextActivity.TextActivityPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        private TextActivity.TextActivityPresenter value;
        /**
         * Returns null for a null presenter, so the caller installs no listener; otherwise returns
         * this wrapper for direct use.
         */
        public OnCheckedChangeListenerImpl setValue(TextActivity.TextActivityPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0,boolean arg1) {
             // Passes the button and its new checked state unchanged to the presenter from the
             // last setValue call.
             this.value.onCheckedChanged(arg0, arg1);
        }
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private TextActivity.TextActivityPresenter value;
        public OnClickListenerImpl setValue(TextActivity.TextActivityPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
             // Passes the clicked view to the presenter, so one handler serves all three buttons.
             this.value.onClick(arg0);
        }
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change made during this pass sets new
        // bits and causes a later rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenter
        TextActivity.TextActivityPresenter presenter = mPresenter;
        // presenter.onCheckedChanged(acTextCheckbox, _newValue)
        OnCheckedChangeListenerImpl presenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        // presenter.onClick((android.view.View)acTextObt01)
        android.view.View.OnClickListener presenterOnClickAndroidViewViewOnClickListener = null;

        // With bit 0 or 1 set, for example 0x1 after setPresenter, the listeners are rebuilt; with
        // a null presenter both stay null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (presenter != null) {
                // read presenter.onClick(acTextObt01)
                presenterOnClickAndroidViewViewOnClickListener = (((mPresenterOnClickAndroidViewViewOnClickListener == null) ? (mPresenterOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickAndroidViewViewOnClickListener).setValue(presenter));
                // read presenter.onCheckedChanged(acTextCheckbox, _newValue)
                presenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mPresenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mPresenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mPresenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(presenter));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // A null InverseBindingListener means the checked state is not written back to any
                // variable; only the presenter's listener sees changes.
                android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.acTextCheckbox, (android.widget.CompoundButton.OnCheckedChangeListener) presenterOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (android.databinding.InverseBindingListener)null);
                // The same click listener goes on all three buttons, and a null value removes any
                // listener set before.
                this.acTextObt01.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
                this.acTextObt02.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
                this.acTextObtToReader.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
    }
    public static AcTextLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcTextLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AcTextLayoutBinding>inflate(inflater, com.evvera.reader.R.layout.ac_text_layout, root, attachToRoot, bindingComponent);
    }
    public static AcTextLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcTextLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.evvera.reader.R.layout.ac_text_layout, null, false), bindingComponent);
    }
    public static AcTextLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a root tagged as this layout is accepted; any other view throws before construction.
     */
    public static AcTextLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/ac_text_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AcTextLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
