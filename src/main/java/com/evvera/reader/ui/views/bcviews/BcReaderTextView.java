/*
 * Splits a text into page-sized pieces by showing the remaining text and asking the TextView
 * layout how many characters fit in its visible height. getLineNum finds the last line that fits,
 * getCharNum turns that into a character offset, and getList repeats this to cut the whole text
 * into pages. setData arms a one-shot flag that onLayout consumes to deliver the pages to the
 * listener, while setDisPlayData paginates at once. All measuring needs a layout from a completed
 * pass, since getLayout returns null before that.
 */
package com.evvera.reader.ui.views.bcviews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

import com.evvera.reader.utils.StringUtils;
import com.evvera.reader.ui.views.bcviews.common.ReaderSettings;
import com.evvera.reader.utils.AntLog;

import java.util.ArrayList;
import java.util.List;

public class BcReaderTextView extends AppCompatTextView {
    /**
     * Visible character count last measured by nextPage.
     */
    private int num;

    public BcReaderTextView(Context context) {
        super(context);
        initThisView(context, null, 0);
    }

    public BcReaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThisView(context, attrs, 0);
    }

    public BcReaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initThisView(context, attrs, defStyleAttr);
    }


    public interface BcReaderListener{

        //获取所有分页
        void getData(List<String> list);

    }

    private BcReaderListener listener;
    public void setListener(BcReaderListener listener){
        this.listener = listener;
    }

    private void initThisView(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    /**
     * Per instance, so each view keeps its own source text; the this.text assignments write this
     * field.
     */
    private  String text = "";
    /**
     * Null input is ignored and keeps the previous text; otherwise the next onLayout paginates
     * once.
     */
    public void setData(String text){
        if(text !=null) {
            this.text = text;
            canBack = true;
        }
    }

    private int startIndex = 0;
    private boolean canBack = false;
    private int length;

    /**
     * Each layout pass trims the shown text to what fits; the flag is cleared before delivery, so
     * one setData yields one getData call.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ReaderSettings.setTextView(this);
        ReaderSettings.setTextView(this);
        ReaderSettings.setTextView(this);
        AntLog.e("自定义的 TextView onLayout（） invocation");
        this.resize();
        if(listener != null && canBack) {
            canBack = false;
            List<String> list = getList();
            listener.getData(list);
            if(list!=null) {
                AntLog.e("自定义的 TextView onLayout（） invocation list="+list.size());
            }
        }
    }

    /**
     * Empty or null input is ignored; otherwise pages are computed immediately and the flag is
     * cleared once a list is delivered.
     */
    public  void setDisPlayData(String data){
        if(!StringUtils.isEmpty(data)){
            this.text = data;
            canBack = true;
            if(listener != null && canBack) {

                List<String> list = getList();
                if(list!=null) {
                    canBack = false;
                    listener.getData(list);
                }
            }
        }
    }

    /**
     * Advances by the number of characters currently visible and shows the rest of the text. Needs
     * at least 5 characters of text and a length set by an earlier getList; while length is 0 it
     * returns false. Example: length 900, startIndex 0, 320 visible gives startIndex 320 and true.
     */
    public boolean nextPage(){
        boolean result = false;
        if(text != null && text.length() >= 5){
            num =getCharNum();
        if(num!=0 && num >= 1){
              if((startIndex + num) < length) {
                  startIndex = startIndex + num;
                  result = true;
                  setText(text.substring(startIndex));
              }
          }
        }
        return result;
    }

    /**
     * Each page is found by setting the remaining text and measuring what fits. Example: 900
     * characters at 320 per page gives pieces of 320, 320 and 260. Null or empty text returns
     * null.
     */
    public List<String> getList(){
        List<String> list = null;
       if(text !=null  && text.length() >= 1) {
           list = new ArrayList<>();
           this.length = text.length();
           int start = 0;
           this.setText(text);
           int num = getCharNum();
           // The final piece is taken after the loop, so a text that fits entirely yields one
           // page.
           while (start + num  < length){
               list.add(text.substring(start, start + num));
               start = start + num;
               this.setText(text.substring(start));
               num = getCharNum();
           }
          list.add(text.substring(start));
       }
        return list;
    }

    /**
     * Returns how many characters were cut off. Example: 500 characters with 320 fitting leaves
     * 320 shown and returns 180.
     */
    public int  resize() {
        CharSequence text =  getText();
        CharSequence newText = text.subSequence(0, getCharNum());
        setText(newText);
        return text.length() - newText.length();
    }

    /**
     * getLineEnd returns the offset just past the last fitting line, which equals the count of
     * characters from the start of the shown text.
     */
    public int getCharNum() {
        Layout layout = getLayout();
        return layout.getLineEnd(getLineNum());
    }

    public int getLineNum(){
        Layout layout = getLayout();
        // Example: height 1000, padding 40 top and 40 bottom, line height 50 gives y 870; the line
        // at that height is the last one counted as visible.
        int lineTop =  getHeight() - getPaddingTop()-getPaddingBottom() - getLineHeight() ;
        return layout.getLineForVertical(lineTop);
    }
}
