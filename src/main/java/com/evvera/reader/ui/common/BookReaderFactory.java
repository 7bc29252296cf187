/*
 * Holds the current book and its table of contents in static fields shared by all instances, and
 * gives each instance a chapter cursor, endIndex. getPrevious, getNext and getByIndex move that
 * cursor over the contents list. It also turns a chapter's page strings into ReadPagerBean pages
 * tagged with a chapter index. It decides from a chapter's VIP and purchase flags whether the
 * chapter may be read. setBookContentsResponse must be called before any navigation, since those
 * methods read its list.
 */
package com.evvera.reader.ui.common;

import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.beans.reader.ReadPagerBean;
import com.evvera.reader.http.response.BookContentsResponse;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;

import java.util.ArrayList;
import java.util.List;

public class BookReaderFactory {

    private static BookInfoBean bookInfoBean;

    public static BookInfoBean getBookInfoBean() {
        return bookInfoBean;
    }

    public static void setBookInfoBean(BookInfoBean bookInfoBean) {
        BookReaderFactory.bookInfoBean = bookInfoBean;
    }

    public static BookContentsResponse getBookContentsResponse() {
        return bookContentsResponse;
    }

    public static void setBookContentsResponse(BookContentsResponse bookContentsResponse) {
        BookReaderFactory.bookContentsResponse = bookContentsResponse;
    }

    private static BookContentsResponse bookContentsResponse;

    /**
     * Index of the current chapter in the contents list. It is -1 before any chapter is chosen, so
     * the first getNext returns chapter 0.
     */
    private Integer endIndex = -1;

    /**
     * Chapter index stamped on pages when convertString2ReaderPagerBean is called with flage 1.
     */
    private Integer startIndex = 0;


    public Integer getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(Integer endIndex) {
        this.endIndex = endIndex;
    }

    private BookContentsItemBean itemBean;

    public BookContentsItemBean getItemBean() {
        return itemBean;
    }

    public void setItemBean(BookContentsItemBean itemBean) {
        this.itemBean = itemBean;
    }

    public static BookContentsItemBean bookContentsItemBean;


    public BookContentsItemBean getPrevious() {
        // Moves first, then checks. From 0 the cursor goes to -1, is reset to 0, and null is
        // returned with a toast, so the cursor never stays negative.
        endIndex--;
        if (endIndex < 0) {
            endIndex = 0;
            AntToast.show("没有前一张数据了");
            return null;
        } else {
            return getBookContentsResponse().getList().get(endIndex);
        }
    }

    public BookContentsItemBean getNext() {
        endIndex++;
        // With 5 chapters and the cursor at 4, it becomes 5, is stepped back to 4, and null is
        // returned with a toast.
        if (endIndex >= getBookContentsResponse().getList().size()) {
            endIndex--;
            AntToast.show("已经是最后一章了");
            return null;
        } else {
            return getBookContentsResponse().getList().get(endIndex);
        }
    }

    public BookContentsItemBean getByIndex(int position) {
        // An out-of-range position returns null and leaves the cursor unchanged.
        if (0 <= position && position < getBookContentsResponse().getList().size()) {
            endIndex = position;
            return getBookContentsResponse().getList().get(position);
        } else {
            return null;
        }
    }

    /**
     * 将章节数据封装成每页数据
     */
    public List<ReadPagerBean> convertString2ReaderPagerBean(String title, List<String> strList, int flage) {

        List<ReadPagerBean> pages = null;
        // A null or empty list gives null, not an empty list.
        if (strList != null && !strList.isEmpty()) {
            int length = strList.size();//有多少页
            pages = new ArrayList<>();
            for (int i = 0, size = strList.size(); i < size; ++i) {
                ReadPagerBean bean = new ReadPagerBean();
                bean.setTitle(title);
                bean.setText(strList.get(i));
                // Pages are numbered from 1 and each carries the total, so three strings give
                // pages 1/3, 2/3 and 3/3.
                bean.setIndex(i + 1);
                bean.setCount(length);

                bean.setContentsIndex(getEndIndex());
                // flage 1 replaces the chapter index with startIndex; any other value keeps
                // endIndex.
                if (flage == 1) {
                    bean.setContentsIndex(getStartIndex());
                }
                pages.add(bean);
            }
        }
        return pages;
    }

    /**
     * 判断本章内容是否可以阅读
     */
    public static boolean whetherCountItemToReader(BookContentsItemBean itemBean) {

        AntLog.i("GifHeaderParser", "bookCount data=" + MyApplication.gson.toJson(itemBean));
        boolean isCount = true;
        // A vipFlag of -1 means readable. Flag 1 is readable when isBuy is above 0, or when
        // userVip is above 0 and bookVip is 1; any other flag is not readable. For example, flag
        // 1, isBuy 0, userVip 2 and bookVip 1 gives true.
        if (itemBean.getVipFlag() != -1) {
            if (itemBean.getVipFlag() == 1) {   //本章是vip章节
                if (itemBean.getIsBuy() <= 0 && !((itemBean.getUserVip() > 0) && (itemBean.getBookVip()==1))) { //本章vip章节没有购买   开通Vip的用户可以直接阅读
                    isCount = false;
                }
            } else {
                isCount = false;
            }

        }
        return isCount;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }
}
