/*
 * Shows recharge records from the user.rechargeList endpoint as a paged list, extended page by
 * page when the list asks for more. initView builds the toolbar and attaches one adapter. initData
 * requests the page set in pagerRequest and appends its items to rechargeRecordBeanList, the same
 * list the adapter displays. The load-more callback in initListener moves pagerRequest to the next
 * page and calls initData again while currentPage is below pageCount. Each row shows a channel
 * icon, channel text, status, signed amount and creation date.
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
import com.evvera.reader.beans.book.MyRechargeRecordBean;
import com.evvera.reader.databinding.AcMyRechargeRecordBinding;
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

public class MyRechargeRecordActivity extends BaseActivity{

    private AcMyRechargeRecordBinding binding;
    private TextView title;
    private ListViewAdapter listViewAdapter;
    /**
     * Grows by one page per successful response and is never replaced, so the adapter's reference
     * to it stays current.
     */
    private List<MyRechargeRecordBean> rechargeRecordBeanList;
    /**
     * Both start at 1, so a load-more event before any response reports all loaded; non-empty
     * responses overwrite them.
     */
    private int currentPage;
    private int pageCount;
    /**
     * One request object reused for every page; only its page number is changed.
     */
    private PagerRequest pagerRequest;

    public MyRechargeRecordActivity() {
        rechargeRecordBeanList = new ArrayList<>();
        currentPage = 1;
        pageCount = 1;
        pagerRequest = new PagerRequest();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_my_recharge_record;
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.ac_my_recharge_record);
        // The inherited mToolbar field is filled from this layout before the base toolbar setup is
        // called.
        mToolbar = findViewById(R.id.app_toolbar);
        title = findViewById(R.id.app_toolbar_title);
        super.initToolbar();
        title.setText("充值记录");
        listViewAdapter = new ListViewAdapter();
        binding.amrListView.setAdapter(listViewAdapter);
    }

    @Override
    public void initData() {
        // Fetches the page currently set in pagerRequest; this runs on first load and from the
        // load-more listener for later pages.
        RetrofitClient.getInstance(this).get("user.rechargeList", pagerRequest, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return MyRechargeRecordActivity.this;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    // Reading the body as a string can throw IOException; that case is only
                    // logged, leaving visibility and list contents as they were.
                    BaseResponse<PagerBaseResponse<MyRechargeRecordBean>> p = GsonUtils.fromJsonPager(responseBody.string(), MyRechargeRecordBean.class);
                    PagerBaseResponse<MyRechargeRecordBean> pb = p.getData();
                    // A null page, a null list or zero items shows the empty-state layout and
                    // keeps the paging fields unchanged.
                    if (null == pb || null == pb.getList() || pb.getList().size() == 0) {
                        binding.amrEmptyLy.setVisibility(View.VISIBLE);
                    } else {
                        binding.amrListView.setVisibility(View.VISIBLE);
                        // Example: a response for page 2 of 4 sets currentPage 2 and pageCount 4,
                        // so the next load-more requests page 3.
                        pageCount = pb.getPageCount();
                        currentPage = pb.getPageNo();
                        rechargeRecordBeanList.addAll(pb.getList());
                        listViewAdapter.setData(rechargeRecordBeanList);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                // Hides the binding's amcrLoading view and clears the list's loading flag so
                // further load-more events can fire.
                binding.amcrLoading.setVisibility(View.GONE);
                binding.amrListView.setLoadState(false);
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
        binding.amrListView.setOnLoadMoreListener(new PullUpLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Asks for another page only while the last page number is below the total;
                // otherwise tells the list that everything is loaded.
                if (currentPage < pageCount){
                    pagerRequest.setPageNo(currentPage + 1);
                    initData();
                }else{
                    binding.amrListView.allLoaded();
                }
            }
        });
    }

    private class ListViewAdapter extends BaseAdapter {

        private List<MyRechargeRecordBean> data;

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
            // Row ids are the hash code of each record's serial number.
            return data.get(position).getSerialNumber().hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder myHolder;
            // Inflates a row and caches its five views in a holder only when there is no recycled
            // view; recycled rows reuse the tagged holder.
            if (null == convertView) {
                myHolder = new MyHolder();
                convertView = LayoutInflater.from(MyRechargeRecordActivity.this).inflate(R.layout.ac_my_recharge_record_list_item, null);
                myHolder.payIcon = convertView.findViewById(R.id.amr_list_item_icon);
                myHolder.payType = convertView.findViewById(R.id.amr_list_item_pay_type);
                myHolder.amount = convertView.findViewById(R.id.amr_list_item_amount);
                myHolder.createTime = convertView.findViewById(R.id.amr_list_item_date);
                myHolder.status = convertView.findViewById(R.id.amr_list_item_status);
                convertView.setTag(myHolder);
            } else {
                myHolder = (MyHolder) convertView.getTag();
            }
            MyRechargeRecordBean rechargeRecordBean = data.get(position);
            if (null != rechargeRecordBean) {
                // The icon background is chosen by matching the channel against three literal
                // names; a null or unmatched channel leaves the background as it is.
                if (null != rechargeRecordBean.getChannel()) {
                    if (rechargeRecordBean.getChannel().equals("微信")) {
                        myHolder.payIcon.setBackground(resources.getDrawable(R.mipmap.icon_pay_wx));
                    } else if (rechargeRecordBean.getChannel().equals("支付宝")) {
                        myHolder.payIcon.setBackground(resources.getDrawable(R.mipmap.icon_pay_aliy));
                    }else if(rechargeRecordBean.getChannel().equals("系统")){
                        myHolder.payIcon.setBackground(resources.getDrawable(R.mipmap.icon_vip_surprise));
                    }
                }
                // The channel text gets a fixed suffix, and the amount gets a plus sign and the
                // unit suffix, so an amount of 30 is shown as +30 followed by the suffix.
                myHolder.payType.setText(rechargeRecordBean.getChannel() + "充值");
                myHolder.status.setText(rechargeRecordBean.getStatus());
                myHolder.amount.setText("+" + rechargeRecordBean.getAmount() + "春卷");
                myHolder.createTime.setText(rechargeRecordBean.getCreateDate());
            }
            return convertView;
        }

        public List<MyRechargeRecordBean> getData() {
            return data;
        }

        /**
         * Stores the list by reference and notifies the view; the activity passes its growing list
         * after every page.
         */
        public void setData(List<MyRechargeRecordBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        private class MyHolder {
            TextView payIcon;
            TextView payType;
            TextView amount;
            TextView createTime;
            TextView status;
        }
    }
}
