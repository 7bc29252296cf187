package com.evvera.reader.ui.reader.util;

/**
 * Reading state of BookUtil: 0 just opened, 9 reading, 10 at the start of a new chapter.
 */
public class BookStatus {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
