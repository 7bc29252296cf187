/*
 * Bottom popup holding one bookshelf delete button. setSelectedCount stores the number of chosen
 * books and writes it into the button label, and a tap is forwarded to the fragment's
 * deleteOnClick.
 */
package com.evvera.reader.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.ui.fragments.BookShelfFragment;

public class BookshelfDeleteButtonPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private TextView deleteBtnTv;
    private BookShelfFragment fragment;
    private Context context;
    private int selectedCount;

    @Override
    public int getLayout() {
        return R.layout.pop_bookshelf_delete_button;
    }

    /**
     * fragment is assigned only after super returns, which works because it is first read in
     * onClick.
     */
    public BookshelfDeleteButtonPopupWindow(Context context, BookShelfFragment fragment) {
        super(context);
        this.context = context;
        this.fragment = fragment;
    }


    @Override
    public void initView() {
        deleteBtnTv = (TextView) root.findViewById(R.id.pop_bookshelf_delete_tv);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        deleteBtnTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_bookshelf_delete_tv:
                fragment.deleteOnClick();
                break;
            default:
                break;
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Call this after construction; with 3 books selected the label reads 删除所选（3）.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        deleteBtnTv.setText("删除所选（" + selectedCount + "）");
    }
}
