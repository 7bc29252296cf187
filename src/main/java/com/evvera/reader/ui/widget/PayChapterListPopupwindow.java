/*
 * Popup built from the reader's paid-chapter list layout. Its view, data and listener hooks are
 * all empty, so it only supplies the layout resource.
 */
package com.evvera.reader.ui.widget;

import android.content.Context;

import com.evvera.reader.R;
import com.evvera.reader.ui.common.BasePopupWindow;

public class PayChapterListPopupwindow extends BasePopupWindow {

    public PayChapterListPopupwindow(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.pop_reader_pay_chapter_list_layout;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
