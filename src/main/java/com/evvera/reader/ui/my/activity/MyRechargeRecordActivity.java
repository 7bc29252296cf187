/*
 * Shows the user's recharge records as a paged list that grows on pull-up. initView binds the
 * layout and attaches an empty adapter. initData requests the page currently set in pagerRequest;
 * a non-empty reply is appended to rechargeRecordBeanList, which is then handed to the adapter.
 * The load-more handler in initListener advances pagerRequest to the page after currentPage and
 * calls initData again, until the server's pageCount is reached. getView chooses each row's icon
 * from the record's channel code and fills the texts with empty strings where fields are null.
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
import com.evvera.reader.beans.book.MyRechargeRecordBean;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.databinding.AcMyRechargeRecordBinding;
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

public class MyRechargeRecordActivity extends BaseActivity {
    private AcMyRechargeRecordBinding binding;
    private TextView title;
    /**
     * Collects every page received so far. The adapter keeps this same reference after setData, so
     * the list and the rows stay in step.
     */
    private List<MyRechargeRecordBean> rechargeRecordBeanList = new ArrayList<>();
    private ListViewAdapter listViewAdapter;
    /**
     * Both start at 1, so loadMore sends nothing until a reply sets them from the server's values.
     */
    private int currentPage = 1;
    private int pageCount = 1;
    private PagerRequest pagerRequest = new PagerRequest();

    @Override
    public int getLayoutId() {
        return R.layout.ac_my_recharge_record;
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.ac_my_recharge_record);
        mToolbar = findViewById(R.id.app_toolbar);
        title = findViewById(R.id.app_toolbar_title);
        super.initToolbar();
        title.setText("充值记录");
        listViewAdapter = new ListViewAdapter();
        binding.amrListView.setAdapter(listViewAdapter);
    }

    @Override
    public void initData() {
        // Each call sends the shared pagerRequest as it currently stands, so the page requested is
        // whatever loadMore last set, or the request's initial value on the first call.
        RetrofitClient.getInstance(this).get("user.rechargeList:v2", pagerRequest, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return MyRechargeRecordActivity.this;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    // Reading the body can throw IOException; that case is only printed, and the
                    // list is left as it was.
                    BaseResponse<PagerBaseResponse<MyRechargeRecordBean>> consumeRecords = GsonUtils.fromJsonPager(responseBody.string(), MyRechargeRecordBean.class);
                    PagerBaseResponse<MyRechargeRecordBean> pagerBaseResponse = consumeRecords.getData();
                    // A missing page, a missing list or zero items shows the empty layout and
                    // leaves the list, currentPage and pageCount untouched.
                    if(pagerBaseResponse == null || pagerBaseResponse.getList() == null || pagerBaseResponse.getList().size() == 0){
                        binding.amrEmptyLy.setVisibility(View.VISIBLE);
                    } else {
                        binding.amrListView.setVisibility(View.VISIBLE);
                        pageCount = pagerBaseResponse.getPageCount();
                        // The server's pageNo, not the number that was requested, becomes
                        // currentPage, and the next loadMore asks for that page plus one.
                        currentPage = pagerBaseResponse.getPageNo();
                        rechargeRecordBeanList.addAll(pagerBaseResponse.getList());
                        listViewAdapter.setData(rechargeRecordBeanList);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                // Hides the loading view and sets the list view's load state to false when a
                // request ends; onError also calls this before handing the error to MyObserver.
                binding.amcrLoading.setVisibility(View.GONE);
                binding.amrListView.setLoadState(false);
            }

            @Override
            public void onError(@NonNull Throwable e) {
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
                // The page after currentPage is requested. onNext then replaces currentPage with the
                // server's pageNo.
                if(currentPage < pageCount) {
                    // For example, with currentPage 1 and pageCount 2, page 2 is requested. Once
                    // the reply reports pageNo 2, the next pull finds 2 < 2 false and takes the
                    // else branch.
                    pagerRequest.setPageNo(currentPage + 1);
                    initData();
                } else {
                    // No page remains, so no request is sent and the list view is told that all
                    // records are loaded.
                    binding.amrListView.allLoaded();
                }
            }
        });
    }

    private class ListViewAdapter extends BaseAdapter {
        private List<MyRechargeRecordBean> data;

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
            // A row's id is the hash of its serial number.
            return data.get(i).getSerialNumber().hashCode();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyHolder myHolder;
            if(view == null) {
                myHolder = new MyHolder();
                // A row and its holder are built only when no recycled view is offered; a recycled
                // view returns its holder from the tag.
                view = LayoutInflater.from(MyRechargeRecordActivity.this).inflate(R.layout.ac_my_recharge_record_list_item, null);
                myHolder.payIcon = view.findViewById(R.id.amr_list_item_icon);
                myHolder.payType = view.findViewById(R.id.amr_list_item_pay_type);
                myHolder.amount = view.findViewById(R.id.amr_list_item_amount);
                myHolder.createTime = view.findViewById(R.id.amr_list_item_date);
                myHolder.status = view.findViewById(R.id.amr_list_item_status);
                view.setTag(myHolder);
            } else {
                myHolder = (MyHolder) view.getTag();
            }

            MyRechargeRecordBean rechargeRecordBean = data.get(i);
            if(rechargeRecordBean != null) {
                // The channel code picks the icon. Codes 1, 2, 3 and 8 each have their own icon, 4
                // and 5 share one, and 6 and 7 share another. Code 0 and every unlisted code fall
                // back to the unknown icon; for example, code 9 reaches the default branch.
                switch (rechargeRecordBean.getChannel()) {
                    case 0:
                        myHolder.payIcon.setBackgroundResource(R.mipmap.icon_pay_unknown);
                        break;
                    case 6:
                    case 7:
                        myHolder.payIcon.setBackgroundResource(R.mipmap.icon_pay_flowers);
                        break;
                    case 5:
                    case 4:
                        myHolder.payIcon.setBackgroundResource(R.mipmap.icon_pay_rechargeablecard);
                        break;
                    case 3:
                        myHolder.payIcon.setBackgroundResource(R.mipmap.icon_vip_surprise);
                        break;
                    case 2:
                        myHolder.payIcon.setBackgroundResource(R.mipmap.icon_pay_wx);
                        break;
                    case 1:
                        myHolder.payIcon.setBackgroundResource(R.mipmap.icon_pay_aliy);
                        break;
                    case 8:
                        myHolder.payIcon.setBackgroundResource(R.mipmap.icon_pay_change);
                        break;
                    default:
                        myHolder.payIcon.setBackgroundResource(R.mipmap.icon_pay_unknown);
                        break;
                }
                // A null title, status or remark is shown as an empty string. The amount view is
                // filled from the remark field, and the date is set unchanged.
                myHolder.payType.setText(rechargeRecordBean.getTitle() == null ? "" : rechargeRecordBean.getTitle());
                myHolder.status.setText(rechargeRecordBean.getStatus() == null ? "" : rechargeRecordBean.getStatus());
                myHolder.amount.setText(rechargeRecordBean.getRemark() == null ? "" : rechargeRecordBean.getRemark());
                myHolder.createTime.setText(rechargeRecordBean.getCreateDate());
            }

            return view;
        }

        public List<MyRechargeRecordBean> getData() {
            return data;
        }

        public void setData(List<MyRechargeRecordBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        private class MyHolder {
            /**
             * A TextView whose background is set to the channel icon in getView.
             */
            TextView payIcon;
            TextView payType;
            TextView amount;
            TextView status;
            TextView createTime;
        }
    }
}
