/*
 * Holds a named list of StoreRankItemBean entries; the name and list are read-only, while the
 * selected flag starts false and can be toggled.
 */
package com.evvera.reader.beans.book;

import com.evvera.reader.beans.store.StoreRankItemBean;
import java.util.List;

public class RankItemBean {

    private String name;
    private boolean selected;
    private List<StoreRankItemBean> list;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<StoreRankItemBean> getList() {
        return list;
    }
}
