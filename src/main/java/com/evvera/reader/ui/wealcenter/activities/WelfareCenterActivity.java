/*
 * Shows the welfare center as a vertical RecyclerView, with the sign-in strip in its header and
 * welfare tasks as rows. initView must run before initData, since initData fills the adapter that
 * initView creates. Rows are built locally. The header list comes from a network request whose
 * JSON body is parsed and pushed into the adapter. A tap on a row's button reaches onItemClicked,
 * which shows the sign-in success dialog.
 */
package com.evvera.reader.ui.wealcenter.activities;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.weal.WealCenterItemBean;
import com.evvera.reader.beans.weal.WelfareCenterSignItemBean;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.databinding.AcWealCenterLayoutBinding;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.ui.common.activity.BaseBindingActivity;
import com.evvera.reader.ui.wealcenter.Adapters.WealCenterItemDecoration;
import com.evvera.reader.ui.wealcenter.Adapters.WealCenterRecyclerAdapter;
import com.evvera.reader.ui.wealcenter.Adapters.holders.WelfareCenterItemHolder;
import com.evvera.reader.ui.wealcenter.dialogs.SignedSuccessDialog;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class WelfareCenterActivity extends BaseBindingActivity implements WelfareCenterItemHolder.OnWealCenterItemClickListener {
    private TextView mToolbarTitle;
    private WealCenterRecyclerAdapter mAdapter;
    private List<WealCenterItemBean> listData;
    /**
     * Null until a response with data arrives, and replaced as a whole by each later response.
     */
    private List<WelfareCenterSignItemBean> checkListData;
    private SignedSuccessDialog successDialog;
    private AcWealCenterLayoutBinding binding;

    @Override
    public void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.ac_weal_center_layout);
    }

    @Override
    public void initView() {
        // mToolbar is a field of the base class and is set here before initToolbar runs.
        mToolbar = (Toolbar) findViewById(R.id.app_toolbar);
        mToolbarTitle = (TextView) findViewById(R.id.app_toolbar_title);
        mToolbarTitle.setText(resources.getString(R.string.ac_weal_center_title));
        findViewById(R.id.app_toolbar_btn).setVisibility(View.GONE);
        initToolbar();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.addItemDecoration(new WealCenterItemDecoration(this));
        mAdapter = new WealCenterRecyclerAdapter(this);
        // The activity registers itself so that row button taps reach onItemClicked.
        mAdapter.setItemListener(this);
        binding.recyclerView.setAdapter(mAdapter);
        // Created once and reused for every row tap.
        successDialog = new SignedSuccessDialog(this);
    }

    public void getCheckListData() {

        // Requests the sign-in list with no parameters. The result comes back through the
        // observer's onNext.
        RetrofitClient.getInstance(this).get("welfare.checkInList", null, new MyObserver<ResponseBody>() {

            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        // string() reads the whole body and can be called only once. If it throws
                        // IOException, the error is logged and the header keeps its previous
                        // contents.
                        String strData = responseBody.string();
                        // Parses a response wrapper whose data field is a list of sign-in beans.
                        BaseResponse<List<WelfareCenterSignItemBean>> listBaseResponse = GsonUtils.fromJsonList(strData, WelfareCenterSignItemBean.class);
                        if (listBaseResponse != null) {
                            checkListData = listBaseResponse.getData();
                        }

                        // This checks the field rather than the parsed response, so when parsing
                        // yields null, a list stored by an earlier response is handed to the
                        // adapter again.
                        if (checkListData != null) {
                            mAdapter.setHeadData(checkListData);
                        }

                    } catch (IOException e) {
                        AntLog.e(TAG, e.getMessage());
                    }
                }
            }

            @Override
            public void onComplete() {

            }

        });
    }


    @Override
    public void initData() {
        listData = new ArrayList<>();

        // Builds ten rows with ids 1 to 10, the same texts and status 1. i + 1L makes each id a
        // long, so i = 0 gives id 1.
        for (int i = 0; i < 10; i++) {
            WealCenterItemBean bean = new WealCenterItemBean();
            bean.setId(i + 1L);
            bean.setTitle("每日签到");
            bean.setPrice("+10春卷");
            bean.setIntro("每日签到，春卷礼包领不停");
            bean.setStatus(1);
            listData.add(bean);
        }

        mAdapter.setData(listData);
        // The header request starts after the rows are set and completes asynchronously, so the
        // rows can show before the sign-in strip is filled.
        getCheckListData();
    }

    @Override
    public void initListener() {

    }


    @Override
    public void onItemClicked(View item, WealCenterItemBean bean) {
        // The bean only appears in this log line. Every row tap shows the same dialog, whichever
        // row was tapped.
        AntLog.i(TAG, "bean==" + bean.getId());
        successDialog.toShow(true);
    }
}
