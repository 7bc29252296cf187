/*
 * Shows a feature column as a list view topped by a banner pager, filled from a "home.feature"
 * request. initView builds the services, the list adapter and the banner header. initData and each
 * swipe call loadData, which sends the column type, the user's gender and the install channel. The
 * reply body is parsed from JSON into a FeaturePageBean, whose page numbers are kept and whose
 * list and banner entries reach the two adapters through setData. Pull-to-refresh is enabled only
 * while the list is scrolled to its first row.
 */
package com.evvera.reader.ui.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.evvera.reader.R;
import com.evvera.reader.beans.store.FeatureBean;
import com.evvera.reader.beans.store.FeaturePageBean;
import com.evvera.reader.common.UmengCommon;
import com.evvera.reader.databinding.FgFeatureLayoutBinding;
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.HomeRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.services.CustomerService;
import com.evvera.reader.http.services.FeatureUrlService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerServiceImpl;
import com.evvera.reader.http.services.imple.FeatureUrlServiceImp;
import com.evvera.reader.ui.adapters.fragment.BookStoreBannerAdapter;
import com.evvera.reader.ui.adapters.fragment.FeatureFragmentListViewAdapter;
import com.evvera.reader.ui.base.BaseBindingLazyFragment;
import com.evvera.reader.utils.GsonUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import io.reactivex.annotations.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;

public class FeatureFragment extends BaseBindingLazyFragment {
    private FgFeatureLayoutBinding binding;

    /**
     * Both page numbers are copied from the last reply's pageNo and pageCount.
     */
    private int pageIndex = 1;//当前的页数
    private int pageCount = 1;//总共的页数
    /**
     * The column id sent with each request, 1 by default. Use setType before the first load to
     * show another column.
     */
    private int type = 1;
    private FeatureBean data;

    private RollPagerView rollPage;
    private LinearLayout headView;
    private BookStoreBannerAdapter bannerAdapter;
    private FeatureUrlService urlService;
    private FeatureFragmentListViewAdapter adapter;
    private CustomerService customerService;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View initBindingLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, so the returned root is attached by the
        // caller.
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_feature_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView() {
        urlService = new FeatureUrlServiceImp(getActivity());
        // The gender sent with each request comes from this service.
        customerService = ServiceFactory.getInstance(CustomerServiceImpl.class);
        adapter = new FeatureFragmentListViewAdapter(getActivity());
        adapter.setListener(urlService);
        binding.fgFeatureListView.setAdapter(adapter);
        // Adding the header also fills rollPage and bannerAdapter, which setData later needs for
        // the banner entries.
        binding.fgFeatureListView.addHeaderView(headView =getHeadView());
    }

    public LinearLayout getHeadView() {
        // The list view is passed as the parent only for layout parameters. The header is attached
        // by addHeaderView, not here.
        headView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fg_book_statcks_item_head_layout, binding.fgFeatureListView, false);
        rollPage = (RollPagerView) headView.findViewById(R.id.rollPagerView);
        // The page dots use the book_font_f66 color and white.
        rollPage.setHintView(new ColorPointHintView(getContext(), getContext().getResources().getColor(R.color.book_font_f66), Color.WHITE));
        bannerAdapter = new BookStoreBannerAdapter();
        rollPage.setAdapter(bannerAdapter);
        return headView;
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initListener() {
        binding.fgFeatureSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                // The spinner stops as soon as the request is sent, not when the reply arrives,
                // because the request runs asynchronously.
                binding.fgFeatureSwipeLayout.setRefreshing(false);
            }
        });
        binding.fgFeatureListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refresh is allowed only when row 0, the banner header, is the first visible row,
                // so scrolling back up inside the list does not start a refresh.
                if (firstVisibleItem == 0) binding.fgFeatureSwipeLayout.setEnabled(true);
                else binding.fgFeatureSwipeLayout.setEnabled(false);
            }
        });
        binding.fgFeatureListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) binding.fgFeatureSwipeLayout.setEnabled(true);
                else binding.fgFeatureSwipeLayout.setEnabled(false);
            }
        });
    }

    /**
     * Left empty because loading starts from initData and from swipes instead.
     */
    @Override
	public void lazyLoadData() {
	}

	public void loadData(){
		getData();
	}

	public void getData(){
		HomeRequest featureRequest = new HomeRequest();
		featureRequest.setColumnId(type);
		featureRequest.setGender(customerService.getGender());
		featureRequest.setChannel(UmengCommon.getChannel(getActivity()));
		RetrofitClient.getInstance(getActivity()).get("home.feature", featureRequest, new MyObserver<ResponseBody>() {

			@Override
			public Context getCxt() {
				return null;
			}

			@Override
			public void onNext(@NonNull ResponseBody responseBody) {
				//解析数据并设置到列表和banner
				if(responseBody==null)return;

				try {
					// The body is read once here. An IOException is printed and the adapters keep
					// their previous content.
					String strData = responseBody.string();
					BaseResponse<FeaturePageBean> base = GsonUtils.fromJsonObject(strData,FeaturePageBean.class);
					// A missing data object or a missing datas field leaves the page numbers and
					// adapters unchanged.
					if(base!=null && base.getData()!=null){
						FeaturePageBean data = base.getData();
						if(data!=null && data.getDatas()!=null){
							pageIndex = data.getPageNo();
							pageCount = data.getPageCount();
							setData(data.getDatas());
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * Keeps the bean, gives its list to the list adapter and its banner entries to the header
	 * pager. The data must not be null.
	 */
	public void setData(FeatureBean data){
		this.data = data;
		adapter.setData(data.getList());
		bannerAdapter.setListData(data.getBanner());
	}
}
