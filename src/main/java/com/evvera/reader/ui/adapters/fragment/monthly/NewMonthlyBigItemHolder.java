/*
 * A RecyclerView view holder that only wraps the given item view and binds nothing itself.
 */
package com.evvera.reader.ui.adapters.fragment.monthly;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 月票模块的大图
 */

public class NewMonthlyBigItemHolder extends RecyclerView.ViewHolder {
    public NewMonthlyBigItemHolder(View itemView) {
        super(itemView);
    }
}
