/*
 * Shows the user's consumption records as a paged list that grows each time the user pulls up.
 * initView binds the layout and attaches an empty adapter. initData requests the page currently
 * set in pagerRequest; a non-empty reply is appended to records, and that same list is handed to
 * the adapter. initListener's load-more handler moves pagerRequest one page past currentPage and
 * calls initData again, until currentPage reaches pageCount.
 */
package com.evvera.reader.ui.my.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.MyConsumeRecordBean;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.databinding.AcMyConsumeRecordBinding;
import com.evvera.reader.http.requests.PagerRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.ui.common.view.PullUpLoadMoreListView;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class MyConsumeRecordActivity extends BaseActivity {
    private AcMyConsumeRecordBinding binding;
    /**
     * Collects every page received so far. After setData the adapter holds this same reference, so
     * changing the list changes what the rows show.
     */
    private List<MyConsumeRecordBean> records = new ArrayList<>();
    private ListViewAdapter listViewAdapter;
    private TextView title;
    /**
     * Both start at 1, so the load-more check 1 < 1 fails until a reply sets them from the
     * server's pageNo and pageCount.
     */
    private int currentPage = 1;
    private int pageCount = 1;
    /**
     * One request object is reused for every call, and only loadMore changes its pageNo before
     * initData runs again.
     */
    private PagerRequest pagerRequest = new PagerRequest();

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.ac_my_consume_record);
        mToolbar = findViewById(R.id.app_toolbar);
        title = findViewById(R.id.app_toolbar_title);
        super.initToolbar();
        title.setText("购买记录");
        // initData calls setData on this adapter and writes to binding, so initView must have run
        // before it.
        listViewAdapter = new ListViewAdapter();
        binding.amcrListView.setAdapter(listViewAdapter);

    }

    @Override
    public void initData() {
        RetrofitClient.getInstance(this).get("user.expendList", pagerRequest, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return MyConsumeRecordActivity.this;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    // The body is read as a string, which can throw IOException, and is parsed
                    // into a response wrapping one page of records. A parse that throws is only
                    // printed, and the list is left as it was.
                    BaseResponse<PagerBaseResponse<MyConsumeRecordBean>> consumeRecords = GsonUtils.fromJsonPager(responseBody.string(), MyConsumeRecordBean.class);
                    PagerBaseResponse<MyConsumeRecordBean> pagerBaseResponse = consumeRecords.getData();
                    // A missing page, a missing list or zero items only reveals the empty layout;
                    // records, currentPage and pageCount keep their values.
                    if(pagerBaseResponse == null || pagerBaseResponse.getList() == null || pagerBaseResponse.getList().size() == 0){
                        binding.amcrEmptyLy.setVisibility(View.VISIBLE);
                    } else {
                        binding.amcrListView.setVisibility(View.VISIBLE);
                        pageCount = pagerBaseResponse.getPageCount();
                        currentPage = pagerBaseResponse.getPageNo();
                        records.addAll(pagerBaseResponse.getList());
                        // The whole growing list is passed again, and the adapter's notify redraws
                        // every row, including the newly appended page.
                        listViewAdapter.setData(records);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onComplete() {
                // Hides the loading view and sets the list view's load state back to false when a
                // request ends.
                binding.amcrLoading.setVisibility(View.GONE);
                binding.amcrListView.setLoadState(false);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed request gets the same cleanup as a finished one, and the error then
                // goes on to MyObserver's own handling.
                onComplete();
                super.onError(e);
            }
        });
    }

    @Override
    public void initListener() {
        binding.amcrListView.setOnLoadMoreListener(new PullUpLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page after currentPage is requested. onNext then replaces currentPage with the
                // pageNo the server returns.
                if(currentPage < pageCount) {
                    // With pageCount 3, pulls request page 2 and then page 3. Once the server
                    // reports pageNo 3, the check 3 < 3 fails and the else branch runs.
                    pagerRequest.setPageNo(currentPage + 1);
                    initData();
                } else {
                    // No page remains, so no request is sent; the load state is cleared and the
                    // list view is marked as fully loaded.
                    binding.amcrListView.setLoadState(false);
                    binding.amcrListView.allLoaded();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_my_consume_record;
    }

    private class ListViewAdapter extends BaseAdapter {
        private List<MyConsumeRecordBean> data;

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
            // A row's id is the hash of its serial number, so two records with equal serial
            // numbers get equal ids.
            return data.get(i).getSerialNumber().hashCode();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyHolder myHolder;
            if(view == null) {
                myHolder = new MyHolder();
                // A row and its holder are built only when no recycled view is passed in; a
                // recycled view reuses the TextViews stored in its tag.
                view = LayoutInflater.from(MyConsumeRecordActivity.this).inflate(R.layout.ac_my_consume_record_list_item, null);
                myHolder.title = view.findViewById(R.id.amcr_list_item_title);
                myHolder.chapter = view.findViewById(R.id.amcr_list_item_chapter);
                myHolder.amount = view.findViewById(R.id.amcr_list_item_amount);
                myHolder.createTime = view.findViewById(R.id.amcr_list_item_date);
                view.setTag(myHolder);
            } else {
                myHolder = (MyHolder) view.getTag();
            }

            MyConsumeRecordBean consumeRecordBean = data.get(i);
            if(consumeRecordBean != null) {
                // A null title is shown as an empty string, and the amount is shown with a fixed
                // text suffix appended.
                myHolder.title.setText(consumeRecordBean.getTitle() == null ? "" : consumeRecordBean.getTitle());
                myHolder.chapter.setText(consumeRecordBean.getChaptertitle());
                myHolder.amount.setText(consumeRecordBean.getAmount() + "春卷");
                myHolder.createTime.setText(consumeRecordBean.getCreateDate());
            }

            return view;
        }

        public List<MyConsumeRecordBean> getData() {
            return data;
        }

        public void setData(List<MyConsumeRecordBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        private class MyHolder {
            TextView title;
            TextView chapter;
            TextView amount;
            TextView createTime;
        }
    }
}
