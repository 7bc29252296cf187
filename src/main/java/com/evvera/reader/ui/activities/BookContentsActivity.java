/*
 * Shows the table of contents of one book in a BookContentsFragment and opens the reader at the
 * chapter that is picked. The book and chapter ids come from the BOOK_ID and BOOK_CHAPTER_ID
 * extras, defaulting to 0. initView adds the fragment, and initData passes the ids to it. The
 * activity is the fragment's listener: a picked item is stored in the static
 * BookReaderFactory.bookContentsItemBean, and NewReadActivity starts with that item's own book and
 * chapter ids at position 0. The toolbar back button finishes the screen.
 */
package com.evvera.reader.ui.activities;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.http.services.imple.BookCatalogService2Impl;
import com.evvera.reader.newreader.uis.activities.NewReadActivity;
import com.evvera.reader.ui.base.BaseActivity;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.ui.fragments.contents.BookContentsFragment;
import com.evvera.reader.utils.AntLog;
import com.sina.weibo.sdk.component.view.AppProgressDialog;

public class BookContentsActivity extends BaseActivity implements View.OnClickListener,
        BookContentsFragment.BookContentsListener {

    public static final String BOOK_ID = "book_id";
    public static final String BOOK_CHAPTER_ID = "book_chapter_id";

    @BindView(R.id.app_toolbar_back)
    ImageView toolBack;
    @BindView(R.id.app_toolbar_title)
    TextView title;
    @BindView(R.id.ac_bookContents_frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.app_toolbar_menu)
    View menu;//不显示

    private AppProgressDialog progressDialog;
    private BookContentsFragment fragment;
    private Long bookId;
    private Long chapterId;
    private BookCatalogService2Impl bookCatalog;

    @Override
    public int getLayoutId() {
        // Both extras are read before the layout is returned, so the ids are set whenever the
        // layout has been asked for. A missing extra gives 0.
        bookId = getIntent().getLongExtra(BOOK_ID, 0);
        chapterId = getIntent().getLongExtra(BOOK_CHAPTER_ID, 0);
        return R.layout.ac_book_content_layout;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        bookCatalog = new BookCatalogService2Impl(this);
        menu.setVisibility(View.GONE);
        title.setText("目录");
        progressDialog = new AppProgressDialog(this);
        progressDialog.setMessage(resources.getString(R.string.load_dadaing));
        // The fragment instance is kept in a field, so initListener and getData reach this same
        // object without looking it up.
        fragment = new BookContentsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.ac_bookContents_frameLayout, fragment);
        transaction.commit();
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void initListener() {
        toolBack.setOnClickListener(this);
        fragment.setListener(this);
    }

    /**
     * 获取数据
     */
    public void getData() {
        // An open progress dialog is closed before the ids are handed to the fragment.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        fragment.setBookIdAntChapterId(bookId, chapterId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_toolbar_back:
                finish();
                break;
        }
    }

    @Override
    public void bookCatalogItemSelected(int position, BookContentsItemBean bookContentsItemBean) {
        //选中列表
        BookReaderFactory.bookContentsItemBean = bookContentsItemBean;
        Intent toReaderIntent = new Intent(BookContentsActivity.this, NewReadActivity.class);
        // The extras use the picked item's cbid and id, not the bookId and chapterId this screen
        // was opened with.
        toReaderIntent.putExtra("bookID", bookContentsItemBean.getCbid());
        toReaderIntent.putExtra("bookChapter", bookContentsItemBean.getId());
        toReaderIntent.putExtra("bookPosition", 0);
        AntLog.i("TAG", "to newReader intent data==" + gson.toJson(bookContentsItemBean));
        startActivity(toReaderIntent);
    }
}
