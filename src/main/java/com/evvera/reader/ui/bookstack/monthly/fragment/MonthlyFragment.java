/*
 * Shows the monthly-subscription section of the book store: one highlighted big book, a grid of
 * new books, a grid of recommended books and a list of hot books. initData first fills these from
 * the JSON response cached in shared preferences. lazyLoadData and pull-to-refresh request
 * "home.column" from the server, cache the raw body when it parses with data, and pass it to
 * setResponseData, which fills the three adapters and the big item. Tapping any book opens
 * BookDetailActivity with its cbid and writes a click log. MonthlyPresenter handles the header and
 * "more" links.
 */
package com.evvera.reader.ui.bookstack.monthly.fragment;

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
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.core.interfaces.OnScrollToTop;
import com.evvera.reader.databinding.FgMonthlyLayoutBinding;
import com.evvera.reader.http.requests.PagerRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.MonthlyFgResponse;
import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerLogServiceImpl;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.bookstack.monthly.activity.MonthlyActivity;
import com.evvera.reader.ui.bookstack.monthly.activity.MonthlyBookStackActivity;
import com.evvera.reader.ui.bookstack.monthly.adapter.MonthlyGridViewAdapter;
import com.evvera.reader.ui.bookstack.monthly.adapter.MonthlyListViewAdapter;
import com.evvera.reader.ui.common.fragment.BaseBindingLazyFragment;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.ImageLoader;
import com.evvera.reader.utils.MySharedPreferencesUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

public class MonthlyFragment extends BaseBindingLazyFragment implements OnScrollToTop {
    private FgMonthlyLayoutBinding binding;
    /**
     * Backs the new-books grid.
     */
    private MonthlyGridViewAdapter newAdapte;
    /**
     * Backs the recommended grid, which gets the recommendations that remain after the first one
     * is taken for the big item.
     */
    private MonthlyGridViewAdapter weightAdapter;
    private MonthlyListViewAdapter hotAdapter;
    private MonthlyPresenter presenter;
    private LinearLayout linearLayout;
    /**
     * The first recommended book, shown in the big item. It stays null until a response with
     * recommendations arrives, so both click paths check it.
     */
    private MonthlyItemBean bigBean = null;
    private CustomerLogService customerLogService;

