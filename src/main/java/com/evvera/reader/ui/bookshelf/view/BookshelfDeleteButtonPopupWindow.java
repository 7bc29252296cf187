/*
 * Shows a popup with a single delete button for the bookshelf. getLayout names the layout,
 * initView finds the button text in root, and initListener routes its clicks back to the owning
 * BookShelfFragment's deleteOnClick. The caller keeps the label in step with the selection through
 * setSelectedCount.
 */
package com.evvera.reader.ui.bookshelf.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.ui.bookshelf.fragment.BookShelfFragment;
import com.evvera.reader.ui.common.BasePopupWindow;

public class BookshelfDeleteButtonPopupWindow extends BasePopupWindow
        implements View.OnClickListener {

    private BookShelfFragment fragment;

    private Context context;

    private TextView deleteBtnTv;

    private int selectedCount;

    public BookshelfDeleteButtonPopupWindow(Context context, BookShelfFragment fragment) {
        super(context);
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.pop_bookshelf_delete_button;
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
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * deleteBtnTv is assigned only in initView, so this must be called after it. The label puts
     * the count in full-width brackets; for example, 3 gives 删除所选（3）.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        deleteBtnTv.setText("删除所选（".concat(String.valueOf(selectedCount)).concat("）"));
    }

}
