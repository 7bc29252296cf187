/*
 * Shows hot-search entries in a RecyclerView as tappable titles and passes the tapped entry to a
 * registered listener. setData replaces the list and refreshes every row. Binding attaches a click
 * handler per row. The listener is read only when a tap happens, so it can be set at any time.
 */
package com.evvera.reader.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HotSearchBean;

import java.util.List;

/**
 * 搜索 热门搜索 适配器
 */

public class SearchHotSearchAdapter extends RecyclerView.Adapter<SearchHotSearchAdapter.SearchHotSearchAdapterHolder> {

    private LayoutInflater inflater;
    private Context context;
    private HotItemListener hotListener;
    private List<HotSearchBean> data;

    public SearchHotSearchAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * The list is kept by reference, and a null list yields zero rows.
     */
    public void setData(List<HotSearchBean> data){
        this.data = data;
        notifyDataSetChanged();
    }

    public void setHotListener(HotItemListener hotListener) {
        this.hotListener = hotListener;
    }

    @Override
    public SearchHotSearchAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHotSearchAdapterHolder(inflater.inflate(R.layout.item_ac_search_hot_search,parent,false));
    }

    @Override
    public void onBindViewHolder(final SearchHotSearchAdapterHolder holder, final int position) {
        // getItemCount limits positions to the list's size, so this index stays in range while the
        // list is unchanged.
        HotSearchBean hotBean = data.get(position);
        // If the entry is null, the row is cleared so it shows no text and reports no click.
        if(hotBean != null){
            holder.name.setText(hotBean.getTitle());
            holder.name.setTag(position);
            // A fresh handler is attached on each bind, so a recycled row reports the entry at the
            // position it was last bound to.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = (int) v.getTag();
                    // Taps made before setHotListener is called are ignored.
                    if(hotListener != null){
                        hotListener.onHotItemClickListener(data.get(position));
                    }
                }
            });
        }else{
            holder.name.setText(null);
            holder.name.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return data == null?0:data.size();
    }

    /**
     * Caches the title view, which is looked up once per inflated row.
     */
    public static class SearchHotSearchAdapterHolder extends RecyclerView.ViewHolder{

        private TextView name;

        public SearchHotSearchAdapterHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.app_toolbar_title);
        }
    }

    /**
     * Receives the full HotSearchBean of the tapped row.
     */
    public interface HotItemListener{
        void onHotItemClickListener(HotSearchBean hotBean);
    }

}
