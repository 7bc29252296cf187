/*
 * Shows ranking categories for one gender in a list, with the books of the selected category in a
 * child RankItemFragment. getData requests "book.ranking" with gender 1 or 2. A successful
 * non-empty reply goes to setData, which selects the first category and pushes it to the child.
 * Clicking a list row moves the selection and pushes that category instead. Clicking the banner
 * switches gender and refetches. initBindingLayout must run before initView, which needs fgManager
 * to add the child fragment.
 */
package com.evvera.reader.ui.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.RankItemBean;
import com.evvera.reader.databinding.FgRankLayoutBinding;
import com.evvera.reader.databinding.ItemFgRankListviewItemBinding;
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.RankIngRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.ui.adapters.base.CustomerBaseAdapter;
import com.evvera.reader.ui.base.BaseBindingLazyFragment;
import com.evvera.reader.ui.views.features.CustomerBannerView;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

public class RankFragment extends BaseBindingLazyFragment {

    private FgRankLayoutBinding binding;
    private RankListViewAdapter lvAdapter;
    /**
     * Replaced on each successful load. The same list object is handed to the adapter, so
     * selection flags set here show in the rows.
     */
    private List<RankItemBean> listData;
    private RankItemFragment fragment;
    private FragmentManager fgManager;
    /**
     * Category currently marked selected. Its flag is cleared when another row is picked.
     */
    private RankItemBean oldBean;
    /**
     * Starts true, so the first request uses gender 1.
     */
    private boolean isBoy = true;

    @Override
    public void lazyLoadData() {
        getData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        binding.rankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reference comparison: clicking the row that is already selected does nothing.
                if (listData.get(position) != oldBean) {
                    if (oldBean != null) {
                        oldBean.setSelected(false);
                    }
                    oldBean = listData.get(position);
                    oldBean.setSelected(true);
                    // The adapter is refreshed so the changed selected flags are redrawn.
                    lvAdapter.notifyDataSetChanged();
                    fragment.setData(listData.get(position));
                }
            }
        });
        binding.rankBanner.setOnBannerClickListener(new CustomerBannerView.CustomerBannerOnClickListener() {
            @Override
            public void onClick(boolean isLeft) {
                AntLog.i("isLeft==" + isLeft);
                // The left side of the banner means the boy list: isLeft false gives isBoy false,
                // and the refetch sends gender 2.
                isBoy = isLeft;
                getData();
            }


        });
    }

    @Override
    public View initBindingLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_rank_layout, container, false);
        // The child manager is fetched here because initView uses it to place the ranking detail
        // fragment.
        fgManager = getChildFragmentManager();
        return binding.getRoot();
    }

    @Override
    public void initView() {
        lvAdapter = new RankListViewAdapter(getActivity());
        binding.rankListView.setAdapter(lvAdapter);
        // The child must exist before any data arrives, because setData and row clicks call
        // fragment.setData.
        fragment = new RankItemFragment();

        FragmentTransaction fragmentTransaction = fgManager.beginTransaction();
        fragmentTransaction.add(R.id.rank_frame, fragment);
        fragmentTransaction.commit();
    }

    public void getData() {
        final RankIngRequest request = new RankIngRequest();
        // Gender code 1 for boy, 2 otherwise.
        if (isBoy) {
            request.setGender(1);

        } else {
            request.setGender(2);
        }
        RetrofitClient.getInstance(getActivity()).get("book.ranking", request, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        // The body is read once as text. On IOException the trace is printed and
                        // the old list stays on screen.
                        String string = responseBody.string();
                        BaseResponse<List<RankItemBean>> listBaseResponse = GsonUtils.fromJsonList(string, RankItemBean.class);
                        if (listBaseResponse != null) {
                            List<RankItemBean> data = listBaseResponse.getData();
                            // A missing or empty list leaves the previous ranking displayed.
                            if (data != null && !data.isEmpty()) {
                                setData(listBaseResponse.getData());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Selects the first category, marks it, and shows its books in the child before giving the
     * list to the adapter. For example, a reply with three categories selects item 0 and pushes it
     * to RankItemFragment.
     */
    public void setData(List<RankItemBean> data) {

        listData = data;
        if (listData.size() > 0) {
            oldBean = listData.get(0);
            oldBean.setSelected(true);
            fragment.setData(oldBean);
        }

        lvAdapter.setData(data);
    }


    //排行榜的适配器
    class RankListViewAdapter extends CustomerBaseAdapter<RankItemBean> {

        /**
         * Scratch slot reused by every getView call. It holds the binding of whichever row was
         * bound last.
         */
        private ItemFgRankListviewItemBinding itemBinding;

        public RankListViewAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its binding stored in the view tag. Recycled rows take the
            // binding back from that tag instead of inflating again.
            if (convertView == null) {
                itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_fg_rank_listview_item, parent, false);
                convertView = itemBinding.getRoot();
                convertView.setTag(itemBinding);
            } else {
                itemBinding = (ItemFgRankListviewItemBinding) convertView.getTag();
            }
            // data and inflater are inherited from CustomerBaseAdapter.
            itemBinding.setBean(data.get(position));
            return convertView;
        }
    }

}
