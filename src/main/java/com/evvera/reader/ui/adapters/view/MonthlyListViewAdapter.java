/*
 * Adapts a list of MonthlyItemBean entries into rows that use the big-item data-binding layout.
 * setData replaces the list and notifies observers. getView reuses the binding stored in a
 * recycled view's tag or inflates a new one, then loads the cover image and binds the entry
 * through setBig.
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
import com.evvera.reader.databinding.AcMyMonthlyBigItemBinding;
import com.evvera.reader.utils.ImageLoader;

import java.util.List;

public class MonthlyListViewAdapter extends BaseAdapter {
    private Context context;
    private List<MonthlyItemBean> data;
    private LayoutInflater inflater;
    private AcMyMonthlyBigItemBinding itemBind;

    public MonthlyListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<MonthlyItemBean> getData() {
        return data;
    }

    public void setData(List<MonthlyItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Without data the count is zero, so no row is requested before setData has been called.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Each row id is the entry's cbid value.
        return data.get(i).getCbid();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            itemBind = DataBindingUtil.inflate(inflater, R.layout.ac_my_monthly_big_item, viewGroup, false);
            view = itemBind.getRoot();
            view.setTag(itemBind);
        } else {
            // A recycled view already carries the binding that was set as its tag when it was
            // first inflated, so only the data needs rebinding.
            itemBind = (AcMyMonthlyBigItemBinding) view.getTag();

        }
        MonthlyItemBean item = data.get(i);
        ImageLoader.loadImg(context, item.getCoverUrl(), itemBind.acMyMonthlyBigImg);
        itemBind.setBig(item);
        return view;
    }
}
