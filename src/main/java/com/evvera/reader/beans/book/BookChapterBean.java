/*
 * Holds one chapter's ids, title, text, word count and three flag values; only the content and
 * word count can be changed after creation, and the rest are read-only.
 */
package com.evvera.reader.beans.book;

public class BookChapterBean {

    private Long cbid;
    private Long ccid;
    private String title;
    private String content;
    private int allWords;
    /**
     * The boxed amount, isBuy and vipFlag stay null when absent, so unboxing them without a check
     * throws NullPointerException.
     */
    private Integer amount;
    private Integer isBuy;
    private Integer vipFlag;

    public Long getCbid() {
        return cbid;
    }

    public Long getCcid() {
        return ccid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAllWords() {
        return allWords;
    }

    public void setAllWords(int allWords) {
        this.allWords = allWords;
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getIsBuy() {
        return isBuy;
    }

    public Integer getVipFlag() {
        return vipFlag;
    }
}
