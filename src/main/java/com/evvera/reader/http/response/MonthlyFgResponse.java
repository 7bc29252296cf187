/*
 * Groups MonthlyItemBean entries into three independent lists, recommends, news and hots, each
 * typed as the concrete ArrayList.
 */
package com.evvera.reader.http.response;

import com.evvera.reader.beans.vip.MonthlyItemBean;

import java.util.ArrayList;

public class MonthlyFgResponse {

    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances or
     * its subclasses.
     */
    private ArrayList<MonthlyItemBean> recommends;
    private ArrayList<MonthlyItemBean> news;
    private ArrayList<MonthlyItemBean> hots;

    public ArrayList<MonthlyItemBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(ArrayList<MonthlyItemBean> recommends) {
        this.recommends = recommends;
    }

    public ArrayList<MonthlyItemBean> getNews() {
        return news;
    }

    public void setNews(ArrayList<MonthlyItemBean> news) {
        this.news = news;
    }

    public ArrayList<MonthlyItemBean> getHots() {
        return hots;
    }

    public void setHots(ArrayList<MonthlyItemBean> hots) {
        this.hots = hots;
    }
}
