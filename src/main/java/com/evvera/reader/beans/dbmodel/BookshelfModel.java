/*
 * Describes one book on the shelf together with the reader's place in it: display fields, the
 * current ccid and chapter title, position, sequence number, count and progress, plus the add and
 * last-read times and an updated-chapter count. The editing and selected flags are kept apart from
 * the rest: the full constructor leaves them false, so they hold only state that is set through
 * setters.
 */
package com.evvera.reader.beans.dbmodel;

public class BookshelfModel {

    private Long id;
    private String title;
    private String authorName;
    private String categoryName;
    private String coverUrl;
    private Long ccid;
    private String chapterTitle;
    /**
     * position, sequenceNumber and count are boxed and can be null, so arithmetic on them needs a
     * null check first.
     */
    private Integer position;
    private Integer sequenceNumber;
    private Integer count;
    /**
     * Progress is a string, not a number, so it must be parsed before it can be compared or
     * sorted.
     */
    private String progress;
    /**
     * Spelled addtime here but addTime in ReadHistoryModel, so copying between the two classes has
     * to map these accessors by hand.
     */
    private Long addtime;
    private Long latelyReadTime;
    /**
     * A primitive int that defaults to 0, matching the int updateChapterCount in
     * BookshelfUpdateBean, so values copy across without unboxing.
     */
    private int updateChapterCount;
    /**
     * Neither flag is in the constructor below, so a model built from stored values always starts
     * out not editing and not selected.
     */
    private boolean editing;
    private boolean selected;

    /**
     * Fourteen positional arguments in declaration order; several neighbouring parameters share
     * the Integer or Long type, so a swapped pair still compiles.
     */
    public BookshelfModel(Long id, String title, String authorName, String categoryName, String coverUrl, Long ccid, String chapterTitle, Integer position, Integer sequenceNumber, Integer count, String progress, Long addtime, Long latelyReadTime, int updateChapterCount) {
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
        this.addtime = addtime;
        this.latelyReadTime = latelyReadTime;
        this.updateChapterCount = updateChapterCount;
    }

    public BookshelfModel() {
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

    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    public Long getLatelyReadTime() {
        return latelyReadTime;
    }

    public void setLatelyReadTime(Long latelyReadTime) {
        this.latelyReadTime = latelyReadTime;
    }

    public int getUpdateChapterCount() {
        return updateChapterCount;
    }

    public void setUpdateChapterCount(int updateChapterCount) {
        this.updateChapterCount = updateChapterCount;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
