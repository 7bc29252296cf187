/*
 * RecyclerView adapter that reports zero items, so the list stays empty and its create and bind
 * methods are not reached through normal layout.
 */
package com.evvera.reader.ui.adapters.fragment.monthly;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 月票页面的适配器，暂无数据
 */
public class NewMonthlyFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public NewMonthlyFragmentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder would wrap a bare View built from the stored context.
        return new NewMonthlyItemSpanceHolder(new View(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
