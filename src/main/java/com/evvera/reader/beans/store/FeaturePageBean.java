/*
 * One page of feature data: its page number, the total page count and the FeatureBean payload.
 */
package com.evvera.reader.beans.store;

public class FeaturePageBean {

    private int pageNo;
    private int pageCount;
    private FeatureBean datas;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageCount() {
        return pageCount;
    }

    public FeatureBean getDatas() {
        return datas;
    }
}
