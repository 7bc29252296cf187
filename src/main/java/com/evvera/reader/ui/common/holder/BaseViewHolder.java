/*
 * RecyclerView holder base for home list items. It looks up the item's root container, takes a
 * Context through setContext, and leaves subclasses to fill views from a HomeBean in bindData.
 */
package com.evvera.reader.ui.common.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected Context context;
    protected ViewGroup root;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Null when the item layout has no view with this id; a view of another type fails the
        // ViewGroup cast.
        root = (ViewGroup) itemView.findViewById(R.id.home_item_root);
    }

    /**
     * context stays null until this is called, so call it before bindData uses it.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public abstract void bindData(HomeBean homeBean);
}
