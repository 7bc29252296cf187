/*
 * Adapter that shows MonthlyItemBean books as large list rows. It works like the grid adapter but
 * uses a different row layout. setData replaces the list and notifies the view. Rows are inflated
 * once and reused through the binding kept in the view tag. Each row loads its cover from a URL
 * and binds the bean as big. The item id is the book's cbid, so click handlers get the book id.
 */
package com.evvera.reader.ui.bookstack.monthly.adapter;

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
    private LayoutInflater inflater;
    private List<MonthlyItemBean>  data;
    /**
     * Reassigned on each getView call, so it refers only to the row handled last.
     */
    private AcMyMonthlyBigItemBinding itemBind;

    public MonthlyListViewAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        // No rows until setData supplies a non-null list.
        return data == null ? 0:data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the book's cbid rather than the position. A click on any row can therefore
        // open that book without looking up the bean.
        return data.get(position).getCbid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row's binding from its tag. A fresh binding is inflated only when
        // there is nothing to recycle.
        if (convertView == null){
            itemBind = DataBindingUtil.inflate(inflater, R.layout.ac_my_monthly_big_item, parent, false);
            convertView = itemBind.getRoot();
            convertView.setTag(itemBind);
        }else{
            itemBind = (AcMyMonthlyBigItemBinding) convertView.getTag();
        }
        MonthlyItemBean bean = data.get(position);
        // Loads the cover image from its URL into the row's image view before the other fields are
        // bound.
        ImageLoader.loadImg(context, bean.getCoverUrl(), itemBind.acMyMonthlyBigImg);
        itemBind.setBig(bean);
        return convertView;
    }
}
