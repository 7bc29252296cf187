/*
 * Lists the books stored for automatic purchase and lets the user switch each one on or off.
 * initView first obtains the BookAutoBuyService, then sets up the layout and attaches an empty
 * ListAdapter. initData reads all records in one call and shows either the list or the empty-state
 * layout, hiding the loading view in both cases. Each checkbox toggle is written straight back
 * through updateStatus with that book's id, so the service is the state shared between the list
 * and storage.
 */
package com.evvera.reader.ui.my.activity;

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
import com.evvera.reader.ui.common.activity.BaseActivity;

import java.util.List;

public class MySettingAutoBuyActivity extends BaseActivity implements View.OnClickListener {

    private AcMySettingAutoBuyBinding binding;
    private TextView title;
    private ListAdapter listAdapter;
    /**
     * Set by initService; read by initData and by every checkbox listener the adapter creates.
     */
    private BookAutoBuyService bookAutoBuyService;
    @Override
    public void initView() {
        // Must come before initData, which calls queryAll on this service.
        initService();
        binding= DataBindingUtil.setContentView(this,R.layout.ac_my_setting_auto_buy);
        mToolbar= (Toolbar) findViewById(R.id.app_toolbar);
        title= (TextView) findViewById(R.id.app_toolbar_title);
        super.initToolbar();
        title.setText("自动购买设置");
        listAdapter=new ListAdapter();
        binding.amsabListView.setAdapter(listAdapter);
    }

    public void initService(){
        bookAutoBuyService= ServiceFactory.getInstance(BookAutoBuyServiceImpl.class);
    }

    @Override
    public void initData() {
        List<BookAutoBuyModel> list=bookAutoBuyService.queryAll();
        binding.amcrLoading.setVisibility(View.GONE);
        // A null result and an empty list are treated alike: only the empty-state layout is made
        // visible.
        if(list==null || list.size()==0){
            binding.amsabEmptyLy.setVisibility(View.VISIBLE);
        }else{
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
        switch (v.getId()){
            case R.id.amsabBtnGtoBook:
                break;
        }
    }

    /**
     * Row adapter over the list passed to setData; each row keeps a MyHolder as its view tag, so
     * recycled rows skip the findViewById lookups.
     */
    private class ListAdapter extends BaseAdapter{
        private List<BookAutoBuyModel> data;

        @Override
        public int getCount() {
            // Zero while no data has been set, so the list view can be attached in initView before
            // initData supplies rows.
            return data==null?0:data.size();
        }

        @Override
        public Object getItem(int position) {
            // Like getItemId, this reads the list directly and so assumes setData has already been
            // called.
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return data.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder myHolder=null;
            if(convertView==null){
                myHolder=new MyHolder();
                convertView= LayoutInflater.from(MySettingAutoBuyActivity.this).inflate(R.layout.ac_my_setting_auto_buy_list_item,null);
                myHolder.title= (TextView) convertView.findViewById(R.id.amsab_list_item_title);
                myHolder.autoBuy= (CheckBox) convertView.findViewById(R.id.amsab_list_item_autoBuy);
                convertView.setTag(myHolder);
            }else{
                myHolder=(MyHolder)convertView.getTag();
            }
            final BookAutoBuyModel model=data.get(position);
            if (model != null) {
                // a recycled row still carries the previous item's listener
                myHolder.autoBuy.setOnCheckedChangeListener(null);
                // The checked state is applied before the new listener is attached, so binding a
                // row does not itself call updateStatus.
                myHolder.autoBuy.setChecked(model.getAutoBuy());
                myHolder.title.setText(model.getBookTitle());
                // The listener captures this row's model, so a toggle updates the book currently
                // shown in the row, not the one it showed before recycling.
                myHolder.autoBuy.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        bookAutoBuyService.updateStatus(model.getId(),isChecked);
                    }
                });
            }
            return convertView;
        }

        public List<BookAutoBuyModel> getData() {
            return data;
        }

        public void setData(List<BookAutoBuyModel> data) {
            this.data = data;
            // Replacing the list and notifying makes the list view query getCount and getView
            // again for the new data.
            notifyDataSetChanged();
        }

        class MyHolder{
            TextView title;
            CheckBox autoBuy;
        }
    }
}
