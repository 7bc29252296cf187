/*
 * Holds a cbid and an image string, exposed through getters only.
 */
package com.evvera.reader.beans.book;

public class BannerItemBean {

    private Long cbid;
    private String image;

    public Long getCbid() {
        return cbid;
    }

    public String getImage() {
        return image;
    }
}
