/*
 * Lists the books stored with auto-buy settings and lets the user toggle each one. initView gets
 * the service from ServiceFactory before inflating the layout. initData then loads every record
 * with queryAll, hides the loading view, and shows either the empty layout or the list. The inner
 * adapter binds each model's title and auto-buy flag to a row. Each checkbox change is written
 * straight back through bookAutoBuyService.updateStatus using the model id.
 */
package com.evvera.reader.ui.activities;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.dbmodel.BookAutoBuyModel;
import com.evvera.reader.databinding.AcMySettingAutoBuyBinding;
import com.evvera.reader.http.services.BookAutoBuyService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.BookAutoBuyServiceImpl;
import com.evvera.reader.ui.base.BaseActivity;

import java.util.List;

public class MySettingAutoBuyActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private AcMySettingAutoBuyBinding binding;
    private ListAdapter listAdapter;
    private BookAutoBuyService bookAutoBuyService;

    @Override
    public void initView() {
        // The service has to exist before initData calls queryAll, so it is created at the very
        // start of initView.
        initService();
        binding = DataBindingUtil.setContentView(this, R.layout.ac_my_setting_auto_buy);
        mToolbar = (Toolbar) findViewById(R.id.app_toolbar);
        title = (TextView) findViewById(R.id.app_toolbar_title);
        super.initToolbar();
        title.setText("自动购买设置");

        listAdapter = new ListAdapter();
        binding.amsabListView.setAdapter(listAdapter);
    }

    public void initService() {
        bookAutoBuyService = ServiceFactory.getInstance(BookAutoBuyServiceImpl.class);
    }

    @Override
    public void initData() {
        // The result is used directly with no callback, so queryAll runs synchronously on this
        // thread.
        List<BookAutoBuyModel> list = bookAutoBuyService.queryAll();
        binding.amcrLoading.setVisibility(View.GONE);
        // A null result and an empty list both lead to the empty view; the list view is made
        // visible only when there is at least one record.
        if (list == null || list.size() == 0) {
            binding.amsabEmptyLy.setVisibility(View.VISIBLE);
        } else {
            listAdapter.setData(list);
            binding.amsabListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        binding.amsabBtnGtoBook.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_my_setting_auto_buy;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amsabBtnGtoBook://去书城
                break;
        }
    }

    /**
     * Holds the list by reference; setData replaces it and notifies the ListView to redraw.
     * getCount reports 0 while data is null, so the adapter can be attached in initView before any
     * data arrives.
     */
    private class ListAdapter extends BaseAdapter {

        private List<BookAutoBuyModel> data;

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is the model's id, the same value later passed to updateStatus.
            return data.get(i).getId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyHolder holder;
            // A new row is inflated and its children cached in a MyHolder tag only when the
            // ListView offers no recycled view; otherwise the cached holder is reused.
            if (view == null) {
                holder = new MyHolder();
                // Inflated with a null parent, so layout params on the item layout's root are not
                // applied.
                view = LayoutInflater.from(MySettingAutoBuyActivity.this).inflate(R.layout.ac_my_setting_auto_buy_list_item, null);
                holder.title = view.findViewById(R.id.amsab_list_item_title);
                holder.autoBuy = view.findViewById(R.id.amsab_list_item_autoBuy);
                view.setTag(holder);
            } else {
                holder = (MyHolder) view.getTag();
            }
            final BookAutoBuyModel model = data.get(i);
            if (model != null) {
                // 复用的 View 仍挂着上一项的监听，先移除再设置选中状态
                holder.autoBuy.setOnCheckedChangeListener(null);
                holder.autoBuy.setChecked(model.getAutoBuy());
                holder.title.setText(model.getBookTitle());
                // A fresh listener is attached on each bind; the final model it captures ties a
                // toggle to this position's record only.
                holder.autoBuy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        bookAutoBuyService.updateStatus(model.getId(), isChecked);
                    }
                });
            }

            return view;
        }

        public List<BookAutoBuyModel> getData() {
            return data;
        }

        public void setData(List<BookAutoBuyModel> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Caches a row's title and checkbox so recycled rows skip findViewById.
         */
        class MyHolder {
            TextView title;
            CheckBox autoBuy;
        }
    }
}
