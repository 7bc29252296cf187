/*
 * Mutable welfare-center item: a long id, a title, an intro, a price kept as a string, and an int
 * status. The class gives status a setter but no getter.
 */
package com.evvera.reader.beans.weal;

public class WealCenterItemBean {

    private long id;
    private String title;
    private String intro;
    private String price;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
