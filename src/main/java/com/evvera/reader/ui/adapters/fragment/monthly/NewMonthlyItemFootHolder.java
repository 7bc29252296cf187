/*
 * A RecyclerView view holder that only wraps the given item view and binds nothing itself.
 */
package com.evvera.reader.ui.adapters.fragment.monthly;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 月票模块的底部holder
 */

public class NewMonthlyItemFootHolder extends RecyclerView.ViewHolder {
    public NewMonthlyItemFootHolder(View itemView) {
        super(itemView);
    }
}
