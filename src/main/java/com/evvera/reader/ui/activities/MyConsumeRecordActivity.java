/*
 * Shows consumption records from the user.expendList endpoint as a paged list that grows as the
 * user scrolls. initView builds the layout and attaches one adapter. initData requests the page
 * set in pagerRequest and appends its items to records. The load-more callback in initListener
 * moves pagerRequest to the next page and calls initData again while pages remain. currentPage and
 * pageCount are copied from each non-empty response and drive that choice; the adapter holds the
 * same records list, so each appended page appears once setData notifies it.
 */
package com.evvera.reader.ui.activities;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.MyConsumeRecordBean;
import com.evvera.reader.databinding.AcMyConsumeRecordBinding;
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.PagerRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.ui.base.BaseActivity;
import com.evvera.reader.ui.views.customer.PullUpLoadMoreListView;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class MyConsumeRecordActivity extends BaseActivity {

    private AcMyConsumeRecordBinding binding;
    private TextView title;
    private ListViewAdapter listViewAdapter;
    /**
     * Collects every page received so far; it is never replaced, only appended to, and the adapter
     * is handed this same list.
     */
    private List<MyConsumeRecordBean> records;
    /**
     * Both start at 1, so a load-more event before any response finds no further page; each
     * non-empty response overwrites them with the server's page number and page total.
     */
    private int currentPage;
    private int pageCount;
    /**
     * One request object reused for every page; only its page number changes, set by the load-more
     * listener before initData runs again.
     */
    private PagerRequest pagerRequest;

    public MyConsumeRecordActivity() {
        records = new ArrayList<>();
        currentPage = 1;
        pageCount = 1;
        pagerRequest = new PagerRequest();
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.ac_my_consume_record);
        // The inherited mToolbar field is filled from this layout before the base toolbar setup is
        // called.
        mToolbar = findViewById(R.id.app_toolbar);
        title = findViewById(R.id.app_toolbar_title);
        super.initToolbar();
        title.setText("购买记录");
        listViewAdapter = new ListViewAdapter();
        binding.amcrListView.setAdapter(listViewAdapter);
    }

    @Override
    public void initData() {
        // Requests the page currently set in pagerRequest; this runs on first load and again for
        // each later page, and the callbacks use views from binding, so initView must have run
        // first.
        RetrofitClient.getInstance(this).get("user.expendList", pagerRequest, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return MyConsumeRecordActivity.this;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    // Reads the whole body as a string and parses it into a paged wrapper of
                    // records; reading the body can throw IOException, handled below.
                    BaseResponse<PagerBaseResponse<MyConsumeRecordBean>> p = GsonUtils.fromJsonPager(responseBody.string(), MyConsumeRecordBean.class);
                    PagerBaseResponse<MyConsumeRecordBean> pb = p.getData();
                    // A missing page object, a missing list or zero items counts as empty and
                    // reveals the empty-state layout; the paging fields are left unchanged in that
                    // case.
                    if (null == pb || null == pb.getList() || pb.getList().size() == 0) {
                        binding.amcrEmptyLy.setVisibility(View.VISIBLE);
                    } else {
                        binding.amcrListView.setVisibility(View.VISIBLE);
                        // Example: a response for page 1 of 3 sets currentPage 1 and pageCount 3,
                        // so the next two load-more events fetch pages 2 and 3, and the one after
                        // reports all loaded.
                        pageCount = pb.getPageCount();
                        currentPage = pb.getPageNo();
                        records.addAll(pb.getList());
                        listViewAdapter.setData(records);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The empty-state layout is shown only when nothing has loaded yet, so a
                    // failed later page keeps the rows already on screen.
                    if (records.isEmpty()) {
                        binding.amcrEmptyLy.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Hides the initial loading view and clears the list's loading flag so another
                // load-more can fire.
                binding.amcrLoading.setVisibility(View.GONE);
                binding.amcrListView.setLoadState(false);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // An errored stream does not reach onComplete, so the same cleanup runs here
                // before the inherited error handling.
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
                // Asks for the next page only while the last received page number is below the
                // total; otherwise it clears the loading flag and marks the list fully loaded.
                if (currentPage < pageCount){
                    pagerRequest.setPageNo(currentPage + 1);
                    initData();
                }else {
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
            // Reports zero rows until setData has been called with a list.
            return null == data ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the hash code of each record's serial number.
            return data.get(position).getSerialNumber().hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder myHolder;
            // Inflates a row and caches its four text views in a holder tag only when there is no
            // recycled view; recycled rows reuse the tagged holder.
            if (null == convertView) {
                myHolder = new MyHolder();
                convertView = LayoutInflater.from(MyConsumeRecordActivity.this).inflate(R.layout.ac_my_consume_record_list_item, null);
                myHolder.title = convertView.findViewById(R.id.amcr_list_item_title);
                myHolder.chapter = convertView.findViewById(R.id.amcr_list_item_chapter);
                myHolder.amount = convertView.findViewById(R.id.amcr_list_item_amount);
                myHolder.createTime = convertView.findViewById(R.id.amcr_list_item_date);
                convertView.setTag(myHolder);
            } else {
                myHolder = (MyHolder) convertView.getTag();
            }
            MyConsumeRecordBean consumeRecordBean = data.get(position);
            if (null != consumeRecordBean) {
                // A null title is shown as empty text; the amount below is followed by a fixed
                // unit suffix.
                myHolder.title.setText(null == consumeRecordBean.getTitle() ? "" : consumeRecordBean.getTitle());
                myHolder.chapter.setText(consumeRecordBean.getChaptertitle());
                myHolder.amount.setText(consumeRecordBean.getAmount() + "春卷");
                myHolder.createTime.setText(consumeRecordBean.getCreateDate());
            }
            return convertView;
        }

        public List<MyConsumeRecordBean> getData() {
            return data;
        }

        /**
         * Keeps the given list by reference and tells the list view to redraw; the activity passes
         * its own growing list each time.
         */
        public void setData(List<MyConsumeRecordBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        private class MyHolder{
            TextView title;
            TextView chapter;
            TextView amount;
            TextView createTime;
        }
    }
}
