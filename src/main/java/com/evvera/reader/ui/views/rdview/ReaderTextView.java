/*
 * TextView that splits one string into pages sized to its own height. When toInitDate is set, a
 * size change rebuilds a list of page start offsets by measuring again and again how many
 * characters fit, then cuts the shown text to one page. prePage, nextPage and setPageAt move an
 * index through that list and show text from the chosen offset. The offset list and the paging
 * flag are static, so every instance shares them, and setData must run before layout for the list
 * to match the text.
 */
package com.evvera.reader.ui.views.rdview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

import com.evvera.reader.utils.AntLog;

import java.util.ArrayList;
import java.util.List;

public class ReaderTextView extends AppCompatTextView {


    /**
     * Start offset in text of each page, filled by initThisData; being static, it holds whatever
     * the last measuring instance built.
     */
    public static List<Integer> pagerIndexList = new ArrayList<Integer>();
    /**
     * Set by myNextPage to say whether another page remains; initThisData keeps looping while it
     * is true.
     */
    private static boolean temple = false;
    private static boolean isOnSizeChanged = false;
    /**
     * When true, each size change rebuilds pagerIndexList from text before cutting the shown text.
     */
    public boolean toInitDate = false;


    /**
     * Position in pagerIndexList of the page now shown.
     */
    private int index = 0;
    private String text = "";
    /**
     * Offset in text where the current page starts.
     */
    private int startIndex = 0;
    private int pageSize = 0;


    public ReaderTextView(Context context) {
        super(context);
        initThisView(context,null,0);
    }

    public ReaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThisView(context,attrs,0);
    }

    public ReaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initThisView(context,attrs,defStyleAttr);

    }

    private void initThisView(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        isOnSizeChanged = true;
        if(toInitDate){
            initThisData();
        }
        // Runs after any rebuild, which has put the full text back, so this cuts the view to the
        // characters that fit.
        setText(getText().toString().substring(0,getCharNum()));
    }





    public void setData(String content){
        // A null content is ignored; the page list is not rebuilt here but on the next size change
        // with toInitDate set.
        if(content!=null){
            text = content;
            startIndex = 0;
            setText(text);
        }
    }


    public boolean canPre(){
        // True only when the list has entries and index is above 0.
        return (!pagerIndexList.isEmpty()&& index !=0 && index > 0);
    }

    public boolean canNext(){
        // True when index+1 is still a valid list position; with 3 pages, only index 0 and 1 can
        // move forward.
        return ( !pagerIndexList.isEmpty()&&index < pagerIndexList.size()&&(index +1)<pagerIndexList.size());
    }

    /**
     * 上一页数据
     */
    public void prePage(){
        if(canPre()){
            index--;
            startIndex = pagerIndexList.get(index);
            // Sets all text from the new start and lets the view's wrapping hide what does not
            // fit.
            setText(text.substring(startIndex));
        }
    }

    /**
     * 下一页数据
     */
    public void nextPage(){
        if(canNext()){
            index++;
            startIndex = pagerIndexList.get(index);
            setText(text.substring(startIndex));
        }
    }

    /**
     * 跳转指定的页面
     * @param pageIndex
     */
    public void setPageAt(int pageIndex){
        // Pages are numbered from 1 here, so pageIndex 1 maps to list index 0; values out of range
        // only log an error.
        int pager = pageIndex-1;
        if(pager>=0&&pager<pagerIndexList.size()){
            index = pager;
            startIndex = pagerIndexList.get(index);
            String text1 = "";
            // The last page runs to the end of text and the others stop at the next page's start;
            // with starts [0, 120, 240], pageIndex 2 shows text from 120 up to 240.
            if((index+1)>=pagerIndexList.size()){
                text1 = (text.substring(startIndex));
            }else{
                text1 = (text.substring(startIndex, pagerIndexList.get(index + 1)));
            }
            AntLog.i("ContentValues","字符数组的长度=="+text1.getBytes().length+",  length=="+text1.length());
            setText(text1);
        }else{
            AntLog.e("setPageAtInde date is error");
        }
    }


    /**
     * 到下一页面替换 并且判断变量temple
     */
    private void myNextPage() {



        // Measures how many characters of the text now set fit in the view's current layout.
        pageSize = getCharNum();
        AntLog.i("textLength=" + text.length() + ",  chunumber==" + pageSize);
        // Another page exists only if characters remain past this page and at least one fits, so
        // the loop also stops when nothing fits.
        if ((pageSize + startIndex) < text.length()&&pageSize >=1) {
            AntLog.i("还有下一页");
            temple = true;//表示还有下一页可以显示
        } else {
            AntLog.i("没有下一页了");
            temple = false;
        }

        if(temple){
            // Moving startIndex and setting the remaining text makes the next getCharNum measure
            // the following page.
            startIndex += pageSize;
            setText(text.substring(startIndex));
        }
    }


    private void initThisData(){
        // Example: 300 characters with 120 fitting per page give [0, 120, 240], because the last
        // step finds 240 + 60 is not below 300.
        pagerIndexList.clear();
        pagerIndexList.add(0);
        myNextPage();//执行第一页  一直到执行完成
        while(temple){
            pagerIndexList.add(startIndex);
            myNextPage();
        }
        // Puts the full text back and selects the first page once all offsets are known.
        setText(text);
        index = 0;
    }


    /**
     * Cuts the shown text to what fits and returns how many characters were dropped; 500 shown
     * with 380 fitting returns 120.
     */
    public int resize() {
        CharSequence oldContent = getText();
        CharSequence newContent = oldContent.subSequence(0, getCharNum());
        setText(newContent);

        int num = oldContent.length() - newContent.length();
        return num;
    }

    /**
     * 计算当前页面能显示的字符的数目
     * @return
     */
    public int getCharNum(){
        // Character offset where the last visible line ends, which is the number of characters
        // shown from the start of the current text.
        return getLayout().getLineEnd(getLineNum());
    }

    public int getLineNum(){
        // getLayout is null until the view has been laid out, so this depends on being called
        // after measurement, as in onSizeChanged.
        Layout layout = getLayout();
        // Top of the last full line inside the padded height; getLineForVertical turns that
        // position into a line index.
        int topOfLastLine = getHeight() - getPaddingTop() - getPaddingBottom() - getLineHeight();
        return layout.getLineForVertical(topOfLastLine);
    }

}
