/*
 * Shows hot search terms as text items in a RecyclerView and forwards a tap on one to an optional
 * HotItemListener with its HotSearchBean. Items come from setData, which replaces the list and
 * refreshes; with no list the adapter shows nothing.
 */
package com.evvera.reader.ui.adapters.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HotSearchBean;

import java.util.List;

public class SearchHotSearchAdapter extends RecyclerView.Adapter<SearchHotSearchAdapter.SearchHotSearchAdapterHolder> {

    private List<HotSearchBean> data;
    private Context context;
    private LayoutInflater inflater;
    private HotItemListener hotListener;

    public SearchHotSearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<HotSearchBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public void setHotListener(HotItemListener hotListener) {
        this.hotListener = hotListener;
    }

    @Override
    public SearchHotSearchAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHotSearchAdapterHolder(inflater.inflate(R.layout.item_ac_search_hot_search, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchHotSearchAdapterHolder holder, final int position) {
        HotSearchBean hotBean = data.get(position);
        if (hotBean != null) {
            holder.name.setText(hotBean.getTitle());
            holder.name.setTag(position);
            // A new click listener is set on each bind, replacing the one left from the holder's
            // previous row.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int listPosition = (int) v.getTag();
                    if (hotListener != null) {
                        // The bean is read from data at tap time, using the position captured when
                        // the row was bound.
                        hotListener.onHotItemClickListener(data.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Implemented by the screen that reacts to a hot search tap; it receives the tapped
     * HotSearchBean.
     */
    public interface HotItemListener {

        void onHotItemClickListener(HotSearchBean hotBean);
    }

    public static class SearchHotSearchAdapterHolder extends RecyclerView.ViewHolder {

        private TextView name;

        public SearchHotSearchAdapterHolder(View itemView) {
            super(itemView);
            // The term's text view is found by app_toolbar_title inside item_ac_search_hot_search.
            name = (TextView) itemView.findViewById(R.id.app_toolbar_title);
        }
    }
}
