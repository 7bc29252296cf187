/*
 * Mutable holder for a parsed link: protocal, type, data and title strings, plus an optional
 * FeatureUrlDataBean. protocal can only be written here, while each of the other fields has both a
 * getter and a setter.
 */
package com.evvera.reader.beans.store;

public class FeatureUrlBean {

    private String protocal;
    private String type;
    private String data;
    private String title;
    private FeatureUrlDataBean bean;

    public void setProtocal(String protocal) {
        this.protocal = protocal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FeatureUrlDataBean getBean() {
        return bean;
    }

    public void setBean(FeatureUrlDataBean bean) {
        this.bean = bean;
    }
}
