/*
 * Featured-store payload read through getters only: a banner list, a list of feature sections that
 * each hold their own entries, and a media URL string.
 */
package com.evvera.reader.beans.store;

import com.evvera.reader.beans.book.BannerItemBean;
import java.util.List;

public class FeatureBean {

    private List<BannerItemBean> banner;
    private List<FeatureItemBean> list;
    private String mediaUrl;

    public List<BannerItemBean> getBanner() {
        return banner;
    }

    public List<FeatureItemBean> getList() {
        return list;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}
