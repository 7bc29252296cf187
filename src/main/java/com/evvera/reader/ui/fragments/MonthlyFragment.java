/*
 * Builds the monthly-subscription store page from a single "home.column" response: a hot list, a
 * new-books grid, a recommendation grid and one large featured book. initData first restores the
 * last good response from SharedPreferences, so the page can show content before the network
 * answers. lazyLoadData and swipe refresh then call getDataFromInternet, which caches the raw JSON
 * and passes the parsed data to setResponseData. Taps on list items, the featured book and the
 * presenter's buttons lead either to a book detail page or to another monthly screen. Book taps
 * are also logged through customerLogService.
 */
package com.evvera.reader.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvera.reader.R;
import com.evvera.reader.beans.vip.MonthlyItemBean;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.databinding.FgMonthlyLayoutBinding;
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.PagerRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.MonthlyFgResponse;
import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerLogServiceImpl;
import com.evvera.reader.ui.activities.BookDetailActivity;
import com.evvera.reader.ui.activities.MonthlyActivity;
import com.evvera.reader.ui.activities.MonthlyBookStackActivity;
import com.evvera.reader.ui.adapters.view.MonthlyGridViewAdapter;
import com.evvera.reader.ui.adapters.view.MonthlyListViewAdapter;
import com.evvera.reader.ui.base.BaseBindingLazyFragment;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.ImageLoader;
import com.evvera.reader.utils.MySharedPreferencesUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

public class MonthlyFragment extends BaseBindingLazyFragment {

    private CustomerLogService customerLogService;
    private MonthlyGridViewAdapter newAdapte;
    private MonthlyGridViewAdapter weightAdapter;
    private MonthlyListViewAdapter hotAdapter;

    private FgMonthlyLayoutBinding binding;
    private Integer type = null;
    private LinearLayout linearLayout;
    /**
     * The first recommendation of the latest data, shown as the large item; it stays null until
     * setResponseData finds a recommendation, and both click paths skip the detail page while it
     * is null.
     */
    private MonthlyItemBean bigBean = null;

    private MonthlyPresenter presenter;

    /**
     * Click handler bound to the layout through binding.setPresenter; it maps view ids to screens
     * and ignores any id not listed.
     */
    public class MonthlyPresenter implements View.OnClickListener {
        private Context context;

