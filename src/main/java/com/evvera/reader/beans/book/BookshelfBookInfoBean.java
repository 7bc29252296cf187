/*
 * Holds one bookshelf entry: its catalogue id, cover, added and last-read times, order number,
 * chapter count, reading position and chapter title, plus two UI flags for edit and selection
 * mode. Every member is a plain field with getters and setters and no checks, so the boxed fields
 * stay null until they are set and must be unboxed with care.
 */
package com.evvera.reader.beans.book;

/**
 * 书架上的图书信息
 */

public class BookshelfBookInfoBean extends BookInfoBean {

    private Long ccid; //	目录编号	long

    private String coverUrl; //	图书封面	String

    private Long addtime; //	添加时间	Long

    private Long latelyReadTime; //最近阅读时间

    private Integer sequenceNumber; //	顺序编号	Int

    private Integer count; //	图书章节总数	Int

    private Long position; //	阅读位置	long

    private String chapterTitle; //	章节标题	String

    /**
     * Starts false, so a new entry is not in edit mode until setEditing(true) is called.
     */
    private boolean editing = false;

    /**
     * Starts false; it is set apart from the editing flag, so an entry can stay selected after
     * editing is switched off.
     */
    private boolean selected = false;

    public Long getPosition() {
        return position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public Long getLatelyReadTime() {
        return latelyReadTime;
    }

    public void setLatelyReadTime(Long latelyReadTime) {
        this.latelyReadTime = latelyReadTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads the same field as isEditing, so both names always return one value.
     */
    public boolean getEditing() {
        return editing;
    }

    /**
     * Reads the same field as isSelected.
     */
    public boolean getSelected() {
        return selected;
    }

    public Long getCcid() {
        return ccid;
    }

    public void setCcid(Long ccid) {
        this.ccid = ccid;
    }

    /**
     * Overrides the parent accessor to read this class's own coverUrl field, so the value stored
     * through the setter below is the one returned here.
     */
    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
