/*
 * Shows the list of monthly-subscription privileges. initLayout sets the content view through data
 * binding and makes the toolbar the action bar. initView attaches the nested adapter to the list
 * view, and initData fills that adapter from MontlyPrivileteHandle.getMessList. initData depends
 * on initView having created listViewAdapter first, or setData would be called on null. The
 * adapter turns each MonthlyVipUrlBean into one inflated row and reuses each row's binding through
 * the view tag.
 */
package com.evvera.reader.ui.bookstack.monthly.activity;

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
import com.evvera.reader.ui.bookstack.monthly.data.MontlyPrivileteHandle;
import com.evvera.reader.ui.common.activity.BaseBindingActivity;

import java.util.ArrayList;
import java.util.List;

public class MonthlyPrivilegeActivity extends BaseBindingActivity {
    private AcMonthlyPrivilegeBinding binding;
    private PrivilegeListViewAdapter listViewAdapter;
    private ArrayList<MonthlyVipUrlBean> urlList;

    @Override
    public void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.ac_monthly_privilege);
        setSupportActionBar(binding.appToolbar);
        // The toolbar's layout supplies its own content, so the default title text is switched
        // off. getSupportActionBar returns the toolbar that was installed just above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void initView() {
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

    class PrivilegeListViewAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<MonthlyVipUrlBean> data;
        /**
         * Holds only the binding of the row most recently built or reused, because getView
         * reassigns it on every call; it is not per-row state.
         */
        private ItemMonthlyPrivilegeListviewBinding itemBinding;

        public PrivilegeListViewAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<MonthlyVipUrlBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before setData has run, data is null and the list shows no rows instead of throwing.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; no listener is attached in initListener, so the id is
            // not used for navigation here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when the list has no recycled view. Its binding is stored
            // as the tag so that later reuse can skip inflation and view lookups.
            if (convertView == null) {
                itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_monthly_privilege_listview, parent, false);
                convertView = itemBinding.getRoot();
                convertView.setTag(itemBinding);
            } else {
                itemBinding = (ItemMonthlyPrivilegeListviewBinding) convertView.getTag();
            }
            MonthlyVipUrlBean bean = data.get(position);
            // The icon is a drawable resource id from the bean, so it is set directly instead of
            // being loaded from a URL. setBean then binds the remaining fields through the
            // layout's expressions.
            itemBinding.itemMonthlyPrivilegeImg.setImageResource(bean.getImg());
            itemBinding.setBean(bean);
            return convertView;
        }
    }
}
