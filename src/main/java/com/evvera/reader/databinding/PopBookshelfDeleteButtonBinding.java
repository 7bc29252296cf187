/*
 * Wraps the pop_bookshelf_delete_button tree, a single TextView, in a binding object with no
 * variables. A caller inflates or binds it through the static factories. The constructor fetches
 * the TextView from slot 0, clears the root's layout tag, records this binding on the root and
 * marks it dirty; executeBindings only zeroes that mark.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvera.reader.R;

public class PopBookshelfDeleteButtonBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    /**
     * Left null, since no view here is found by resource id.
     */
    private static final SparseIntArray viewsWithIds;

    public final TextView popBookshelfDeleteTv;

    /**
     * All bits are on at the start; invalidateAll in the constructor replaces this with 1.
     */
    private long mDirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = null;
    }

    public PopBookshelfDeleteButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array length 1: the TextView is the root and the only bound view.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.popBookshelfDeleteTv = (TextView) bindings[0];
        // After this the view's plain tag is null, so passing it to bind again throws.
        this.popBookshelfDeleteTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called outside the lock, after the flag has already been set.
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
        // Returns false for every id; this binding has no variables to set.
        return false;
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
            // Zeroing the flag is all this pass does; the TextView is left as it is.
            mDirtyFlags = 0;
        }
    }

    public static PopBookshelfDeleteButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PopBookshelfDeleteButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PopBookshelfDeleteButtonBinding)DataBindingUtil.<PopBookshelfDeleteButtonBinding>inflate(inflater, com.evvera.reader.R.layout.pop_bookshelf_delete_button, root, attachToRoot, bindingComponent);
    }
    public static PopBookshelfDeleteButtonBinding inflate(LayoutInflater inflater) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PopBookshelfDeleteButtonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.evvera.reader.R.layout.pop_bookshelf_delete_button, null, false), bindingComponent);
    }
    public static PopBookshelfDeleteButtonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PopBookshelfDeleteButtonBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/pop_bookshelf_delete_button_0".equals(view.getTag())) {
            // Example: a view inflated from another layout has a different tag, so this throws.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopBookshelfDeleteButtonBinding(bindingComponent, view);
    }
}
