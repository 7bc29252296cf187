/*
 * Binds the pop_bookshelf_delete_confirm tree: a root LinearLayout with three TextViews, a delete
 * text view, an OK view and a cancel view, all exposed as public fields. A static table assigns
 * each view id an array slot, and the constructor casts the slots into the fields, clears the root
 * tag and marks the binding dirty. executeBindings later resets the flag and sets no text or
 * listener.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvera.reader.R;

public class PopBookshelfDeleteConfirmBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    public final TextView popBookshelfDeleteConfirmCancel;

    public final TextView popBookshelfDeleteConfirmOk;

    public final TextView popBookshelfDeleteTv;

    /**
     * Private; outside code reaches the three TextViews through the public fields.
     */
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slots 1, 2 and 3 go to the delete text, OK and cancel ids; slot 0 is kept for the root.
        viewsWithIds.put(R.id.pop_bookshelf_delete_tv, 1);
        viewsWithIds.put(R.id.pop_bookshelf_delete_confirm_ok, 2);
        viewsWithIds.put(R.id.pop_bookshelf_delete_confirm_cancel, 3);
    }

    public PopBookshelfDeleteConfirmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root and the three id-mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        // Reads slot 3 first; fields are filled by slot, not by layout order.
        this.popBookshelfDeleteConfirmCancel = (TextView) bindings[3];
        // A ClassCastException follows if the OK id is on a view that is not a TextView.
        this.popBookshelfDeleteConfirmOk = (TextView) bindings[2];
        this.popBookshelfDeleteTv = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // With the tag gone, bind would reject this same view on a second call.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 1 marks the binding as needing a rebind; this lock is shared with the
            // other methods that read the flag.
            mDirtyFlags = 1;
        }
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
        // This binding holds no variables, so every id is declined.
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
            mDirtyFlags = 0;
        }
    }

    public static PopBookshelfDeleteConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PopBookshelfDeleteConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Hands inflation to DataBindingUtil with this layout id, the parent and the attach flag.
        return (PopBookshelfDeleteConfirmBinding)DataBindingUtil.<PopBookshelfDeleteConfirmBinding>inflate(inflater, com.evvera.reader.R.layout.pop_bookshelf_delete_confirm, root, attachToRoot, bindingComponent);
    }
    public static PopBookshelfDeleteConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PopBookshelfDeleteConfirmBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.evvera.reader.R.layout.pop_bookshelf_delete_confirm, null, false), bindingComponent);
    }
    public static PopBookshelfDeleteConfirmBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PopBookshelfDeleteConfirmBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/pop_bookshelf_delete_confirm_0".equals(view.getTag())) {
            // A view whose tag is null or from another layout stops here with a RuntimeException.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopBookshelfDeleteConfirmBinding(bindingComponent, view);
    }
}
