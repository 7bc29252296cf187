package com.evvera.reader.ui.wealcenter.Adapters.views;

/**
 * Look of one sign-in cell: the label on the icon, the text under it, the icon and the text colour.
 */
public class TypeBean {
    private String tag;
    private String title;
    private int imgRes;
    private int textColorRes;

    public TypeBean(String tag, String title, int imgRes, int textColorRes) {
        this.tag = tag;
        this.title = title;
        this.imgRes = imgRes;
        this.textColorRes = textColorRes;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getImgRes() {
        return imgRes;
    }

    public int getTextColorRes() {
        return textColorRes;
    }
}
