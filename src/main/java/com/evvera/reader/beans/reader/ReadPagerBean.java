/*
 * Write-only holder for one reader page: its title and text, its index within a count of pages,
 * and a contents index that may be left null.
 */
package com.evvera.reader.beans.reader;

public class ReadPagerBean {

    private String title;
    private String text;
    private int index;
    private int count;
    private Integer contentsIndex;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setContentsIndex(Integer contentsIndex) {
        this.contentsIndex = contentsIndex;
    }
}
