/*
 * Holds a book's stored description (ids, title, author, category, cover, intro, counts, status
 * and pricing values), each with a getter and setter. BookInfoBean extends it with a read history.
 * Implementing Serializable lets instances travel wherever Java serialization is used, as long as
 * any fields a subclass adds are serializable too.
 */
package com.evvera.reader.beans.dbmodel;

import java.io.Serializable;

public class BookInfoModel implements Serializable {

    /**
     * id and cbid are both boxed Longs and are independent of each other; the constructor takes
     * them in that order, so swapping the two arguments still compiles.
     */
    private Long id;
    private Long cbid;
    private String title;
    private Long authorId;
    private String authorName;
    private String categoryName;
    private Integer subCategoryId;
    private String coverUrl;
    private String intro;
    /**
     * allWords and chapterCount are boxed and may be null, while vipStatus, unitPrice and
     * monthlyAllowed are primitive ints that default to 0 when unset.
     */
    private Integer allWords;
    /**
     * status and lastUpdate are free strings, and nothing here checks their format.
     */
    private String status;
    private String lastUpdate;
    private int vipStatus;
    private String site;
    /**
     * A primitive int, so an absent price reads as 0 and cannot be told apart from a real price of
     * zero.
     */
    private int unitPrice;
    private int monthlyAllowed;
    private Integer chapterCount;

    /**
     * Takes all seventeen fields positionally in declaration order, so adding a field means
     * changing this signature and every call to it.
     */
    public BookInfoModel(Long id, Long cbid, String title, Long authorId, String authorName, String categoryName, Integer subCategoryId, String coverUrl, String intro, Integer allWords, String status, String lastUpdate, int vipStatus, String site, int unitPrice, int monthlyAllowed, Integer chapterCount) {
        this.id = id;
        this.cbid = cbid;
        this.title = title;
        this.authorId = authorId;
        this.authorName = authorName;
        this.categoryName = categoryName;
        this.subCategoryId = subCategoryId;
        this.coverUrl = coverUrl;
        this.intro = intro;
        this.allWords = allWords;
        this.status = status;
        this.lastUpdate = lastUpdate;
        this.vipStatus = vipStatus;
        this.site = site;
        this.unitPrice = unitPrice;
        this.monthlyAllowed = monthlyAllowed;
        this.chapterCount = chapterCount;
    }

    /**
     * Leaves every boxed or reference field null and every int at 0, for callers that fill fields
     * through the setters.
     */
    public BookInfoModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCbid() {
        return cbid;
    }

    public void setCbid(Long cbid) {
        this.cbid = cbid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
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

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public Integer getAllWords() {
        return allWords;
    }

    public void setAllWords(Integer allWords) {
        this.allWords = allWords;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Returned as an int rather than a boolean, so callers decide which values count as allowed.
     */
    public int getMonthlyAllowed() {
        return monthlyAllowed;
    }

    public void setMonthlyAllowed(int monthlyAllowed) {
        this.monthlyAllowed = monthlyAllowed;
    }

    public Integer getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(Integer chapterCount) {
        this.chapterCount = chapterCount;
    }
}
