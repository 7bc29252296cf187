/*
 * Shows one column of the home feed in a pull-to-refresh grid. Each load, from lazy loading or a
 * swipe, sends a "home.feature" request with the column id and the user's gender. It turns the
 * returned FeatureBean page into HomeBean rows through HomeDataHelper, gives them to a
 * MultiStyleRecycleAdapter, and redraws the first row half a second later through a Handler. A tap
 * reads its row from the same homeBeanList and passes that row's link to a FeatureUrlService.
 * setFieldEnum must run before initView, and setType before the load it should affect.
 */
package com.evvera.reader.ui.bookstack.main.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.evvera.reader.core.interfaces.OnScrollToTop;
import com.evvera.reader.databinding.FgHomeLayoutBinding;
import com.evvera.reader.http.requests.HomeRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.http.services.CustomerService;
import com.evvera.reader.http.services.FeatureUrlService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerServiceImpl;
import com.evvera.reader.http.services.imple.FeatureUrlServiceImp;
import com.evvera.reader.ui.common.HomeDataHelper;
import com.evvera.reader.ui.common.adapter.MultiStyleRecycleAdapter;
import com.evvera.reader.ui.common.fragment.BaseBindingLazyFragment;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 书库fragment
 */
public class HomeFragment extends BaseBindingLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        MultiStyleRecycleAdapter.OnItemClickListener,OnScrollToTop {
    private FgHomeLayoutBinding binding;

    private MultiStyleRecycleAdapter recycleAdapter;

    /**
     * Last parsed rows, also given to the adapter, so a click position indexes this list directly;
     * null before the first good response.
     */
    private List<HomeBean> homeBeanList;

    private FeatureUrlService urlService;

    private CustomerService customerService;

    // 栏目id，请求首页数据时使用
    private int type;

    private FieldEnum fieldEnum;

    /**
     * True until the first load starts; only that load turns the refresh spinner on from code.
     */
    private boolean fistRun = true;

    @Override
    public void initView() {
        // Needs binding from initBindingLayout, so it must run after it; fieldEnum is read here
        // once, so a later setFieldEnum does not reach urlService.
        customerService = ServiceFactory.getInstance(CustomerServiceImpl.class);

        urlService= new FeatureUrlServiceImp(getActivity());
        urlService.setFieldEnum(fieldEnum);

        // Vertical grid with six spans per line.
        binding.fgHomeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),6, LinearLayoutManager.VERTICAL,false));
        recycleAdapter=new MultiStyleRecycleAdapter(getContext());
        binding.fgHomeRecyclerView.setAdapter(recycleAdapter);
        recycleAdapter.setListener(this);
        // Pulling the list calls onRefresh, which repeats the same request.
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
        binding= DataBindingUtil.inflate(inflater,R.layout.fg_home_layout,container,false);
        return binding.getRoot();
    }

    @Override
    public void lazyLoadData() {
        // A swipe shows its own spinner, so only the first, code-started load has to switch it on.
        if(fistRun){
            binding.fgHomeSwipeLayout.setRefreshing(true);
            fistRun=false;
        }
        HomeRequest homeRequest = new HomeRequest();
        homeRequest.setColumnId(type);
        homeRequest.setGender(customerService.getGender());
        RetrofitClient.getInstance(this.getContext())
                .get("home.feature", homeRequest, new MyObserver<ResponseBody>() {
                    @Override
                    public Context getCxt() {
                        return null;
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            // Reading the body as a string can throw IOException, caught below;
                            // the list then keeps its earlier rows.
                            BaseResponse<PagerBaseResponse<FeatureBean>> baseResponse =
                                    GsonUtils.fromJsonPager(responseBody.string(), FeatureBean.class);
                            // The null checks guard unboxing of the Integer code; any response
                            // other than code 200 leaves the adapter and the list unchanged.
                            if(baseResponse!=null && baseResponse.getCode() != null && baseResponse.getCode()==200){
                                homeBeanList = HomeDataHelper.FeatureBean2HomeData(baseResponse.getData().getDatas());
                                recycleAdapter.setData(homeBeanList);
                                // With rows present, the first row is redrawn 500 ms later through
                                // the Handler; a null list still goes to the adapter but sets up
                                // no delayed redraw.
                                if(homeBeanList!=null){
                                    handler.sendEmptyMessageDelayed(REFRESH_ADAPTER,500);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion and error both stop the spinner, whether a swipe or the first
                        // load started it.
                        binding.fgHomeSwipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        binding.fgHomeSwipeLayout.setRefreshing(false);
                    }
                });
    }

    private static final int REFRESH_ADAPTER=0x334;

    /**
     * Built with no Looper argument, so its messages run on the thread that created the fragment.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFRESH_ADAPTER:
                    // 数据加载后延迟刷新列表第一项
                    if(recycleAdapter!=null)
                    recycleAdapter.notifyItemChanged(0);
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        lazyLoadData();
    }

    public int getType() {
        return type;
    }

    /**
     * Sent as columnId on the next load.
     */
    public void setType(int type) {
        this.type = type;
    }

    public FieldEnum getFieldEnum() {
        return fieldEnum;
    }

    /**
     * Read only in initView; set it before then for urlService to see it.
     */
    public void setFieldEnum(FieldEnum fieldEnum) {
        this.fieldEnum = fieldEnum;
    }

    /**
     * Picks the link and title by row type: FOOTER uses getFooterUrl with getTitle, TYPE5 uses
     * getItemCurl with getItemTitle, and any other type uses getItemCurl with no title. Does
     * nothing before rows have loaded.
     */
    @Override
    public void onItemClick(View v, int position) {
        if(homeBeanList!=null){
            HomeBean homeBean = homeBeanList.get(position);
            if(homeBean!=null){
                switch (homeBean.getItemType()) {
                    case FOOTER:
                        startActivityByUrl(homeBean.getFooterUrl(),homeBean.getTitle());
                        break;
                    case TYPE5: // server 第五模块
                        startActivityByUrl(homeBean.getItemCurl(),homeBean.getItemTitle());
                        break;
                    default:
                        startActivityByUrl(homeBean.getItemCurl(),null);
                        break;
                }

            }
        }
    }

    /**
     * 跳转页面
     * @param url
     * @param activityTitle 标题文本，不为空时拼接在url后面
     */
    private void startActivityByUrl(String url,String activityTitle){
        // An empty or null url does nothing. A non-empty title is joined with "###": url "a/b" and
        // title "Top" give "a/b###Top". With an empty title the url passes through unchanged.
        if(!TextUtils.isEmpty(url)){
            //如果activityTitle不为空，拼接在url的后面
            String realUrl= !TextUtils.isEmpty(activityTitle) ? url+ "###"+activityTitle : url;
            urlService.onUrlClick(realUrl);
        }
    }

    @Override
    public void scrollToTop(boolean smoothScroll) {
        // smoothScroll animates to row 0; otherwise the list jumps there at once.
        if(binding.fgHomeRecyclerView!=null){
            if(smoothScroll){
                binding.fgHomeRecyclerView.smoothScrollToPosition(0);
            }else{
                binding.fgHomeRecyclerView.scrollToPosition(0);
            }
        }
    }
}
