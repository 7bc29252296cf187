/*
 * Keeps the book being read and its chapter list in static fields that every instance shares, and
 * walks that list with a per-instance cursor, endIndex. getPrevious, getNext and getByIndex move
 * the cursor and return the chapter at it. convertString2ReaderPagerBean then stamps each page
 * with the cursor, or with startIndex when flag is 1. setBookContentsResponse must be called
 * before any navigation, because those methods read its list. whetherCountItemToReader decides
 * from a chapter's VIP and purchase fields whether it may be opened.
 */
package com.evvera.reader.http.common;

import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.BookCountItemBean;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.beans.reader.ReadPagerBean;
import com.evvera.reader.http.response.BookContentsResponse;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读器处理工厂
 */
public class BookReaderFactory {
    //书信息
    private static BookInfoBean bookInfoBean;
    /**
     * 所有章节数据，章节 ，状态等
     */
    private static BookContentsResponse bookContentsResponse;

    public BookReaderFactory(){}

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

    //记录当前章节数据
    private BookCountItemBean itemBean;
    public static BookCountItemBean bookCountItemBean;

    /**
     * 从 章节中拿数据
     *
     */
    private Integer endIndex =-1;
    private Integer startIndex =0;
    /**
     * Steps the cursor back one place and returns that chapter, so endIndex 3 returns item 2.
     * Stepping below 0 clamps the cursor to 0, shows a toast and returns null. Because endIndex
     * starts at -1, calling this before any other navigation clamps to 0 and returns null.
     */
    public BookCountItemBean getPrevious(){
        endIndex-- ;
        BookCountItemBean index = null;
        if(endIndex < 0){
            endIndex = 0;
            AntToast.show("没有前一张数据了");
            return null;
        }
        index = getBookContentsResponse().getList().get(endIndex);
        return index;
    }
    public Integer getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(Integer endIndex) {
        this.endIndex = endIndex;
    }
    /**
     * Steps the cursor forward, so from the initial -1 the first call returns item 0. Past the end
     * the increment is undone, leaving the cursor on the last chapter, and a toast is shown with a
     * null result.
     */
    public  BookCountItemBean getNext(){
        endIndex ++ ;
        BookCountItemBean index = null;
        if(endIndex >= getBookContentsResponse().getList().size()){
            endIndex--;
            AntToast.show("已经是最后一章了");
            return null;
        }
        index = getBookContentsResponse().getList().get(endIndex);
        return index;
    }
    /**
     * 此接口只能单纯存章节用
     */
    public BookCountItemBean getByIndex(int position){
        BookCountItemBean index = null;
        if(position >= 0 && position < getBookContentsResponse().getList().size()){
            endIndex = position ;
            index = getBookContentsResponse().getList().get(position);
        }
        return index;
    }

    /**
     * vipFlag -1 means readable. vipFlag 1 is readable only when the chapter is bought (isBuy > 0)
     * or when the user VIP level is above 0 and bookVip is 1. Any other flag, such as 0, yields
     * false. The bean must not be null, since its fields are read after logging.
     */
    public static boolean whetherCountItemToReader(BookCountItemBean bookCountItemBean){
        boolean result = false;
        AntLog.i("GifHeaderParser","bookCount data="+ MyApplication.gson.toJson(bookCountItemBean));
        if(bookCountItemBean.getVipFlag() != -1){
            if(bookCountItemBean.getVipFlag() == 1){
                if(bookCountItemBean.getIsBuy() > 0 || (bookCountItemBean.getUserVip() != null &&bookCountItemBean.getUserVip()>0 && bookCountItemBean.getBookVip() != null && bookCountItemBean.getBookVip() == 1)){
                    result = true;
                }
            }
        }else{
            result = true;
        }
        return result;
    }
    /**
     * 文本转换成阅读器内容
     */
    public List<ReadPagerBean> convertString2ReaderPagerBean( String chapterName ,List<String> data , int flag){
        List<ReadPagerBean> beans = null;
        if(data == null || data.isEmpty()){
            return beans;
        }
        beans = new ArrayList<>();
        int size = data.size();
        for(int i =0 ;i< size ;i++){
            ReadPagerBean bean = new ReadPagerBean();
            bean.setTitle(chapterName);
            bean.setText( data.get(i));
            bean.setIndex(i+1);
            bean.setCount(size);
            bean.setContentsIndex(getEndIndex());
            if(flag == 1){
                bean.setContentsIndex(getStartIndex());
            }
            beans.add(bean);
        }
        return beans;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }
    public  BookCountItemBean getItemBean() {
        return itemBean;
    }

    public  void setItemBean(BookCountItemBean itemBean) {
        this.itemBean = itemBean;
    }
}
