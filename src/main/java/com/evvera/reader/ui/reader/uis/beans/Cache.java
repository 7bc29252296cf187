package com.evvera.reader.ui.reader.uis.beans;

import com.evvera.reader.beans.book.BookChapterBean;
import com.evvera.reader.beans.book.BookContentsItemBean;

public class Cache {

    private BookContentsItemBean bean;
    private BookChapterBean contents;
    private char[] data;

    private int index;


    private long size;


    public char[] getData() {
        return data;
    }

    public void setData(char[] data) {
        this.data = data;
        if (data != null)
            setSize(data.length);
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
        if (bean != null)
            setSize(bean.getWords());
    }

    public BookChapterBean getContents() {
        return contents;
    }

    public void setContents(BookChapterBean contents) {
        this.contents = contents;

        if (contents != null && contents.getContent() != null) {

            String bufStr = contents.getContent().replaceAll("\r\n+\\s*", "\r\n\u3000\u3000");
            // 对一些奇怪的内容进行清洗
            bufStr = ((CharSequence) bufStr).toString().replaceAll("\u0000", "");
            contents.setContent(bufStr);

            // The chapter's title, then two empty lines, stand before the text.
            String title = "\r\n";
            String ss = contents.getTitle() + title;
            ss = ss + title + title + contents.getContent();

            setData(ss.toCharArray());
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
