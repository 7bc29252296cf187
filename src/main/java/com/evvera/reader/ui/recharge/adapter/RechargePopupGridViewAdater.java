/*
 * Feeds a grid of recharge options, one cell per RechargeAmountConfigBean, showing the price in
 * yuan, the virtual amount, and a rotated bonus badge when the item carries a coupon. setData
 * swaps the whole list and triggers a redraw. getView reuses recycled cells through a holder kept
 * in the view's tag, then binds the item at that position.
 */
package com.evvera.reader.ui.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.RechargeAmountConfigBean;
import com.evvera.reader.ui.common.view.RotateTextView;
import com.evvera.reader.utils.AntLog;

import java.util.List;

public class RechargePopupGridViewAdater extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<RechargeAmountConfigBean> data;

    public RechargePopupGridViewAdater(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public void setData(List<RechargeAmountConfigBean> data) {
        // A null list is ignored, so the previous list stays in place and no redraw is requested.
        if (data != null) {
            this.data = data;
            this.notifyDataSetChanged();
        }
    }

    public List<RechargeAmountConfigBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        // Before any setData call the grid reports zero cells, so getView and getItem are not
        // reached.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only after setData has supplied a list and for a position inside it; otherwise the
        // list access throws.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            MyHolder myHolder = null;
            // The four child views are looked up once per inflated cell and stored in the tag, so
            // recycled cells skip findViewById.
            if (convertView == null) {
                myHolder = new MyHolder();
                convertView = inflater.inflate(R.layout.pop_recharge_gridview_item_layout, null);
                myHolder.money = (TextView) convertView.findViewById(R.id.pop_recharge_gridView_item_money);
                myHolder.balance = (TextView) convertView.findViewById(R.id.pop_recharge_gridView_item_balance);
                myHolder.discountRate = (RotateTextView) convertView.findViewById(R.id.pop_recharge_gridView_item_discount_rate);
                myHolder.discountLayout = (RelativeLayout) convertView.findViewById(R.id.pop_recharge_gridView_item_discount_layout);

                convertView.setTag(myHolder);
            } else {
                myHolder = (MyHolder) convertView.getTag();
            }
            RechargeAmountConfigBean itemData = data.get(position);
            // Null items or items with a non-positive amount are not bound, so a recycled cell
            // keeps the texts and badge it showed before.
            if (itemData != null && itemData.getAmount() > 0) {
                String coupon = "";
                if (itemData.getCoupon() > 0) {
                    coupon = "(+" + itemData.getCoupon() + "春卷)";
                    myHolder.discountLayout.setVisibility(View.VISIBLE);
                    // The bonus percentage is the coupon over the virtual amount, computed in
                    // float and truncated by the int cast; for example, coupon 30 on virtual
                    // amount 300 gives 0.1 × 100 = "送10%", and coupon 1 on 3 gives 33.33, shown as
                    // 33.
                    myHolder.discountRate.setText("送" + (int)(((float)itemData.getCoupon() / itemData.getVirtualAmount()) * 100) + "%");
                    myHolder.discountRate.setDegrees(45);
                } else {
                    // Hidden with GONE so a recycled cell that had a badge does not keep showing
                    // it.
                    myHolder.discountLayout.setVisibility(View.GONE);
                }
                myHolder.money.setText(itemData.getAmount() + "元");
                myHolder.balance.setText(itemData.getVirtualAmount() + "春卷" + coupon);
            }
        } catch (Exception e) {
            // Any binding failure is only logged, and the cell is returned as far as it was bound.
            AntLog.e(e.getMessage());
        }
        return convertView;
    }

    class MyHolder {
        TextView money;
        TextView balance;
        RotateTextView discountRate;
        RelativeLayout discountLayout;
    }
}
