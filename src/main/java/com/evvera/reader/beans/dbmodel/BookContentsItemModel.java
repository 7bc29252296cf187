/*
 * Holds one table-of-contents entry for a book as a serializable record: ids, title, word count,
 * several numeric flag and count fields, an update time string and a download marker. The full
 * constructor fills every field except index and position, which stay 0 until their setters run.
 * DaoSession registers this class with BookContentsItemModelDao, so instances are stored and read
 * through greenDAO.
 */
package com.evvera.reader.beans.dbmodel;

import java.io.Serializable;

public class BookContentsItemModel implements Serializable {
    /**
     * did, id and cbid are boxed Longs, so each may be null. userId is a primitive and defaults to
     * 0.
     */
    private Long did;
    private Long id;
    private Long cbid;
    private long userId;
    private String title;
    private int words;
    private int vipFlag;
    private int amount;
    private String updateTime;
    /**
     * bookVip and userVip are Integer and can be null, unlike the primitive vipFlag, which always
     * holds a number.
     */
    private Integer bookVip;

    private Integer userVip;

    private int isBuy;

    private int sequenceNumber;

    private int downloaded;

    /**
     * index and position are set only through their setters; no constructor takes them.
     */
    private int index;
    private int position;


    /**
     * Each argument maps onto the field of the same name, in declaration order from did through
     * downloaded.
     */
    public BookContentsItemModel(Long did, Long id, Long cbid, long userId,
                                 String title, int words, int vipFlag, int amount, String updateTime,
                                 Integer bookVip, Integer userVip, int isBuy, int sequenceNumber,
                                 int downloaded) {
        this.did = did;
        this.id = id;
        this.cbid = cbid;
        this.userId = userId;
        this.title = title;
        this.words = words;
        this.vipFlag = vipFlag;
        this.amount = amount;
        this.updateTime = updateTime;
        this.bookVip = bookVip;
        this.userVip = userVip;
        this.isBuy = isBuy;
        this.sequenceNumber = sequenceNumber;
        this.downloaded = downloaded;
    }

    /**
     * Leaves every field at its Java default. did, id, cbid, bookVip, userVip, title and
     * updateTime start as null; every primitive starts as 0.
     */
    public BookContentsItemModel() {
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDownloaded() {
        return this.downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public int getSequenceNumber() {
        return this.sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public int getIsBuy() {
        return this.isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }


    public Integer getUserVip() {
        return this.userVip;
    }

    public void setUserVip(Integer userVip) {
        this.userVip = userVip;
    }


    public Integer getBookVip() {
        return this.bookVip;
    }

    public void setBookVip(Integer bookVip) {
        this.bookVip = bookVip;
    }


    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getVipFlag() {
        return this.vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }


    public int getWords() {
        return this.words;
    }

    public void setWords(int words) {
        this.words = words;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Long getCbid() {
        return this.cbid;
    }

    public void setCbid(Long cbid) {
        this.cbid = cbid;
    }


    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public Long getDid() {
        return this.did;
    }

    public void setDid(Long did) {
        this.did = did;
    }
}
