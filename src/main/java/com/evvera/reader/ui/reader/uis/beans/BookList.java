/*
 * Plain holder for a book's name, path, start offset and contents item. Callers fill it through
 * setters and read it back through getters, and nothing is checked, so any field stays null or 0
 * until it is set.
 */
package com.evvera.reader.ui.reader.uis.beans;

import com.evvera.reader.beans.dbmodel.BookContentsItemModel;

/**
 * The book handed to MyPageFactory.openBook: the chapter to start at and the char offset in it.
 */
public class BookList {
    private String bookname;
    private String bookpath;
    /**
     * Stored exactly as given, with no range check against the chapter's length.
     */
    private long begin;
    private BookContentsItemModel bookModel;

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBookpath() {
        return bookpath;
    }

    public void setBookpath(String bookpath) {
        this.bookpath = bookpath;
    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public BookContentsItemModel getBookModel() {
        return bookModel;
    }

    public void setBookModel(BookContentsItemModel bookModel) {
        this.bookModel = bookModel;
    }
}
