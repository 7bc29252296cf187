package com.evvera.reader.ui.reader.uis.beans;

import com.evvera.reader.beans.book.BookChapterBean;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.ui.reader.util.TRPage;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.SDCardUtils;

import java.util.List;

public class MyCache {

    private BookContentsItemBean bean;
    private BookChapterBean contents;
    private List<String > data;

    private int index;

    private long position;

    private long size;



    private List<TRPage> list;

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
        if (bean != null)
            setSize(bean.getWords());
    }

    public BookChapterBean getContents() {
        return contents;
    }

    public void setContents(BookChapterBean contents) {
        if(bean != null && bean.getId() != null && contents != null){
            AntLog.i("获取书籍===="+(contents.getCcid() - bean.getId())
                    +", ccid="+contents.getCcid()+",  id="+bean.getId()+"" +
                    ",   ccTitle="+contents.getTitle()+",  cbTitle="+bean.getTitle());
        }
        this.contents = contents;

        if (contents != null && contents.getContent() != null) {

            String bufStr = contents.getContent().replaceAll("\r\n+\\s*", "\r\n\u3000\u3000");
            // 对一些奇怪的内容进行清洗
            bufStr = ((CharSequence) bufStr).toString().replaceAll("\u0000", "");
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

    public String getPath(){
        if(bean != null && bean.getId() != null && bean.getCbid() != null)
            return SDCardUtils.getAbsPathName(bean.getCbid()+"", bean.getId()+"");
        return null;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
