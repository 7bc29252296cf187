/*
 * Extends BookContentsItemModel with three more fields, a boxed flage, an int status and a
 * selection flag, each with a getter and setter.
 */
package com.evvera.reader.beans.book;

import com.evvera.reader.beans.dbmodel.BookContentsItemModel;

public class BookContentsItemBean extends BookContentsItemModel {

    /**
     * Boxed, so it can be null, while status and selected default to 0 and false.
     */
    private Integer flage;
    private int status;
    private boolean selected;

    public Integer getFlage() {
        return flage;
    }

    public void setFlage(Integer flage) {
        this.flage = flage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
