/*
 * Asks the user to confirm deleting the selected books. setSelectedCount writes the count into the
 * question text. The OK and cancel buttons each call a different method on the BookShelfFragment
 * that created the popup, and that fragment also supplies the Context passed to the base popup.
 */
package com.evvera.reader.ui.bookshelf.view;

import android.view.View;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.ui.bookshelf.fragment.BookShelfFragment;
import com.evvera.reader.ui.common.BasePopupWindow;

public class BookshelfDeleteConfirmPopupWindow extends BasePopupWindow
        implements View.OnClickListener {

    /**
     * Despite its name this is the owning fragment; the popup's Android context comes from the
     * fragment's getContext() in the constructor.
     */
    private BookShelfFragment context;

    private TextView descTextView;

    private TextView btnOk;

    private TextView  btnCancel;

    private int selectedCount;

    public BookshelfDeleteConfirmPopupWindow(BookShelfFragment context) {
        super(context.getContext());
        this.context = context;

    }

    @Override
    public int getLayout() {
        return R.layout.pop_bookshelf_delete_confirm;
    }

    @Override
    public void initView() {
        // This layout reuses the id pop_bookshelf_delete_tv for its description text.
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
     * Needs initView to have run first, since descTextView is null before that. A count of 2 gives
     * 确定要将所选【2】本书籍从书架删除吗？.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount =selectedCount;
        descTextView.setText("确定要将所选【"+selectedCount+"】本书籍从书架删除吗？");
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.pop_bookshelf_delete_confirm_ok:
                context.deleteConfirmOkOnClick();
                break;
            case R.id.pop_bookshelf_delete_confirm_cancel:
                context.deleteConfirmCancelOnClick();
                break;

        }
    }
}
