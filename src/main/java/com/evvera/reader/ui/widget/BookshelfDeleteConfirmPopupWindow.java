/*
 * Confirmation popup for removing the selected books from the bookshelf. The fragment passed in
 * supplies the Android context for the base class and also receives the result. The OK button goes
 * to deleteConfirmOkOnClick and the cancel button to deleteConfirmCancelOnClick. setSelectedCount
 * puts the number of books into the question text.
 */
package com.evvera.reader.ui.widget;

import android.view.View;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.ui.fragments.BookShelfFragment;

public class BookshelfDeleteConfirmPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private BookShelfFragment context;
    private TextView descTextView, btnOk, btnCancel;
    private int selectedCount;

    @Override
    public int getLayout() {
        return R.layout.pop_bookshelf_delete_confirm;
    }

    /**
     * getContext() is called on the fragment during construction, so the fragment must already
     * have a context.
     */
    public BookshelfDeleteConfirmPopupWindow(BookShelfFragment context) {
        super(context.getContext());
        this.context = context;
    }


    @Override
    public void initView() {
        descTextView = (TextView) root.findViewById(R.id.pop_bookshelf_delete_tv);
        btnOk = (TextView) root.findViewById(R.id.pop_bookshelf_delete_confirm_ok);
        btnCancel = (TextView) root.findViewById(R.id.pop_bookshelf_delete_confirm_cancel);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }


    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * With 5 selected, the question names 【5】 books.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        descTextView.setText("确定要将所选【" + selectedCount + "】本书籍从书架删除吗？");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_bookshelf_delete_confirm_ok://从书架删除的按钮
                context.deleteConfirmOkOnClick();
                break;
            case R.id.pop_bookshelf_delete_confirm_cancel:
                context.deleteConfirmCancelOnClick();
                break;
            default:
                break;
        }
    }
}
