/*
 * Stores a per-book autoBuy flag with a title and creation and update times; the full constructor
 * and the setters cover every field.
 */
package com.evvera.reader.beans.dbmodel;

public class BookAutoBuyModel {

    /**
     * Boxed, so it can be null, unlike autoBuy, which defaults to false.
     */
    private Long id;
    private String bookTitle;
    private boolean autoBuy;
    /**
     * Both times are boxed and stay null until set; this class does not fix their unit.
     */
    private Long createTime;
    private Long updateTime;

    public BookAutoBuyModel(Long id, String bookTitle, boolean autoBuy, Long createTime, Long updateTime) {
        this.id = id;
        this.bookTitle = bookTitle;
        this.autoBuy = autoBuy;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public BookAutoBuyModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    /**
     * Uses the get prefix rather than is for the boolean, so code looking for an isAutoBuy
     * accessor will not find one.
     */
    public boolean getAutoBuy() {
        return autoBuy;
    }

    public void setAutoBuy(boolean autoBuy) {
        this.autoBuy = autoBuy;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
