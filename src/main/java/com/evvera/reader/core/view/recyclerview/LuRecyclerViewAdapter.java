/*
 * Passes data changes from the wrapped adapter through with their positions unchanged, which works
 * because the footer comes after every inner row. Positions below the inner count go to the
 * wrapped adapter, and the position equal to the inner count is the footer. The footer view must
 * be set, which LuRecyclerView.setAdapter does, before that extra row exists.
 */
package com.evvera.reader.core.view.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a list adapter and adds LuRecyclerView's footer as the last row.
 */
public class LuRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type reserved for the footer; if an inner adapter returned this same type, its holders
     * would be created as the footer.
     */
    private static final int TYPE_FOOTER = 10002;
    private final RecyclerView.Adapter inner;
    private View footerView;

    public LuRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        inner = adapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }
        });
    }

    void setFooterView(View view) {
        footerView = view;
        // A full refresh is needed because the total count grows by one when the footer appears.
        notifyDataSetChanged();
    }

    private boolean isFooter(int position) {
        // Example: with 5 inner rows the footer is at position 5, one past the last inner index.
        return footerView != null && position == inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer view is wrapped in an anonymous holder and is never bound.
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isFooter(position)) {
            inner.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row for the footer is counted only after setFooterView has run.
        return inner.getItemCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The wrapped adapter gets the attach callback too, so any setup it does there still
        // happens.
        inner.onAttachedToRecyclerView(recyclerView);
    }
}
