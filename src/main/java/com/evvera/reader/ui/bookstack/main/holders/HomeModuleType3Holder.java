/*
 * Wraps the given item view for a row that binds no data in this class.
 */
package com.evvera.reader.ui.bookstack.main.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeModuleType3Holder extends RecyclerView.ViewHolder{

    public HomeModuleType3Holder(View itemView) {
        super(itemView);

    }
}
