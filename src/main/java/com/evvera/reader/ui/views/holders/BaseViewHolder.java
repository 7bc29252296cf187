/*
 * Base RecyclerView holder that, when built, looks up the item's root container by id and exposes
 * it as a ViewGroup to every subclass.
 */
package com.evvera.reader.ui.views.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.R;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder{

    public ViewGroup root;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null when the layout lacks this id, and the cast throws if the view
        // found is not a ViewGroup.
        root = (ViewGroup) itemView.findViewById(R.id.home_item_root);
    }
}
