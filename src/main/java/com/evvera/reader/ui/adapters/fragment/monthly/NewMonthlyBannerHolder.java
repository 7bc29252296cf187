/*
 * A RecyclerView view holder that only wraps the given item view and binds nothing itself.
 */
package com.evvera.reader.ui.adapters.fragment.monthly;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 月票头部布局的holder
 */

public class NewMonthlyBannerHolder extends RecyclerView.ViewHolder {
    public NewMonthlyBannerHolder(View itemView) {
        super(itemView);
    }
}
