/*
 * A reader fragment that supplies only its layout, leaving view, data and listener setup empty.
 */
package com.evvera.reader.ui.book.fragment;

import com.evvera.reader.R;
import com.evvera.reader.ui.common.fragment.BaseFragment;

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
