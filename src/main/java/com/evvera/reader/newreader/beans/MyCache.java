/*
 * Keeps per-chapter reading state: lines, page list, directory entry, position and index. Size
 * starts as the entry's word count and becomes the cleaned content length once setContents runs.
 * getPath derives a storage path from the entry's two ids.
 */
package com.evvera.reader.newreader.beans;

import com.evvera.reader.beans.book.BookChapterBean;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.newreader.util.TRPage;
import com.evvera.reader.utils.SDCardUtils;

import java.util.List;

public class MyCache {
    private long position;
    private List<String> data;
    private long size;
    private List<TRPage> list;
    private BookContentsItemBean bean;
    private BookChapterBean contents;
    private int index;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;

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
            // This is the same cleanup as in Cache: CRLF runs plus the whitespace after them
            // become one CRLF and two ideographic spaces, and NULs are removed.
            String bufStr = contents.getContent().replaceAll("\r\n+\\s*", "\r\n" + "　　").replaceAll("\0", "");
            contents.setContent(bufStr);


            contents.setAllWords(bufStr.length());
            setSize(contents.getAllWords());


        }
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public String getPath() {
        // Returns null unless the entry and both ids are set; otherwise both ids are turned into
        // strings to build the path.
        return bean == null || bean.getId() == null || bean.getCbid() == null ? null : SDCardUtils.getAbsPathName(bean.getCbid() + "", bean.getId() + "");
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
