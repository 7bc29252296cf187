/*
 * Flattens a store FeatureBean into the row list of a multi-style home screen. An optional banner
 * row comes first. Each feature item then adds a title row if its title is non-empty, its content
 * rows, a button row if its button text is non-empty, and always a closing DIVIDER. The type of
 * each content row follows the item's style id.
 */
package com.evvera.reader.ui.common;

import android.text.TextUtils;

import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.beans.store.FeatureBean;
import com.evvera.reader.beans.store.FeatureContentsBean;
import com.evvera.reader.beans.store.FeatureItemBean;

import java.util.ArrayList;
import java.util.List;

public class HomeDataHelper {

    public static List<HomeBean> FeatureBean2HomeData(FeatureBean featureBean){
        List<HomeBean> homeBeanList = new ArrayList<>();

        // featureBean must not be null; the banner row is added only when there is at least one
        // banner.
        if(featureBean.getBanner()!=null && featureBean.getBanner().size() >0){
            HomeBean homeBanner = new HomeBean();
            homeBanner.setItemType(MultiStyleRecycleViewType.BANNER);
            homeBanner.setBanners(featureBean.getBanner());
            homeBeanList.add(homeBanner);
        }

        if(featureBean.getList()!=null){
            int index = 0;
            for(FeatureItemBean featureItemBean:featureBean.getList()){
                if(!TextUtils.isEmpty(featureItemBean.getTitle())){
                    homeBeanList.add(new HomeBean(featureItemBean,2));
                }
                if(featureItemBean.getData() != null){
                    // Style 8 shows the first entry as TYPE100 and the rest as TYPE101, with
                    // INTERNAL_DIVIDER rows between entries but not after the last. Three entries
                    // give 100, divider, 101, divider, 101.
                    if(featureItemBean.getStyleId() == 8){
                        int tag = 0;
                        for(FeatureContentsBean featureContentsBean:featureItemBean.getData()){
                            if(tag==0) {
                                homeBeanList.add(new HomeBean(featureContentsBean,featureBean.getMediaUrl(),MultiStyleRecycleViewType.TYPE100.getValue()));
                            }else{
                                homeBeanList.add(new HomeBean(featureContentsBean,featureBean.getMediaUrl(),MultiStyleRecycleViewType.TYPE101.getValue()));
                            }

                            //分割线
                            if(tag<featureItemBean.getData().size() -1){
                                homeBeanList.add(new HomeBean(MultiStyleRecycleViewType.INTERNAL_DIVIDER));
                            }
                            tag ++;
                        }
                    }else{
                        // Every other style passes its style id itself as the row type.
                        for(FeatureContentsBean featureContentsBean:featureItemBean.getData()){
                            homeBeanList.add(new HomeBean(featureContentsBean,featureBean.getMediaUrl(),featureItemBean.getStyleId()));
                        }
                    }
                }
                if(!TextUtils.isEmpty(featureItemBean.getButton())) {
                    homeBeanList.add(new HomeBean(featureItemBean, featureBean.getMediaUrl(), 3));
                }

                //分割线
                homeBeanList.add(new HomeBean(MultiStyleRecycleViewType.DIVIDER));
                index ++;
            }

        }

        return homeBeanList;
    }

}
