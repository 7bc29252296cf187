/*
 * A RecyclerView view holder that only wraps the given item view and binds nothing itself.
 */
package com.evvera.reader.ui.adapters.fragment.monthly;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 月票模块的头部
 */

public class NewMonthlyItemHeadHolder extends RecyclerView.ViewHolder {
    public NewMonthlyItemHeadHolder(View itemView) {
        super(itemView);
    }
}
