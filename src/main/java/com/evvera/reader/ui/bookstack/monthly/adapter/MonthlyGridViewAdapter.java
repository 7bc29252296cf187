/*
 * Adapter that shows MonthlyItemBean books as grid cells. The owner supplies the list through
 * setData, which also refreshes the view. Each cell's binding is inflated once and then reused
 * through the view tag. The cover is loaded from its URL, and the rest is bound through the month
 * variable. The item id is the book's cbid, so click listeners receive the book id directly.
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
import com.evvera.reader.databinding.ItemMonthlyGridItemBinding;
import com.evvera.reader.utils.ImageLoader;

import java.util.List;

public class MonthlyGridViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MonthlyItemBean> data;
    /**
     * Holds only the binding of the last cell handled by getView; it is reassigned on every call
     * and never kept per cell.
     */
    private ItemMonthlyGridItemBinding itemBinding;
    public MonthlyGridViewAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<MonthlyItemBean> data){
        this.data = data;
        notifyDataSetChanged();
    }
    public List<MonthlyItemBean> getData(){
        return data;
    }

    @Override
    public int getCount() {
        // A null list, as before the first setData, counts as zero cells.
        return data == null ? 0:data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returning the book's cbid lets MonthlyFragment pass the listener's id argument straight
        // to the detail screen. For example, a cell whose cbid is 123 reports id 123 whatever its
        // position.
        return data.get(position).getCbid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On first use of a cell view the binding is inflated and stored as the tag. Recycled
        // views recover it from the tag instead.
        if (convertView == null){
            itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_monthly_grid_item, parent, false);
            convertView = itemBinding.getRoot();
            convertView.setTag(itemBinding);
        }else{
            itemBinding = (ItemMonthlyGridItemBinding) convertView.getTag();
        }
        MonthlyItemBean bean = data.get(position);
        // The cover comes from a URL through ImageLoader, so it is set by code rather than by the
        // binding.
        ImageLoader.loadImg(context, bean.getCoverUrl(), itemBinding.acMonthlyGridImg);
        itemBinding.setMonth(bean);
        return convertView;
    }
}
