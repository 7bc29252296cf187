package com.evvera.reader.ui.reader.util;

/**
 * Holds the page-change callback type that MyPageFactory.setPageEvent also accepts.
 */
public class PageFactory {

    public interface PageEvent {
        void changeProgress(float progress);
    }
}
