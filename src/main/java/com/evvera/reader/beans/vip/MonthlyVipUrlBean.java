/*
 * Menu-style entry built from an int image, a title and a URL. The constructor does not set the
 * message, so it stays null until setMess is called.
 */
package com.evvera.reader.beans.vip;

public class MonthlyVipUrlBean {

    private int img;
    private String title;
    private String url;
    private String mess;

    public MonthlyVipUrlBean(int img, String title, String url) {
        this.img = img;
        this.title = title;
        this.url = url;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }
}
