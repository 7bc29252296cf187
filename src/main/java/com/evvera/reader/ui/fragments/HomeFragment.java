/*
 * Shows a grid of home feed items fetched from the "home.feature" endpoint for one column and the
 * customer's gender, and opens the URL behind whichever item is tapped. The lazy first load and a
 * swipe refresh both call lazyLoadData. That method parses the response, turns the features into
 * HomeBeans, and replaces both the adapter's data and homeBeanList. onItemClick looks up the
 * tapped position in homeBeanList, so it relies on that list matching what the adapter shows.
 * setType can be called any time before a load, but setFieldEnum must come before initView, which
 * passes the current value to the URL service once.
 */
package com.evvera.reader.ui.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.beans.store.FeatureBean;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.databinding.FgHomeLayoutBinding;
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.HomeRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.http.services.CustomerService;
import com.evvera.reader.http.services.FeatureUrlService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerServiceImpl;
import com.evvera.reader.http.services.imple.FeatureUrlServiceImp;
import com.evvera.reader.ui.adapters.fragment.HomeRecycleAdapter;
import com.evvera.reader.ui.base.BaseBindingLazyFragment;
import com.evvera.reader.ui.common.HomeDataHelper;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * class：首页
 */
public class HomeFragment extends BaseBindingLazyFragment implements SwipeRefreshLayout.OnRefreshListener, HomeRecycleAdapter.OnItemClickListener {
    /**
     * Column id sent with every feed request; it is read again on each load, so changing it
     * affects the next refresh.
     */
    private int type;
    private FgHomeLayoutBinding binding;
    private CustomerService customerService;
    private FeatureUrlService urlService;
    private HomeRecycleAdapter recycleAdapter;
    private FieldEnum fieldEnum;
    /**
     * The list last handed to the adapter; it stays null until the first response with code 200,
     * so item taps do nothing until then.
     */
    private List<HomeBean> homeBeanList;

    //第一次执行数据加载
    private boolean fistRun = true;

    @Override
    public void initView() {
        // initView depends on binding already being assigned by initBindingLayout; the service and
        // adapter created here are used by every later load and click.
        customerService = ServiceFactory.getInstance(CustomerServiceImpl.class);
        urlService = new FeatureUrlServiceImp(getActivity());
        // Passes fieldEnum as it is at this moment; a later setFieldEnum call does not reach
        // urlService through this line.
        urlService.setFieldEnum(fieldEnum);
        // A vertical grid six spans wide; how many spans each item takes is not set here.
        binding.fgHomeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6, OrientationHelper.VERTICAL, false));
        recycleAdapter = new HomeRecycleAdapter(getContext());
        binding.fgHomeRecyclerView.setAdapter(recycleAdapter);
        recycleAdapter.setListener(this);
        binding.fgHomeSwipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public View initBindingLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_home_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void lazyLoadData() {
        // Only the first load turns the spinner on by hand; later loads come from a pull, where
        // SwipeRefreshLayout already shows it.
        if (fistRun) {
            binding.fgHomeSwipeLayout.setRefreshing(true);
            fistRun = false;
        }
        HomeRequest homeRequest = new HomeRequest();
        homeRequest.setColumnId(type);
        homeRequest.setGender(customerService.getGender());
        RetrofitClient.getInstance(getContext())
                .get("home.feature", homeRequest, new MyObserver<ResponseBody>() {
                    @Override
                    public Context getCxt() {
                        return null;
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            BaseResponse<PagerBaseResponse<FeatureBean>> baseResponse = GsonUtils.fromJsonPager(responseBody.string(), FeatureBean.class);
                            // Any code other than 200 leaves the current list and adapter
                            // untouched.
                            if (baseResponse.getCode() == 200) {
                                //加载数据的时候由 于每个item的类型不一样  需要进行数据转换
                                homeBeanList = HomeDataHelper.FeatureBean2HomeData(baseResponse.getData().getDatas());
                                //更新数据 直接替换  不刷新
                                recycleAdapter.setData(homeBeanList);
                            }
                        } catch (IOException e) {
                            // A failure reading the body is only printed; the spinner is still
                            // cleared by onComplete or onError.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Clears the spinner after a normal finish, including when the response
                        // code was not 200.
                        binding.fgHomeSwipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        binding.fgHomeSwipeLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        lazyLoadData();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public FieldEnum getFieldEnum() {
        return fieldEnum;
    }

    public void setFieldEnum(FieldEnum fieldEnum) {
        this.fieldEnum = fieldEnum;
    }

    @Override
    public void onItemClick(View v, int position) {
        // A tap before any data has arrived, or on a null entry, does nothing.
        if (homeBeanList != null) {
            HomeBean homeBean = homeBeanList.get(position);
            if (homeBean != null) {
                // FOOTER and TYPE5 items pass a title along with the URL; every other type opens
                // its item URL with no title.
                switch (homeBean.getItemType()) {
                    case FOOTER:
                        startActivityByUrl(homeBean.getFooterUrl(), homeBean.getTitle());
                        break;
                    case TYPE5:
                        //品牌 点击获取title
                        startActivityByUrl(homeBean.getItemCurl(), homeBean.getItemTitle());
                        break;
                    default:
                        startActivityByUrl(homeBean.getItemCurl(), null);
                        break;
                }
            }
        }
    }

    private void startActivityByUrl(String url, String activityTitle) {
        // An empty URL is dropped. With url "a" and title "Books" the service receives
        // "a###Books"; an empty title leaves the URL unchanged.
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(activityTitle)) {
                url = url + "###" + activityTitle;
            }
            urlService.onUrlClick(url);
        }
    }

}
