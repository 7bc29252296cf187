/*
 * Turns feature data into rows for a list whose layout is chosen per row by a
 * MultiStyleRecycleViewType. A FeatureItemBean yields a module row with its title and features
 * title, plus footer button text and URL in the three-argument form. A FeatureContentsBean yields
 * a content row with image, titles, intro, curl, icon, tags and a prefixed icon URL. Banner rows
 * start with no list until setBanners is called.
 */
package com.evvera.reader.beans.book;

import com.evvera.reader.beans.store.FeatureContentsBean;
import com.evvera.reader.beans.store.FeatureItemBean;
import com.evvera.reader.beans.store.FeatureTagBean;
import com.evvera.reader.ui.common.MultiStyleRecycleViewType;

import java.util.List;

/**
 * One row of a home/discovery list. Module rows (title 2, footer 3) map to the negative layout
 * types; content rows use their style id.
 */
public class HomeBean {

    /**
     * Stays null after the no-arg constructor until setItemType is called.
     */
    private MultiStyleRecycleViewType itemType;
    private List<BannerItemBean> banners;
    private String title;
    private String featuresTitle;
    private String footerTitle;
    private String footerUrl;
    private String itemImage;
    private String itemTitle;
    private String itemSubtitle;
    private String itemIntro;
    private String itemCurl;
    private String itemIcon;
    private String baseIconUrl;
    private List<FeatureTagBean> itemTags;

    public HomeBean() {
    }

    public HomeBean(MultiStyleRecycleViewType itemType) {
        this.itemType = itemType;
    }

    /**
     * Looks up the negated type, so a type of 3 resolves getByValue(-3); the content constructor
     * below passes its style id without negating it.
     */
    public HomeBean(FeatureItemBean item, int type) {
        this(MultiStyleRecycleViewType.getByValue(-type));
        title = item.getTitle();
        featuresTitle = item.getFeaturesTitle();
    }

    /**
     * Chains to the module constructor first, so the title and features title are filled before
     * the footer button text and URL are copied.
     */
    public HomeBean(FeatureItemBean item, String mediaUrl, int type) {
        this(item, type);
        footerTitle = item.getButton();
        footerUrl = item.getButtonUrl();
    }

    public HomeBean(FeatureContentsBean item, String mediaUrl, int styleId) {
        this(MultiStyleRecycleViewType.getByValue(styleId));
        itemImage = item.getImage();
        itemTitle = item.getTitle();
        itemSubtitle = item.getSubTitle();
        itemIntro = item.getIntro();
        itemCurl = item.getCurl();
        itemIcon = item.getIcon();
        // Prefixes the icon with mediaUrl by plain concatenation, with no separator added:
        // mediaUrl "base/" with icon "a.png" gives "base/a.png", but "base" gives "basea.png"; if
        // either is null, the icon is kept unchanged.
        baseIconUrl = mediaUrl == null || itemIcon == null ? itemIcon : mediaUrl + itemIcon;
        itemTags = item.getTags();
    }

    public MultiStyleRecycleViewType getItemType() {
        return itemType;
    }

    public void setItemType(MultiStyleRecycleViewType itemType) {
        this.itemType = itemType;
    }

    public List<BannerItemBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerItemBean> banners) {
        this.banners = banners;
    }

    public String getTitle() {
        return title;
    }

    public String getFeaturesTitle() {
        return featuresTitle;
    }

    public String getFooterTitle() {
        return footerTitle;
    }

    public String getFooterUrl() {
        return footerUrl;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemSubtitle() {
        return itemSubtitle;
    }

    public String getItemIntro() {
        return itemIntro;
    }

    /**
     * The only item field with a setter, so the intro can be replaced after construction.
     */
    public void setItemIntro(String itemIntro) {
        this.itemIntro = itemIntro;
    }

    public String getItemCurl() {
        return itemCurl;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public String getBaseIconUrl() {
        return baseIconUrl;
    }

    public List<FeatureTagBean> getItemTags() {
        return itemTags;
    }
}
