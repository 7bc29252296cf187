/*
 * A RecyclerView view holder that only wraps the given item view and binds nothing itself.
 */
package com.evvera.reader.ui.adapters.fragment.monthly;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 月票的小图
 */

public class NewMonthlySmallItemHolder extends RecyclerView.ViewHolder {
    public NewMonthlySmallItemHolder(View itemView) {
        super(itemView);
    }
}
