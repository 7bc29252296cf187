/*
 * One entry inside a feature section, read through getters only: display texts (title, subtitle,
 * intro), image and icon strings, a curl string and a list of tags, each pairing an int type with
 * a string value.
 */
package com.evvera.reader.beans.store;

import java.util.List;

public class FeatureContentsBean {

    private String title;
    private String subTitle;
    private String intro;
    private String image;
    private String icon;
    private String curl;
    private List<FeatureTagBean> tags;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getIntro() {
        return intro;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getCurl() {
        return curl;
    }

    public List<FeatureTagBean> getTags() {
        return tags;
    }
}
