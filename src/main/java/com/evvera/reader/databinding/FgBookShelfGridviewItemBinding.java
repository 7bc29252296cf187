/*
 * Holds typed references to the seven views of the bookshelf grid item layout, so callers can
 * reach them without lookups. The static inflate and bind methods create or check the view tree
 * and then build the binding. The constructor fills the fields by slot index and schedules a first
 * rebind. The layout declares no variables, so setVariable rejects every id and executeBindings
 * only clears the dirty flags.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvera.reader.R;

public class FgBookShelfGridviewItemBinding extends ViewDataBinding {

    /**
     * Null because this layout includes no other layouts; it is passed through to mapBindings
     * unchanged.
     */
    private static final ViewDataBinding.IncludedLayouts includes;

    /**
     * Maps each view id to its slot in the array returned by mapBindings. Slot 0 is the root, so
     * the seven ids fill slots 1 to 7, and the constructor casts each slot back by the same index.
     */
    private static final SparseIntArray viewsWithIds;

    public final RelativeLayout fbsCover;

    public final CheckBox fgBookShelfGvItemCb;

    public final TextView fgBookShelfGvItemCbUpdate;

    public final ImageView fgBookShelfGvItemCover;

    public final TextView fgBookShelfGvItemCoverMask;

    public final TextView fgBookShelfGvItemPro;

    public final TextView fgBookShelfGvItemTitle;

    private final RelativeLayout rootLayout;

    /**
     * Starts with every bit set, so a binding is pending before the first executeBindings call.
     */
    private long mDirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fbs_cover, 1);
        viewsWithIds.put(R.id.fg_book_shelf_gv_item_cover, 2);
        viewsWithIds.put(R.id.fg_book_shelf_gv_item_cb_update, 3);
        viewsWithIds.put(R.id.fg_book_shelf_gv_item_cb, 4);
        viewsWithIds.put(R.id.fg_book_shelf_gv_item_cover_mask, 5);
        viewsWithIds.put(R.id.fg_book_shelf_gv_item_title, 6);
        viewsWithIds.put(R.id.fg_book_shelf_gv_item_pro, 7);
    }

    public FgBookShelfGridviewItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 8 covers the root plus the seven id-mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.fbsCover = (RelativeLayout) bindings[1];
        this.fgBookShelfGvItemCb = (CheckBox) bindings[4];
        this.fgBookShelfGvItemCbUpdate = (TextView) bindings[3];
        this.fgBookShelfGvItemCover = (ImageView) bindings[2];
        this.fgBookShelfGvItemCoverMask = (TextView) bindings[5];
        this.fgBookShelfGvItemPro = (TextView) bindings[7];
        this.fgBookShelfGvItemTitle = (TextView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind checked, before setRootTag records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The lock is shared with executeBindings, which reads and clears the same field, so a
            // set made during a bind is not lost.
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
        // There are no variables here, so every id gets false.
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

    public static FgBookShelfGridviewItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FgBookShelfGridviewItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FgBookShelfGridviewItemBinding)DataBindingUtil.<FgBookShelfGridviewItemBinding>inflate(inflater, com.evvera.reader.R.layout.fg_book_shelf_gridview_item, root, attachToRoot, bindingComponent);
    }
    public static FgBookShelfGridviewItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FgBookShelfGridviewItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.evvera.reader.R.layout.fg_book_shelf_gridview_item, null, false), bindingComponent);
    }
    public static FgBookShelfGridviewItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FgBookShelfGridviewItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must name this layout. Any other view, including one with no tag, throws instead
        // of being cast wrongly.
        if (!"layout/fg_book_shelf_gridview_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FgBookShelfGridviewItemBinding(bindingComponent, view);
    }
}
