/*
 * Holds one chapter's text as a char array together with its directory entry and an index. Size is
 * either the entry's word count or the prepared text's character count, depending on which setter
 * ran last.
 */
package com.evvera.reader.newreader.beans;

import com.evvera.reader.beans.book.BookChapterBean;
import com.evvera.reader.beans.book.BookContentsItemBean;

public class Cache {

    /**
     * Once set through setContents, this holds the title, three CRLFs, then the cleaned content.
     */
    private char[] data;
    private long size;
    private BookContentsItemBean bean;
    private BookChapterBean contents;
    private int index;

    public char[] getData() {
        return data;
    }

    public void setData(char[] data) {
        this.data = data;
        if (data != null) {
            this.size = data.length;
        }

    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public BookContentsItemBean getBean() {
        return bean;
    }

    public void setBean(BookContentsItemBean bean) {
        this.bean = bean;
        // The word count is only a first estimate; setData or setContents replaces it with the
        // real character count.
        if (bean != null) {
            setSize(bean.getWords());
        }
    }

    public BookChapterBean getContents() {
        return contents;
    }

    public void setContents(BookChapterBean contents) {
        this.contents = contents;
        if(contents != null && contents.getContent() != null){
            String bufStr = contents.getContent().replaceAll("\r\n+\\s*", "\r\n" + "　　").replaceAll("\0", "");
            contents.setContent(bufStr);
            // The chapter's title and two empty lines go before the text in data only, so size is
            // content length plus the title's length plus 6 (3 × 2).
            String title = "\r\n";
            String ss = contents.getTitle()+title+title+title;
            setData((ss+contents.getContent()).toCharArray());
            setSize(getData().length);
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
