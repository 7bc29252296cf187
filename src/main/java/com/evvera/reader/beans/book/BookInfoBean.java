/*
 * Adds a ReadHistoryModel to BookInfoModel's fields; getReadHistory returns null when none was
 * set.
 */
package com.evvera.reader.beans.book;

import com.evvera.reader.beans.dbmodel.BookInfoModel;
import com.evvera.reader.beans.dbmodel.ReadHistoryModel;

public class BookInfoBean extends BookInfoModel {

    private ReadHistoryModel readHistory;

    public ReadHistoryModel getReadHistory() {
        return readHistory;
    }
}
