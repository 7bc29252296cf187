/*
 * Converts between book records and bookshelf rows. One method turns a shelf model into a book
 * info bean; the other builds a fresh shelf model from a book info model with fixed starting
 * values.
 */
package com.evvera.reader.beans.converts;

import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.beans.dbmodel.BookInfoModel;
import com.evvera.reader.beans.dbmodel.BookshelfModel;

import java.util.Date;

public class BookInfor2BookShelfModelConvert {

    /**
     * Returns null for null input. Otherwise it copies the shelf fields across, and the shelf
     * count goes into allWords.
     */
    public BookInfoBean model2Info(BookshelfModel bean) {
        BookInfoBean infoBean = null;
        if (null != bean) {
            infoBean = new BookInfoBean();

            infoBean.setId(bean.getId());
            infoBean.setCoverUrl(bean.getCoverUrl());
            infoBean.setTitle(bean.getTitle());
            infoBean.setAllWords(bean.getCount());
            infoBean.setAuthorName(bean.getAuthorName());
            infoBean.setCategoryName(bean.getCategoryName());
            // The shelf model's id holds the book's cbid, so it is written into the info bean's cbid.
            infoBean.setCbid(bean.getId());
        }
        return infoBean;
    }


    /**
     * Returns null for null input. The cbid becomes the shelf id, and the add and last-read times
     * take the current epoch millis. Position, count and sequence number start at 0, 100 and 0.
     */
    public BookshelfModel bean2Model(BookInfoModel infoBean) {
        BookshelfModel model = null;
        if (null != infoBean) {
            model = new BookshelfModel();
            model.setId(infoBean.getCbid());
            model.setCategoryName(infoBean.getCategoryName());
            model.setAuthorName(infoBean.getAuthorName());
            model.setAddtime(new Date().getTime());
            model.setLatelyReadTime(new Date().getTime());
            model.setCoverUrl(infoBean.getCoverUrl());
            model.setPosition(0);
            model.setCount(100);
            model.setSequenceNumber(0);
            model.setTitle(infoBean.getTitle());
        }
        return model;
    }
}
