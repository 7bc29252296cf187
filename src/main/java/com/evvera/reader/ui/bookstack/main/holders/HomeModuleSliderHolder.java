/*
 * Shows a banner pager row whose adapter is supplied through setBannerAdapter. Each bind attaches
 * that adapter to the pager again, replaces its list with the bean's banners and notifies it.
 */
package com.evvera.reader.ui.bookstack.main.holders;

import android.view.View;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.ui.bookstack.main.adapter.HomeBannerAdapter;
import com.evvera.reader.ui.common.holder.BaseViewHolder;
import com.evvera.reader.utils.AntLog;
import com.jude.rollviewpager.RollPagerView;

public class HomeModuleSliderHolder extends BaseViewHolder {

    private RollPagerView rollPagerView;
    private HomeBannerAdapter bannerAdapter;

    public HomeModuleSliderHolder(View itemView) {
        super(itemView);
        rollPagerView = itemView.findViewById(R.id.item_home_roll_page_view);
    }


    @Override
    public void bindData(HomeBean homeBean) {
        AntLog.i("我的测试==》"+(homeBean==null));

        // Before setBannerAdapter has been called, a bind leaves the pager as it was.
        if(bannerAdapter!=null){
            AntLog.i("我的测试==》set data+"+ homeBean.getBanners().size());
            rollPagerView.setAdapter(bannerAdapter);
            bannerAdapter.setListData(homeBean.getBanners());
            bannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be called before bindData for the banners to appear.
     */
    public void setBannerAdapter(HomeBannerAdapter adapter){
        bannerAdapter=adapter;
    }
}
