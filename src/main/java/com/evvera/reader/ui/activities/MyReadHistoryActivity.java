/*
 * Lists the books in the reading history returned by the read history service, each row showing
 * cover, title, author and latest read time. The user can clear the whole history or open a book's
 * detail screen. initView gets the service and builds the toolbar and list. initData loads every
 * record once and switches between the list and an empty-state layout, and initListener wires the
 * toolbar button and row taps. readHistoryModels is the same list object the adapter displays, so
 * clearing it and calling setData empties the screen.
 */
package com.evvera.reader.ui.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.beans.dbmodel.ReadHistoryModel;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.databinding.AcMyReadHistoryBinding;
import com.evvera.reader.http.services.ReadHistoryService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.ReadHistoryServiceImpl;
import com.evvera.reader.ui.base.BaseActivity;
import com.evvera.reader.utils.DateUtils;
import com.evvera.reader.utils.ImageLoader;

import java.util.Date;
import java.util.List;

public class MyReadHistoryActivity extends BaseActivity implements View.OnClickListener {
    private AcMyReadHistoryBinding bindding;
    private TextView title;
    private TextView clearAll;
    private ListViewAdapter listViewAdapter;
    private List<ReadHistoryModel> readHistoryModels;
    private ReadHistoryService readHistoryService;

    @Override
    public void initView() {
        // Both initData and the clear action in onClick use this service.
        readHistoryService = ServiceFactory.getInstance(ReadHistoryServiceImpl.class);
        bindding = DataBindingUtil.setContentView(this, R.layout.ac_my_read_history);
        mToolbar = findViewById(R.id.app_toolbar);
        title = findViewById(R.id.app_toolbar_title);
        // The toolbar's extra button is relabeled as the clear-all action and handled in onClick.
        clearAll = findViewById(R.id.app_toolbar_btn);
        super.initToolbar();
        title.setText("浏览历史");
        clearAll.setText("清空");
        listViewAdapter = new ListViewAdapter();
        bindding.amrhLisView.setAdapter(listViewAdapter);
    }

    @Override
    public void initData() {
        // Loads all stored records in one call; there is no paging here.
        readHistoryModels = readHistoryService.queryAll();
        // A null or empty result shows the empty-state layout and hides the list.
        if (null == readHistoryModels || readHistoryModels.size() == 0) {
            bindding.amrhEmptyLy.setVisibility(View.VISIBLE);
            bindding.amrhLisView.setVisibility(View.GONE);
        } else {
            listViewAdapter.setData(readHistoryModels);
            bindding.amrhLisView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        clearAll.setOnClickListener(this);
        bindding.amrhLisView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id passed here comes from the adapter's getItemId, which is the record's
                // getId(), so that value becomes the book's cbid for the detail screen.
                Intent bookDetail = new Intent(MyReadHistoryActivity.this, BookDetailActivity.class);
                BookInfoBean bookInfoBean = new BookInfoBean();
                bookInfoBean.setCbid(id);
                bookDetail.putExtra("BOOK_INFO", bookInfoBean);
                startActivity(bookDetail);
                // Logs the tap against that same id with the read-history source tag.
                customerLogService.writeClickLog(id, FieldEnum.READ_HISTORY);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_my_read_history;
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar button is handled; other ids take no action.
        switch (v.getId()) {
            case R.id.app_toolbar_btn:
                // Deletes the stored records first, then clears the in-memory list the adapter
                // shares and notifies it, and finally swaps to the empty-state layout.
                readHistoryService.deleteAll();
                readHistoryModels.clear();
                listViewAdapter.setData(readHistoryModels);
                bindding.amrhEmptyLy.setVisibility(View.VISIBLE);
                bindding.amrhLisView.setVisibility(View.GONE);
                break;
        }
    }

    private class ListViewAdapter extends BaseAdapter {

        private List<ReadHistoryModel> data;

        @Override
        public int getCount() {
            return null == data ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the record's id, which the row click listener treats as the book id.
            return data.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            // Inflates a row and caches its cover, title, author and date views in a holder only
            // when no recycled view is given.
            if (null == convertView) {
                holder = new MyHolder();
                convertView = LayoutInflater.from(MyReadHistoryActivity.this).inflate(R.layout.ac_my_read_history_list_item, null);
                holder.coverImage = convertView.findViewById(R.id.amrh_list_item_cover);
                holder.title = convertView.findViewById(R.id.amrh_list_item_title);
                holder.author = convertView.findViewById(R.id.amrh_list_item_author);
                holder.dateTime = convertView.findViewById(R.id.amrh_list_item_date);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            ReadHistoryModel readHistoryModel = data.get(position);
            if (null != readHistoryModel){
                // The cover is loaded from the record's URL into the row's image view on every
                // bind, recycled rows included.
                ImageLoader.loadImg(MyReadHistoryActivity.this,readHistoryModel.getCoverUrl(),holder.coverImage);
                holder.title.setText(readHistoryModel.getTitle());
                holder.author.setText(readHistoryModel.getAuthorName());
                String addTime = "";
                // The read time is treated as epoch milliseconds and formatted to the minute; when
                // it is absent the date text is set to empty, so a recycled row drops its old
                // date.
                if (null != readHistoryModel.getLatelyReadTime()){
                    addTime = DateUtils.date2String(new Date(readHistoryModel.getLatelyReadTime()),"yyyy-MM-dd HH:mm");
                }
                holder.dateTime.setText(addTime);
            }
            return convertView;
        }

        public List<ReadHistoryModel> getData() {
            return data;
        }

        /**
         * Keeps the caller's list by reference and tells the list view to redraw.
         */
        public void setData(List<ReadHistoryModel> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        class MyHolder {
            ImageView coverImage;
            TextView title;
            TextView author;
            TextView dateTime;
        }
    }
}
