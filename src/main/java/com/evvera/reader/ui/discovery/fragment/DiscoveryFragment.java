/*
 * Shows the discovery feed. requestData fetches one page of feature modules from the home.feature
 * endpoint, converts them to HomeBean rows with HomeDataHelper and hands the list to a
 * MultiStyleRecycleAdapter, wrapped in a LuRecyclerViewAdapter on a 6-span grid. Pull to refresh
 * resets the page counter to 1, and the recycler view's load-more callback fetches the next page
 * while pages remain. Item clicks turn a row into a URL passed to FeatureUrlService, and the
 * search and category buttons open their activities. initListener uses the adapter and recycler
 * view built in initView, so initView must run first.
 */
package com.evvera.reader.ui.discovery.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.beans.store.FeatureBean;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.core.interfaces.OnLoadMoreListener;
import com.evvera.reader.core.interfaces.OnScrollToTop;
import com.evvera.reader.core.view.recyclerview.LuRecyclerView;
import com.evvera.reader.core.view.recyclerview.LuRecyclerViewAdapter;
import com.evvera.reader.databinding.FgDiscoveryLayoutBinding;
import com.evvera.reader.http.requests.HomeRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.http.services.CustomerService;
import com.evvera.reader.http.services.FeatureUrlService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerServiceImpl;
import com.evvera.reader.http.services.imple.FeatureUrlServiceImp;
import com.evvera.reader.ui.category.activity.BookCategoryActivity;
import com.evvera.reader.ui.common.HomeDataHelper;
import com.evvera.reader.ui.common.adapter.MultiStyleRecycleAdapter;
import com.evvera.reader.ui.common.fragment.BaseBindingFragment;
import com.evvera.reader.ui.search.activity.BookSearchActivity;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class DiscoveryFragment extends BaseBindingFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MultiStyleRecycleAdapter.OnItemClickListener, OnScrollToTop {
    private static final String TAG = DiscoveryFragment.class.getName();
    private FgDiscoveryLayoutBinding binding;
    private LuRecyclerView mRecyclerView;
    private List<HomeBean> homeBeanList = new ArrayList<>();
    private MultiStyleRecycleAdapter discoveryRecycleAdapter;
    private LuRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private int pageSize = 3;
    /**
     * Next page to request: starts at 1, goes up by one only after a successful response, and
     * returns to 1 on refresh.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful response. Starting at 1 lets load-more request page 1 if
     * the first load has not succeeded yet.
     */
    private int totalPage = 1;
    private CustomerService customerService;
    private FeatureUrlService urlService;

    @Override
    public void initView() {
        mRecyclerView=binding.fgDiscoveryRecyclerView;
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false));
        customerService= ServiceFactory.getInstance(CustomerServiceImpl.class);
        //实例化urlservice
        urlService=new FeatureUrlServiceImp(getActivity());
        urlService.setFieldEnum(FieldEnum.DISCOVERY);
        //创建adapter
        discoveryRecycleAdapter = new MultiStyleRecycleAdapter(getContext());
        mLRecyclerViewAdapter = new LuRecyclerViewAdapter(discoveryRecycleAdapter);

        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void initListener() {
        binding.fgDiscoverySwipeLayout.setOnRefreshListener(this);
        binding.fgDiscoverySearch.setOnClickListener(this);
        binding.fgDiscoveryCategory.setOnClickListener(this);
        //ITEM点击监听
        discoveryRecycleAdapter.setListener(this);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // currentPage is the next page to fetch: it is requested while it is within the
                // server's page count. Otherwise the footer switches to its no-more state.
                if (currentPage<=totalPage){
                    requestData();
                }else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
    }

    @Override
    public View initBindingLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_discovery_layout, container, false);
        return binding.getRoot();
    }

    public void requestData() {
        HomeRequest homeRequest=new HomeRequest();
        homeRequest.setColumnId(8);
        homeRequest.setGender(customerService.getGender());
        homeRequest.setPageNo(currentPage);
        homeRequest.setPageSize(pageSize);
        RetrofitClient.getInstance(getContext()).get("home.feature",homeRequest, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody body) {
                try {
                    // body.string() reads the whole response and can throw IOException, which is
                    // handled below by ending the footer's loading state with the list unchanged.
                    BaseResponse<PagerBaseResponse<FeatureBean>> baseResponse = GsonUtils.fromJsonPager(body.string(), FeatureBean.class);
                    if (baseResponse.getCode()==200){
                        totalPage = baseResponse.getData().getPageCount();
                        // Page 1 replaces homeBeanList with a new list, dropping the rows shown
                        // before a refresh; later pages append to it. The adapter is given
                        // homeBeanList itself, so onItemClick indexes the same rows.
                        if (currentPage==1){
                            homeBeanList=HomeDataHelper.FeatureBean2HomeData(baseResponse.getData().getDatas());
                        }else {
                            homeBeanList.addAll(HomeDataHelper.FeatureBean2HomeData(baseResponse.getData().getDatas()));
                        }
                        discoveryRecycleAdapter.setData(homeBeanList);
                        // refreshComplete is called on success, on a non-200 code, on a read
                        // failure and on error, so the footer leaves its loading state whatever
                        // the outcome.
                        mRecyclerView.refreshComplete(21);
                        // Example with a page count of 2: after page 1 loads, currentPage is 2.
                        // Load-more then fetches page 2 and currentPage becomes 3, and the next
                        // load-more finds 3 > 2 and marks no more. On failure the counter stays,
                        // so the same page is requested again.
                        currentPage++;
                    } else {
                        mRecyclerView.refreshComplete(21);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mRecyclerView.refreshComplete(21);
                }
            }

            @Override
            public void onComplete() {
                // The spinner is stopped here and again in onError, so it stops whether the
                // request ends normally or with an error.
                binding.fgDiscoverySwipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                binding.fgDiscoverySwipeLayout.setRefreshing(false);
                mRecyclerView.refreshComplete(21);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The old rows stay on screen until the page-1 response replaces them; setNoMore(false)
        // lets load-more fire again after an earlier end of data.
        currentPage=1;
        mRecyclerView.setNoMore(false);
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fg_discovery_category:
                goTo(BookCategoryActivity.class);
                break;
            case R.id.fg_discovery_search:
                goTo(BookSearchActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position indexes homeBeanList directly, the list last given to the adapter; only
        // FOOTER and TYPE5 rows pass a title along with their URL.
        if (homeBeanList!=null){
            HomeBean homeBean = homeBeanList.get(position);
            if (homeBean!=null){
                switch (homeBean.getItemType()){
                    case FOOTER: //更多按钮
                        startActivityByUrl(homeBean.getFooterUrl(),homeBean.getTitle());
                        break;
                    case TYPE5:
                        startActivityByUrl(homeBean.getItemCurl(), homeBean.getItemTitle());
                        break;
                    default:
                        startActivityByUrl(homeBean.getItemCurl(), null);
                        break;
                }
            }
        }
    }

    /**
     * A null or empty URL does nothing. A non-empty title is joined with "###", so URL u and title
     * T become u###T before FeatureUrlService handles it.
     */
    private void startActivityByUrl(String homeBeanCurl, String activityTitle) {
        if (!TextUtils.isEmpty(homeBeanCurl)){
            if (!TextUtils.isEmpty(activityTitle)){
                homeBeanCurl=homeBeanCurl+"###"+activityTitle;
            }
            urlService.onUrlClick(homeBeanCurl);
        }
    }

    @Override
    public void scrollToTop(boolean smooth) {
        // mRecyclerView is null until initView runs, so an earlier call does nothing.
        if (mRecyclerView!=null){
            if (smooth){
                mRecyclerView.smoothScrollToPosition(0);
            }else {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }
}