    private Integer type;
    public void setType(Integer type){
        this.type = type;
    }
    @Override
    public View initBindingLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_monthly_layout ,container,false);
        // The presenter is created here so that initView can hand it to the binding.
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
        // initListener attaches a click handler to this container, so initView must run before
        // initListener.
        linearLayout = (LinearLayout)root.findViewById(R.id.monthly_big_item);
    }

    @Override
    public void initData() {
        // Same key that onNext writes after a successful fetch. The value is null when nothing has
        // been cached yet, and then the views stay empty until the network load.
        String catchData = MySharedPreferencesUtils.getValue(getContext(), "com.evvera.reader.monthly.fragment.cache.data");
        if(catchData != null){
            BaseResponse<MonthlyFgResponse> response = GsonUtils.fromJsonObject(catchData,MonthlyFgResponse.class);
            if(response != null && response.getData() != null){
                setResponseData(response.getData());
            }
        }
    }

    @Override
    public void initListener() {
        binding.fgMonthlySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新
                AntLog.i(TAG,"onRefresh reload data");
                getDataFromInternet();
            }
        });
        binding.fgMonthlyNewGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the adapter's getItemId, which is the book's cbid, so it can
                // go straight to the detail screen.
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
                // Ignores taps that arrive before any recommendation has filled bigBean.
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

    /**
     *平滑滚动到顶端
     */
    @Override
    public void scrollToTop(boolean animated) {
        binding.fgMonthlyScrollView.smoothScrollTo(0,0);
    }
    /**
     * 在网络拿数据
     */
    public void getDataFromInternet(){
        // When no network is available, the request is skipped. The refresh spinner is turned off
        // so that a pull-to-refresh does not keep spinning.
        if(!AppNetWorkUtils.toastNetwrokAvailable(getActivity())){
            if(binding.fgMonthlySwipeRefreshLayout.isRefreshing()){
                binding.fgMonthlySwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        AntLog.i(TAG,"get data() start");
        // The spinner is shown for the lazy first load as well, not only for pulls.
        binding.fgMonthlySwipeRefreshLayout.setRefreshing(true);

        PagerRequest requestData = new PagerRequest(7L,20,1);
        RetrofitClient.getInstance(getActivity()).get("home.column",requestData, new MyObserver<ResponseBody>(){

            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                // The spinner is stopped as soon as any response arrives, before parsing, so it
                // also stops when parsing fails.
                if(binding.fgMonthlySwipeRefreshLayout.isRefreshing()){
                    binding.fgMonthlySwipeRefreshLayout.setRefreshing(false);
                }
                if(responseBody == null){
                    return;
                }
                try{
                    // string() reads the whole body once and may throw IOException, which is
                    // caught below and only printed.
                    String data = responseBody.string();
                    BaseResponse<MonthlyFgResponse> response = GsonUtils.fromJsonObject(data,MonthlyFgResponse.class);
                    if(response != null && response.getData() != null){
                        // The raw JSON is cached only when it parsed and has data. initData
                        // therefore always restores the last good response.
                        MySharedPreferencesUtils.setValue(getContext(),"com.evvera.reader.monthly.fragment.cache.data",data);
                        setResponseData(response.getData());
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // On failure only the spinner is reset; the views keep whatever they last showed.
                binding.fgMonthlySwipeRefreshLayout.setRefreshing(false);
            }
        });

    }
    public void setResponseData(MonthlyFgResponse data){
        // Each section is replaced only when its list is non-empty. A missing or empty list leaves
        // the previous content, such as cached data, in place.
        if(data.getHots() != null && data.getHots().size() > 0){
            hotAdapter.setData(data.getHots());
        }
        if(data.getNews() != null && data.getNews().size() > 0){
            newAdapte.setData(data.getNews());
        }
        if(data.getRecommends() != null && data.getRecommends().size() > 0){
            ArrayList<MonthlyItemBean> reList  = data.getRecommends();
            if(reList == null || reList.size() == 0){
                return;
            }
            // The first recommendation becomes the big item and is removed from reList before the
            // grid is filled. With five recommendations, the big item shows the first, and when
            // getRecommends returns that same list the grid shows the other four.
            bigBean = reList.get(0);
            reList.remove(0);
            // The big cover is loaded by looking up its image view on root, since it comes from a
            // URL. binding.setBig fills the item's other fields.
            ImageView imgView = (ImageView)root.findViewById(R.id.ac_my_monthly_big_img);
            ImageLoader.loadImg(getContext(),bigBean.getCoverUrl(),imgView);
            binding.setBig(bigBean);
            weightAdapter.setData(data.getRecommends());
        }
    }

    /**
     * Click handler given to the layout binding in initView. The switch on the clicked view's id
     * decides where each header link, "more" link or the big item leads.
     */
    public class MonthlyPresenter implements View.OnClickListener{
        private Context context;
        public MonthlyPresenter(Context context){
            this.context = context;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // The banner and the privilege entry both open MonthlyActivity. The stacks entry
                // and all three "more" links open MonthlyBookStackActivity.
                case R.id.fg_monthly_banner_img:
                    goTo(MonthlyActivity.class);
                    break;
                case R.id.fg_monthly_privilege:
                    goTo(MonthlyActivity.class);
                    break;
                case R.id.fg_monthly_stacks:
                    goTo(MonthlyBookStackActivity.class);
                    break;
                case R.id.fg_monthly_new_more:
                case R.id.fg_monthly_weight_more:
                case R.id.fg_monthly_hot_more:
                    goTo(MonthlyBookStackActivity.class);
                    break;
                // The big item is also handled here, with the same null check as the listener set
                // on linearLayout in initListener.
                case R.id.monthly_big_item:
                    if (bigBean != null){
                        gotoDetailActivity(bigBean.getCbid());
                    }
                    break;
            }
        }
    }
    /**
     * A null id does nothing. Otherwise the book id is passed as the "BOOK_ID" extra, and the
     * click is logged with the BOOKSTORE_MONTHLY source only after the activity has been started.
     */
    private void gotoDetailActivity(Long bookId){
        if(bookId != null){
            Intent bookDetailIntent = new Intent(getContext(),BookDetailActivity.class);
            bookDetailIntent.putExtra("BOOK_ID",bookId);
            getActivity().startActivity(bookDetailIntent);
            customerLogService.writeClickLog(bookId, FieldEnum.BOOKSTORE_MONTHLY);
        }

    }
}
