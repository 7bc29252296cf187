/*
 * Wraps a divider row's view; it binds no data, so the constructor only passes the view up.
 */
package com.evvera.reader.ui.bookstack.main.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeModuleDividerHolder extends RecyclerView.ViewHolder {

    public HomeModuleDividerHolder(View itemView) {
        super(itemView);
    }
}
