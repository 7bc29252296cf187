/*
 * Renders a list of RechargeAmountConfigBean as grid cells, each showing the money amount, the
 * virtual amount and, when a coupon exists, a rotated bonus-percentage badge. The list is supplied
 * through setData, and getView reuses recycled cells by caching their child views in a MyHolder
 * stored as the view tag.
 */
package com.evvera.reader.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.RechargeAmountConfigBean;
import com.evvera.reader.ui.views.customer.RotateTextView;
import com.evvera.reader.utils.AntLog;

import java.util.List;

/**
 * 充值页面
 */
public class RechargePopupGridViewAdater extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<RechargeAmountConfigBean> data;

    public RechargePopupGridViewAdater(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * A null list is ignored and the previous list is kept, while a non-null list replaces the
     * reference and redraws the grid.
     */
    public void setData(List<RechargeAmountConfigBean> data) {
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    public List<RechargeAmountConfigBean> getData() {
        return this.data;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as zero cells, so getView and getItem are not reached
        // before setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached child views of one cell, so a recycled cell skips repeated findViewById lookups.
     */
    class MyHolder {
        TextView money, balance;
        RotateTextView discountRate;
        RelativeLayout discountLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            MyHolder holder;
            if (convertView == null) {
                holder = new MyHolder();
                convertView = inflater.inflate(R.layout.pop_recharge_gridview_item_layout, null);
                holder.money = ((TextView) convertView.findViewById(R.id.pop_recharge_gridView_item_money));
                holder.balance = ((TextView) convertView.findViewById(R.id.pop_recharge_gridView_item_balance));
                holder.discountRate = ((RotateTextView) convertView.findViewById(R.id.pop_recharge_gridView_item_discount_rate));
                holder.discountLayout = (RelativeLayout) convertView.findViewById(R.id.pop_recharge_gridView_item_discount_layout);
                convertView.setTag(holder);
            } else holder = (MyHolder) convertView.getTag();
            RechargeAmountConfigBean bean = data.get(position);
            // A null bean or an amount of zero or less leaves the cell's views untouched, so a
            // recycled cell keeps the text of its previous position.
            if (bean != null && bean.getAmount() > 0) {
                String dis = "";
                if (bean.getCoupon() > 0) {
                    dis = "(+" + bean.getCoupon() + "春卷)";
                    holder.discountLayout.setVisibility(View.VISIBLE);
                    // Float division keeps the ratio from truncating to zero. For example, coupon
                    // 20 with virtual amount 200 gives 0.1 × 100 = 10, so the badge reads "送10%".
                    // The int cast drops any fraction, so 33.3 becomes 33.
                    holder.discountRate.setText("送" + (int) ((float) bean.getCoupon() / bean.getVirtualAmount() * 100.0F) + "%");
                    holder.discountRate.setDegrees(45);
                } else {
                    // 设置折扣不可见
                    holder.discountLayout.setVisibility(View.GONE);
                }
                holder.money.setText(bean.getAmount() + "元");
                holder.balance.setText(bean.getVirtualAmount() + "春卷" + dis);
            }
        } catch (Exception e) {
            AntLog.e(e.getMessage());
        }
        return convertView;
    }
}
