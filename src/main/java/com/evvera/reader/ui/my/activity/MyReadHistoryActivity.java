/*
 * Lists the books the user has read, with the entries loaded through ReadHistoryService.queryAll
 * instead of a paged request. initView binds the layout and creates the adapter, and initData
 * shows either the entries or the empty layout. initListener wires two actions. The toolbar button
 * deletes every entry and switches to the empty layout. A row tap opens the book's detail screen
 * and logs the click. readHistoryModels and the adapter share one list reference, and the clear
 * action depends on that.
 */
package com.evvera.reader.ui.my.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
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
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.utils.DateUtils;
import com.evvera.reader.utils.ImageLoader;

import java.util.Date;
import java.util.List;

public class MyReadHistoryActivity extends BaseActivity implements View.OnClickListener {
    private AcMyReadHistoryBinding bindding;
    private TextView title;
    private TextView clearAll;
    private ListViewAdapter listViewAdapter;
    /**
     * Holds the list returned by queryAll. After setData the adapter keeps the same reference,
     * which onClick relies on when it clears this list.
     */
    private List<ReadHistoryModel> readHistoryModels;
    private ReadHistoryService readHistoryService;

    @Override
    public void initView() {
        // The service must be obtained before initData, which calls queryAll on it.
        readHistoryService = ServiceFactory.getInstance(ReadHistoryServiceImpl.class);
        bindding = DataBindingUtil.setContentView(this, R.layout.ac_my_read_history);
        mToolbar = findViewById(R.id.app_toolbar);
        title = findViewById(R.id.app_toolbar_title);
        clearAll = findViewById(R.id.app_toolbar_btn);
        super.initToolbar();
        title.setText("浏览历史");
        clearAll.setText("清空");
        listViewAdapter = new ListViewAdapter();
        bindding.amrhLisView.setAdapter(listViewAdapter);
    }

    @Override
    public void initData() {
        readHistoryModels = readHistoryService.queryAll();
        // A null result and an empty result are handled alike: the empty layout shows and the list
        // view hides.
        if(readHistoryModels == null || readHistoryModels.size() == 0) {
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                Intent bookDetail = new Intent(MyReadHistoryActivity.this, BookDetailActivity.class);
                BookInfoBean bookInfoBean = new BookInfoBean();
                // The long id passed in is getItemId's value, the history model's getId(). It is
                // used as the book's cbid for the detail screen and again for the click log.
                bookInfoBean.setCbid(id);
                bookDetail.putExtra("BOOK_INFO", bookInfoBean);
                startActivity(bookDetail);
                // The click is logged with the READ_HISTORY field after the detail activity has
                // been started.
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
        switch (v.getId()) {
            case R.id.app_toolbar_btn:
                // Entries are deleted through the service first. The local list is then emptied in
                // place, so the adapter, which holds that same list, counts zero rows once setData
                // notifies it.
                readHistoryService.deleteAll();
                if (readHistoryModels != null) {
                    readHistoryModels.clear();
                }
                // When readHistoryModels is null, setData(null) still works, because getCount
                // returns 0 for null data.
                listViewAdapter.setData(readHistoryModels);
                bindding.amrhEmptyLy.setVisibility(View.VISIBLE);
                bindding.amrhLisView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private class ListViewAdapter extends BaseAdapter {
        private List<ReadHistoryModel> data;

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
            // Row ids are the model ids; the item click listener receives them as its id argument
            // and treats them as book ids.
            return data.get(i).getId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyHolder holder;
            if(view == null) {
                holder = new MyHolder();
                // A new row and holder are built only when the ListView offers no recycled view;
                // otherwise the holder comes back from the view's tag.
                view = LayoutInflater.from(MyReadHistoryActivity.this).inflate(R.layout.ac_my_read_history_list_item, null);
                holder.coverImage = view.findViewById(R.id.amrh_list_item_cover);
                holder.title = view.findViewById(R.id.amrh_list_item_title);
                holder.author = view.findViewById(R.id.amrh_list_item_author);
                holder.dateTime = view.findViewById(R.id.amrh_list_item_date);
                view.setTag(holder);
            } else {
                holder = (MyHolder) view.getTag();
            }

            ReadHistoryModel readHistoryModel = data.get(i);
            if(readHistoryModel != null) {
                // The cover load is requested on every bind, so a recycled row is given the
                // current entry's cover URL.
                ImageLoader.loadImg(MyReadHistoryActivity.this, readHistoryModel.getCoverUrl(), holder.coverImage);
                holder.title.setText(readHistoryModel.getTitle());
                holder.author.setText(readHistoryModel.getAuthorName());
                String addTime = "";
                // A null read time shows an empty date. Otherwise the millisecond value is
                // formatted as year-month-day followed by hour:minute in 24-hour form.
                if(readHistoryModel.getLatelyReadTime() != null) {
                    addTime = DateUtils.date2String(new Date(readHistoryModel.getLatelyReadTime()), "yyyy-MM-dd HH:mm");
                }
                holder.dateTime.setText(addTime);
            }

            return view;
        }

        public List<ReadHistoryModel> getData() {
            return data;
        }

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