        public MonthlyPresenter(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // The banner and privilege views open MonthlyActivity, while the stacks view and
                // the three "more" links all open MonthlyBookStackActivity.
                case R.id.fg_monthly_banner_img:
                    goTo(MonthlyActivity.class);
                    break;
                case R.id.fg_monthly_stacks:
                    goTo(MonthlyBookStackActivity.class);
                    break;
                case R.id.fg_monthly_privilege:
                    goTo(MonthlyActivity.class);
                    break;
                case R.id.fg_monthly_hot_more:
                    goTo(MonthlyBookStackActivity.class);
                    break;
                case R.id.fg_monthly_new_more:
                    goTo(MonthlyBookStackActivity.class);
                    break;
                case R.id.fg_monthly_weight_more:
                    goTo(MonthlyBookStackActivity.class);
                    break;
                case R.id.monthly_big_item:
                    if(bigBean != null){
                        gotoDetailActivity(bigBean.getCbid());
                    }
                    break;
            }
        }
    }

    public MonthlyFragment() {
    }

    public void  setType(Integer type){
        this.type = type;
    }
    @Override
    public View initBindingLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fg_monthly_layout,container,false);
        // Created here, before initView, because initView hands it to the binding.
        presenter = new MonthlyPresenter(getActivity());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        customerLogService = ServiceFactory.getInstance(CustomerLogServiceImpl.class);
        binding.setPresenter(presenter);
        newAdapte = new MonthlyGridViewAdapter(getActivity());
        weightAdapter = new MonthlyGridViewAdapter(getActivity());
        hotAdapter = new MonthlyListViewAdapter(getActivity());

        binding.fgMonthlyNewGridView.setAdapter(newAdapte);
        binding.fgMonthlyWeightGridView.setAdapter(weightAdapter);
        binding.fgMonthlyHotListView.setAdapter(hotAdapter);
        // Looked up through root rather than the binding; initListener attaches a click listener
        // to it, so this lookup must run first.
        linearLayout = (LinearLayout) root.findViewById(R.id.monthly_big_item);
    }

    @Override
    public void initData() {

        // Shows the cached response, if there is one, so the page is filled before lazyLoadData's
        // request finishes; a cache that fails to parse or has no data is ignored.
        String cacheData = MySharedPreferencesUtils.getValue(getContext(),
                "com.evvera.reader.monthly.fragment.cache.data");
        if(cacheData != null){
            BaseResponse<MonthlyFgResponse> responseData  = GsonUtils.fromJsonObject(cacheData, MonthlyFgResponse.class);
            if(responseData != null && responseData.getData() != null){
                setResponseData(responseData.getData());
            }
        }
    }

    @Override
    public void initListener() {
        binding.fgMonthlySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AntLog.i(TAG,"onRefresh reload data");
                getDataFromInternet();
            }
        });

        binding.fgMonthlyNewGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id passed is the adapter's item id, boxed to Long for gotoDetailActivity.
                gotoDetailActivity(id);
            }
        });

        binding.fgMonthlyWeightGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gotoDetailActivity(id);
            }
        });

        binding.fgMonthlyHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gotoDetailActivity(id);
            }
        });

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bigBean != null){
                    gotoDetailActivity(bigBean.getCbid());
                }
            }
        });
    }

    @Override
    public void lazyLoadData() {
        getDataFromInternet();
    }

    public void getDataFromInternet(){
        // Without a network the call ends here, only stopping a spinner that a pull may have
        // started.
        if (!AppNetWorkUtils.toastNetwrokAvailable(getActivity())) {
            if(binding.fgMonthlySwipeRefreshLayout.isRefreshing()){
                binding.fgMonthlySwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        AntLog.i(TAG,"get data() start");
        // The spinner is turned on by hand here, so the lazy first load shows it too.
        binding.fgMonthlySwipeRefreshLayout.setRefreshing(true);

        // The three values are passed to the request as they are.
        PagerRequest request = new PagerRequest(Long.valueOf(7L), 20, 1);
        RetrofitClient.getInstance(getActivity()).get("home.column",request,new MyObserver<ResponseBody>() {

            @Override
            public Context getCxt() {
                return null;
            }
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                // The spinner stops as soon as any response arrives, before parsing, because
                // onComplete does nothing.
                if(binding.fgMonthlySwipeRefreshLayout.isRefreshing()){
                    binding.fgMonthlySwipeRefreshLayout.setRefreshing(false);
                }

                if(responseBody != null){
                    try {
                        String strData = responseBody.string();
                        BaseResponse<MonthlyFgResponse> responseData = GsonUtils.fromJsonObject(strData, MonthlyFgResponse.class);
                        if(responseData != null && responseData.getData() != null){
                            // Raw JSON is stored only after it parses to a response with non-null
                            // data, so initData reads back only bodies that parsed here.
                            MySharedPreferencesUtils.setValue(getContext(),"com.evvera.reader.monthly.fragment.cache.data",strData);
                            setResponseData(responseData.getData());
                        }
                    } catch (IOException e) {
                        // A read failure is only printed; the page keeps whatever it already
                        // showed, cached or earlier.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // Stops the spinner after a failed request; the cached or earlier content stays
                // visible.
                binding.fgMonthlySwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 设置数据
     * @param data
     */
    public void setResponseData(MonthlyFgResponse data){
        // Each section is replaced only when its list is non-empty, so a response with an empty or
        // missing section keeps that section's previous content.
        if(data.getHots() != null && data.getHots().size() > 0){
            hotAdapter.setData(data.getHots());
        }
        if(data.getNews() != null && data.getNews().size() > 0){
            newAdapte.setData(data.getNews());
        }
        if(data.getRecommends() != null && data.getRecommends().size() > 0){
            ArrayList<MonthlyItemBean> reList = data.getRecommends();
            if(reList == null || reList.size() == 0){
                return;
            }
            // Given recommendations [A, B, C], A becomes bigBean and is removed, leaving reList as
            // [B, C] before data.getRecommends() is passed to the weight grid.
            bigBean = reList.get(0);
            reList.remove(0);
            // The big item's cover is loaded into a view found by id under root, while its other
            // fields reach the layout through binding.setBig.
            ImageView imgView = (ImageView) root.findViewById(R.id.ac_my_monthly_big_img);
            ImageLoader.loadImg(getContext(),bigBean.getCoverUrl(),imgView);
            binding.setBig(bigBean);
            weightAdapter.setData(data.getRecommends());

        }
    }

    //跳转
    private void gotoDetailActivity(Long bookId){
        // A null id opens nothing and writes no log.
        if (bookId != null) {
            Intent bookDetailIntent = new Intent(getContext(), BookDetailActivity.class);
            bookDetailIntent.putExtra("BOOK_ID", bookId);
            getActivity().startActivity(bookDetailIntent);
            // Logged after the activity starts, tagged as a monthly bookstore click.
            customerLogService.writeClickLog(bookId, FieldEnum.BOOKSTORE_MONTHLY);
        }
    }
}
