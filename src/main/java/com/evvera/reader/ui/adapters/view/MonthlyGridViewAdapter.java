/*
 * Feeds a list of MonthlyItemBean entries to an AdapterView, one data-bound grid cell per entry.
 * setData swaps in the list and tells observers to refresh. getView inflates a cell binding only
 * when no recycled view is given and keeps that binding in the view's tag for reuse. It then loads
 * the cover image and binds the entry.
 */
package com.evvera.reader.ui.adapters.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvera.reader.R;
import com.evvera.reader.beans.vip.MonthlyItemBean;
import com.evvera.reader.databinding.ItemMonthlyGridItemBinding;
import com.evvera.reader.utils.ImageLoader;

import java.util.List;

public class MonthlyGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<MonthlyItemBean> data;
    private LayoutInflater inflater;

    private ItemMonthlyGridItemBinding itemBinding;

    public MonthlyGridViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    public void setData(List<MonthlyItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<MonthlyItemBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no cells before setData is first
        // called.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids come from each entry's cbid value.
        return data.get(i).getCbid();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_monthly_grid_item, viewGroup, false);
            view = itemBinding.getRoot();
            // The tag carries the binding, so a recycled view can be rebound later without
            // inflating it again.
            view.setTag(itemBinding);
        } else {
            itemBinding = (ItemMonthlyGridItemBinding) view.getTag();
        }
        MonthlyItemBean item = data.get(i);
        ImageLoader.loadImg(context, item.getCoverUrl(), itemBinding.acMonthlyGridImg);
        itemBinding.setMonth(item);
        return view;
    }
}
