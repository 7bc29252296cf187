/*
 * Hosts a ranking screen with three parts: a banner that switches between two genders, a list of
 * the rankings returned for that gender, and a child RankItemFragment that shows the books of the
 * selected ranking. Loading starts from lazyLoadData or a banner tap, and both call getData. Its
 * response goes through setData to the list adapter and the child fragment. The selection lives in
 * oldBean and in its selected flag; list taps move that flag and forward the chosen ranking to the
 * child.
 */
package com.evvera.reader.ui.bookstack.ranking.fragment;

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
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.databinding.FgRankLayoutBinding;
import com.evvera.reader.databinding.ItemFgRankListviewItemBinding;
import com.evvera.reader.http.requests.RankIngRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.ui.bookstack.ranking.view.CustomerBannerView;
import com.evvera.reader.ui.common.adapter.CustomerBaseAdapter;
import com.evvera.reader.ui.common.fragment.BaseBindingLazyFragment;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 排行榜主界面的view
 */
public class RankFragment extends BaseBindingLazyFragment{
    private FgRankLayoutBinding binding;
    private RankItemFragment fragment;
    private FragmentManager fgManager;
    private RankListViewAdapter lvAdapter;
    private List<RankItemBean> listData;
    /**
     * Mirrors the banner side: true (left) requests gender 1, false requests gender 2.
     */
    private boolean isBoy = true;

    /**
     * Currently selected ranking. It is compared by reference so that a tap on the row already
     * selected can be detected.
     */
    private RankItemBean oldBean;
    @Override
    public View initBindingLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_rank_layout, container,false);
        fgManager = getChildFragmentManager();
        return binding.getRoot();
    }

    @Override
    public void initView() {
        lvAdapter = new RankListViewAdapter(getActivity());
        binding.rankListView.setAdapter(lvAdapter);

        // The child fragment is created here, before any data arrives, because setData forwards
        // the first ranking to it.
        fragment = new RankItemFragment();
        FragmentTransaction fragmentTransaction = fgManager.beginTransaction();
        fragmentTransaction.add(R.id.rank_frame,fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        binding.rankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row already selected does nothing, so the child list is not
                // refreshed for no reason.
                if(listData.get(position) == oldBean){
                    return;
                }
                // The old flag is cleared before the new one is set, so only one row shows as
                // selected. notifyDataSetChanged then redraws the rows with the new flags.
                if(oldBean != null){
                    oldBean.setSelected(false);
                }
                oldBean = listData.get(position);
                oldBean.setSelected(true);
                lvAdapter.notifyDataSetChanged();
                fragment.setData(listData.get(position));
            }
        });
        binding.rankBanner.setOnBannerClickListener(new CustomerBannerView.CustomerBannerOnClickListener() {

            @Override
            public void onClick(boolean isLeft) {
                AntLog.i("isLeft=="+isLeft);
                // The banner passes its new side. After a tap that moves it to the right, isLeft
                // is false, so the request that follows asks for gender 2.
                isBoy = isLeft;
                getData();
            }


        });
    }

    @Override
    public void lazyLoadData() {
        getData();
    }

    public void getData(){
        RankIngRequest request = new RankIngRequest();
        if(isBoy){
            request.setGender(1);
        }else {
            request.setGender(2);
        }
        // GET on the book.ranking endpoint; the observer receives the raw body and parses it
        // itself.
        RetrofitClient.getInstance(getActivity()).get("book.ranking",request,new MyObserver<ResponseBody>() {

            @Override
            public void onNext(@NonNull ResponseBody body) {
                if(body != null){
                    try {
                        // Reading the body can throw IOException, which is caught below. A null
                        // body or an empty list leaves the current data and selection as they
                        // were.
                        String json = body.string();
                        BaseResponse<List<RankItemBean>> beans = GsonUtils.fromJsonList(json,RankItemBean.class);
                        if(beans != null && beans.getData() != null && !beans.getData().isEmpty()){
                            setData(beans.getData());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {

            }


            @Override
            public Context getCxt() {
                return null;
            }
        });
    }

    public void setData(List<RankItemBean> data){
        // Replaces the whole list, as after a gender switch, and selects its first entry. The
        // previous flag is not cleared, because the old beans go away with the old list.
        listData = data;
        if(listData.size()>0){
            oldBean = listData.get(0);
            oldBean.setSelected(true);
            // The child is told about the default selection at once, so its book list matches the
            // highlighted row.
            fragment.setData(oldBean);
        }
        lvAdapter.setData(listData);
    }

    /**
     * Recycles row views: a new row stores its binding in the view tag and a reused row reads it
     * back, so inflation happens only when convertView is null. data and inflater come from
     * CustomerBaseAdapter.
     */
    class RankListViewAdapter extends CustomerBaseAdapter<RankItemBean>{
        private ItemFgRankListviewItemBinding itemBinding;
        public RankListViewAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_fg_rank_listview_item,parent,false);
                convertView = itemBinding.getRoot();
                convertView.setTag(itemBinding);
            }else{
                itemBinding = (ItemFgRankListviewItemBinding) convertView.getTag();
            }
            itemBinding.setBean(data.get(position));
            return convertView;
        }
    }
}
