/*
 * Plain holder that pairs an integer id with a ReaderTextView, with a getter and setter for each.
 */
package com.evvera.reader.ui.views.rdview;

public class PagerHolder {


    private int id;
    private ReaderTextView text;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public ReaderTextView getText() {
        return text;
    }
    public void setText(ReaderTextView text) {
        this.text = text;

    }


}
