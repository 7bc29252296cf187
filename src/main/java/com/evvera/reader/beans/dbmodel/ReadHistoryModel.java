/*
 * Records a reader's place in a book along with the display fields needed to show it, with a
 * getter and setter for each stored field. merge lets a partly filled record take its missing
 * values from an earlier one, so a record holding only changed fields can be completed before use.
 * inBookshelf lies outside the constructor and has only a setter. The class is Serializable, so
 * BookInfoBean can carry it inside its own serializable state.
 */
package com.evvera.reader.beans.dbmodel;

import java.io.Serializable;

public class ReadHistoryModel implements Serializable {

    /**
     * merge never touches id, so the merged record keeps its own id, even when that id is null.
     */
    private Long id;
    private String title;
    private String authorName;
    private String categoryName;
    private String coverUrl;
    private Long ccid;
    private String chapterTitle;
    private Integer position;
    private Integer sequenceNumber;
    private Integer count;
    private String progress;
    private Long latelyReadTime;
    private Long addTime;
    /**
     * Not a constructor parameter and not copied by merge, so it stays false unless setInBookshelf
     * is called.
     */
    private boolean inBookshelf;

    /**
     * Thirteen positional arguments in declaration order, ending with latelyReadTime and then
     * addTime.
     */
    public ReadHistoryModel(Long id, String title, String authorName, String categoryName, String coverUrl, Long ccid, String chapterTitle, Integer position, Integer sequenceNumber, Integer count, String progress, Long latelyReadTime, Long addTime) {
        this.id = id;
        this.title = title;
        this.authorName = authorName;
        this.categoryName = categoryName;
        this.coverUrl = coverUrl;
        this.ccid = ccid;
        this.chapterTitle = chapterTitle;
        this.position = position;
        this.sequenceNumber = sequenceNumber;
        this.count = count;
        this.progress = progress;
        this.latelyReadTime = latelyReadTime;
        this.addTime = addTime;
    }

    public ReadHistoryModel() {
    }

    /** Fills this record's unset fields from the stored one and returns this record. */
    public ReadHistoryModel merge(ReadHistoryModel old) {
        // A null old record returns this unchanged, so callers can merge against a lookup that
        // found nothing.
        if (old == null) return this;
        // Each field keeps its own value when non-null and takes the old value otherwise, so a
        // non-null empty title or a position of 0 is kept. Example: if this record has position
        // null and progress "40%", and old has position 12 and progress "10%", the result has
        // position 12 and progress "40%".
        if (title == null) title = old.title;
        if (authorName == null) authorName = old.authorName;
        if (categoryName == null) categoryName = old.categoryName;
        if (coverUrl == null) coverUrl = old.coverUrl;
        if (ccid == null) ccid = old.ccid;
        if (chapterTitle == null) chapterTitle = old.chapterTitle;
        if (position == null) position = old.position;
        if (sequenceNumber == null) sequenceNumber = old.sequenceNumber;
        if (count == null) count = old.count;
        if (progress == null) progress = old.progress;
        if (latelyReadTime == null) latelyReadTime = old.latelyReadTime;
        if (addTime == null) addTime = old.addTime;
        // Returns the same instance, so the call can be chained into an assignment or a save.
        return this;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Long getCcid() {
        return ccid;
    }

    public void setCcid(Long ccid) {
        this.ccid = ccid;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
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

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public Long getLatelyReadTime() {
        return latelyReadTime;
    }

    public void setLatelyReadTime(Long latelyReadTime) {
        this.latelyReadTime = latelyReadTime;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public void setInBookshelf(boolean inBookshelf) {
        this.inBookshelf = inBookshelf;
    }
}
