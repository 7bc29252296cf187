/*
 * Plain data holder for one laid-out page. Each field has a setter and nothing is checked, so the
 * values are only as consistent as the code that fills them.
 */
package com.evvera.reader.ui.reader.util;

import com.evvera.reader.ui.reader.uis.beans.MyCache;

import java.util.List;

/**
 * One page of a chapter: its lines, the char offsets it spans and the chapter cache it belongs to.
 */
public class TRPage {
    /**
     * begin and end are stored as given; nothing here checks that begin is at most end.
     */
    private long begin;
    private long end;
    /**
     * index and pageCount are set separately; nothing here keeps index below pageCount.
     */
    private int index;
    private int pageCount;
    private String title;
    /**
     * Keeps the caller's list reference, so later changes to that list show through getLines.
     */
    private List<String> lines;
    /**
     * Holds a reference to the cache, not a copy.
     */
    private MyCache cache;

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getLines() {
        return lines;
    }

    public void setLines(List<String> lines) {
        this.lines = lines;
    }

    public MyCache getCache() {
        return cache;
    }

    public void setCache(MyCache cache) {
        this.cache = cache;
    }
}
