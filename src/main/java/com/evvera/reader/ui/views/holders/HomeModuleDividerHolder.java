/*
 * Holder for a divider row; it keeps only the item view and looks up no child views.
 */
package com.evvera.reader.ui.views.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeModuleDividerHolder extends RecyclerView.ViewHolder{


    public HomeModuleDividerHolder(View itemView) {
        super(itemView);
    }
}
