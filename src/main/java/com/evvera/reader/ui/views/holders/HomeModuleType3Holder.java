/*
 * Holder for a row that keeps only its item view, with no root or child lookups.
 */
package com.evvera.reader.ui.views.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeModuleType3Holder extends RecyclerView.ViewHolder{

    public HomeModuleType3Holder(View itemView) {
        super(itemView);


    }
}
