/*
 * Binds a single rank-list entry to a RankItemBean, showing its name in one text view whose
 * background and text colour depend on whether the bean is selected. setBean, or setVariable with
 * id 1, sets dirty bit 1, and invalidateAll sets bit 2. executeBindings takes a snapshot of these
 * flags and redraws the text view when either bit is present. The root and the text view are
 * private, so callers change the row only through the bean.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.RankItemBean;

public class ItemFgRankListviewItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    private final TextView nameText;

    private final LinearLayout rootLayout;

    /**
     * Null until setBean is called. A null bean shows as unselected with no name.
     */
    private RankItemBean mBean;

    /**
     * Value 1 marks a new bean and value 2 a full invalidate. The initial -1 makes the first
     * rebind cover both.
     */
    private long mDirtyFlags = -1L;

    static {
        includes = null;
        // Null here because no view needs an id entry. mapBindings places the root in slot 0 and
        // the text view in slot 1 without a lookup table.
        viewsWithIds = null;
    }

    public ItemFgRankListviewItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and nameText.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 2. Any pending bean bit is redundant because executeBindings
            // uses mask 3 for both.
            mDirtyFlags = 2;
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
        boolean variableSet = true;
        switch (variableId) {
            // Only id 1 is accepted, and it must be a RankItemBean or null, otherwise the cast
            // throws ClassCastException. Any other id returns false without changing state.
            case 1 :
                setBean((RankItemBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBean(RankItemBean Bean) {
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Fires the property-change callback for id 1 and then queues a rebind, so the colours
        // follow the new bean.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public RankItemBean getBean() {
        return mBean;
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
        // These defaults apply when the bean is null: not selected and no name, which leads to the
        // unselected colours below.
        boolean beanSelected = false;
        int colorFloat0xfffffff = 0;
        java.lang.String beanName = null;
        int colorBookFontf66 = 0;
        RankItemBean bean = mBean;

        if ((dirtyFlags & 3) != 0) {


                if (bean != null) {
                    // read bean.selected
                    beanSelected = bean.isSelected();
                    // read bean.name
                    beanName = bean.getName();
                }
            if((dirtyFlags & 3) != 0) {
                if(beanSelected) {
                        dirtyFlags |= 8;
                        dirtyFlags |= 32;
                }
                else {
                        dirtyFlags |= 4;
                        dirtyFlags |= 16;
                }
            }
                // read beanSelected ? @color/white : @color/translate
                colorFloat0xfffffff = beanSelected ? getColorFromResource(nameText, R.color.white) : getColorFromResource(nameText, R.color.translate);
                // read beanSelected ? @color/book_font_f66 : @color/book_font_999
                colorBookFontf66 = beanSelected ? getColorFromResource(nameText, R.color.book_font_f66) : getColorFromResource(nameText, R.color.book_font_999);
        }
        if ((dirtyFlags & 3) != 0) {

            // setBackground takes a Drawable, so the resolved colour int is wrapped with
            // convertColorToDrawable first.
            ViewBindingAdapter.setBackground(this.nameText, Converters.convertColorToDrawable(colorFloat0xfffffff));
            TextViewBindingAdapter.setText(this.nameText, beanName);
            // The text colour is applied directly on the view, in the same pass as the text and
            // background.
            this.nameText.setTextColor(colorBookFontf66);
        }
    }

    public static ItemFgRankListviewItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFgRankListviewItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemFgRankListviewItemBinding)DataBindingUtil.<ItemFgRankListviewItemBinding>inflate(inflater, com.evvera.reader.R.layout.item_fg_rank_listview_item, root, attachToRoot, bindingComponent);
    }
    public static ItemFgRankListviewItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFgRankListviewItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and then handed to bind, so it must carry this
        // layout's tag.
        return bind(inflater.inflate(com.evvera.reader.R.layout.item_fg_rank_listview_item, null, false), bindingComponent);
    }
    public static ItemFgRankListviewItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFgRankListviewItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws a RuntimeException naming the tag that was found.
        if (!"layout/item_fg_rank_listview_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFgRankListviewItemBinding(bindingComponent, view);
    }
}
