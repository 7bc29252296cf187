/*
 * One feature section read through getters only: a title and a features title, a button label with
 * its URL, an int style id, and the list of content entries shown in the section.
 */
package com.evvera.reader.beans.store;

import java.util.List;

public class FeatureItemBean {

    private String title;
    private String featuresTitle;
    private String button;
    private String buttonUrl;
    private int styleId;
    private List<FeatureContentsBean> data;

    public String getTitle() {
        return title;
    }

    public String getFeaturesTitle() {
        return featuresTitle;
    }

    public String getButton() {
        return button;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public int getStyleId() {
        return styleId;
    }

    public List<FeatureContentsBean> getData() {
        return data;
    }
}
