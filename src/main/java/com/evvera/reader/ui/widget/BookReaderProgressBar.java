/*
 * Popup built from the reader progress layout. initView makes the window close when touched
 * outside it, and the data and listener hooks are left empty.
 */
package com.evvera.reader.ui.widget;

import android.content.Context;

import com.evvera.reader.R;
import com.evvera.reader.ui.common.BasePopupWindow;

public class BookReaderProgressBar extends BasePopupWindow {

    public BookReaderProgressBar(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.fg_ac_reader_book_progress;
    }

    @Override
    public void initView() {
        getPopupWindow().setOutsideTouchable(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
