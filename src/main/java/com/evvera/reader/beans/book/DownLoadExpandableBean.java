/*
 * Models one expandable group of chapters in a download list: a title, the chapter list, and flags
 * for download, expansion and selection. Selecting the group pushes the same value down to every
 * chapter in the list, while thisSelected and status are kept separately and have setters only.
 */
package com.evvera.reader.beans.book;

import java.util.List;

public class DownLoadExpandableBean {

    private String title;
    private List<BookContentsItemBean> list;
    private boolean download;
    private boolean expanded;
    private boolean selected;
    private boolean thisSelected;
    private int status;

    /** Selects or clears the group and every chapter in it. */
    public void setSelected(boolean selected) {
        this.selected = selected;
        // A null list or null entries are skipped, so selecting a group with no chapters sets only
        // the group flag.
        if (list != null) {
            for (BookContentsItemBean bean : list) {
                if (bean != null) bean.setSelected(selected);
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BookContentsItemBean> getList() {
        return list;
    }

    public void setList(List<BookContentsItemBean> list) {
        this.list = list;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setThisSelected(boolean thisSelected) {
        this.thisSelected = thisSelected;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
