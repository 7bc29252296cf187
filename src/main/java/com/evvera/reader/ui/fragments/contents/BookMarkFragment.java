/*
 * Gives BaseFragment the bookmark layout and leaves the view, data and listener hooks empty, so it
 * only shows that layout.
 */
package com.evvera.reader.ui.fragments.contents;

import com.evvera.reader.R;
import com.evvera.reader.ui.base.BaseFragment;

/**
 *  阅读界面书签部分，用于显示阅读界面的书签并对其操作的fragment
 *
 */
public class BookMarkFragment extends BaseFragment {

    @Override
    public Integer getLayoutId() {
        return R.layout.fg_ac_reader_book_mark;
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
