package com.evvera.reader.beans.reader;

/**
 * A chapter load of bookId/chapterId and its direction (arrow: the flage of getChapterData).
 */
public class ReaderArrowIntent {

    private Long bookId;
    private Long chapterId;
    private int arrow;

    public ReaderArrowIntent(Long bookId, Long chapterId, int arrow) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.arrow = arrow;
    }

    public int getArrow() {
        return arrow;
    }
}
