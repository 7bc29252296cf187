/*
 * Shows the monthly VIP privileges as a list. initLayout sets the content view and toolbar,
 * initView attaches an empty PrivilegeListViewAdapter, and initData fills it from
 * MontlyPrivileteHandle.getMessList(). Each row binds its bean and sets the bean's img as an image
 * resource; no click listeners are registered.
 */
package com.evvera.reader.ui.activities;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvera.reader.R;
import com.evvera.reader.beans.vip.MonthlyVipUrlBean;
import com.evvera.reader.databinding.AcMonthlyPrivilegeBinding;
import com.evvera.reader.databinding.ItemMonthlyPrivilegeListviewBinding;
import com.evvera.reader.ui.base.BaseBindingActivity;
import com.evvera.reader.ui.uitls.data.MontlyPrivileteHandle;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 包月VIP特权
 */

public class MonthlyPrivilegeActivity extends BaseBindingActivity {
    private AcMonthlyPrivilegeBinding binding;
    /**
     * Keeps the list from MontlyPrivileteHandle; the adapter holds the same reference.
     */
    private ArrayList<MonthlyVipUrlBean> urlList;
    private PrivilegeListViewAdapter listViewAdapter;

    @Override
    public void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.ac_monthly_privilege);
        setSupportActionBar(binding.appToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void initView() {
        // The adapter must be attached here, before initData calls setData on it.
        listViewAdapter = new PrivilegeListViewAdapter(this);
        binding.acMonthlyPrivilegeListView.setAdapter(listViewAdapter);
    }

    @Override
    public void initData() {
        urlList = MontlyPrivileteHandle.getMessList();
        listViewAdapter.setData(urlList);

    }

    @Override
    public void initListener() {

    }

    /**
     * 包月VIP特权列表
     */
    class PrivilegeListViewAdapter extends BaseAdapter {

        private List<MonthlyVipUrlBean> data;
        private ItemMonthlyPrivilegeListviewBinding itemBinding;
        private Context context;
        private LayoutInflater inflater;

        public PrivilegeListViewAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the given list by reference and refreshes the view.
         */
        public void setData(List<MonthlyVipUrlBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their binding in the tag, so inflation happens only for new rows.
            if (convertView == null) {
                itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_monthly_privilege_listview, parent, false);
                convertView = itemBinding.getRoot();
                convertView.setTag(itemBinding);
            } else {
                itemBinding = (ItemMonthlyPrivilegeListviewBinding) convertView.getTag();
            }
            MonthlyVipUrlBean bean =  data.get(position);
            // getImg is treated as a drawable resource id and set directly, while the remaining
            // fields come through the bean binding.
            itemBinding.itemMonthlyPrivilegeImg.setImageResource(bean.getImg());
            itemBinding.setBean(bean);
            return convertView;
        }
    }



}
