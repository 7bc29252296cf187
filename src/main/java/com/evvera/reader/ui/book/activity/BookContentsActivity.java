/*
 * Shows the table of contents of one book by hosting a BookContentsFragment, and opens the reader
 * at whichever entry the user picks. The book id and chapter id come from the launching intent in
 * initLayout and are handed to the fragment in getData. A selection comes back through
 * bookCatalogItemSelected, which stores the entry in BookReaderFactory and starts NewReadActivity.
 * initView must run before initData and initListener, because both use the fragment that initView
 * creates.
 */
package com.evvera.reader.ui.book.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.databinding.AcBookContentLayoutBinding;
import com.evvera.reader.http.services.imple.BookCatalogService2Impl;
import com.evvera.reader.ui.book.fragment.BookContentsFragment;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.ui.common.activity.BaseBindingActivity;
import com.evvera.reader.ui.reader.uis.activities.NewReadActivity;
import com.evvera.reader.utils.AntLog;
import com.sina.weibo.sdk.component.view.AppProgressDialog;

public class BookContentsActivity extends BaseBindingActivity implements View.OnClickListener, BookContentsFragment.BookContentsListener {

    /**
     * Intent extra keys for callers. BookDetailActivity passes the literal "book_id", which
     * matches BOOK_ID.
     */
    public static final String BOOK_ID = "book_id";
    public static final String BOOK_CHAPTER_ID = "book_chapter_id";
    //返回按钮
    private ImageView toolBack;
    //标题title
    private TextView title;
    private Long bookId;
    private Long chapterId;

    private AppProgressDialog progressDialog;
    private BookContentsFragment fragment;
    private BookCatalogService2Impl bookCatalog;
    private View menu;
    private AcBookContentLayoutBinding binding;

    @Override
    public void initLayout() {
        // The binding is kept, but the toolbar views below are still looked up by id.
        binding = DataBindingUtil.setContentView(this, R.layout.ac_book_content_layout);
        // Both extras fall back to 0 when absent; a chapter id of 0 marks no chapter.
        bookId = getIntent().getLongExtra(BOOK_ID, 0L);
        chapterId = getIntent().getLongExtra(BOOK_CHAPTER_ID, 0L);
    }

    @Override
    public void initView() {
        toolBack = (ImageView) findViewById(R.id.app_toolbar_back);
        title = (TextView) findViewById(R.id.app_toolbar_title);
        menu = findViewById(R.id.app_toolbar_menu);
        bookCatalog = new BookCatalogService2Impl(this);
        menu.setVisibility(View.GONE);
        title.setText("目录");
        progressDialog = new AppProgressDialog(this);
        progressDialog.setMessage(resources.getString(R.string.load_dadaing));
        // The fragment lives in the frame layout of this screen. commit() only schedules the
        // transaction, so the fragment may not be attached yet when getData passes it the ids.
        fragment = new BookContentsFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragTransaction = fm.beginTransaction();
        fragTransaction.add(R.id.ac_bookContents_frameLayout, fragment);
        fragTransaction.commit();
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

    public void getData() {
        // The dialog is only dismissed here; nothing in this class shows it.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        fragment.setBookIdAntChapterId(bookId, chapterId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_toolbar_back:
                finish();
                break;
        }
    }

    @Override
    public void bookCatalogItemSelected(int position, BookContentsItemBean bookContentsItemBean) {
        // The chosen entry is kept in a static field of BookReaderFactory, in addition to the id
        // extras sent in the intent.
        BookReaderFactory.bookContentsItemBean = bookContentsItemBean;
        Intent toReaderIntent = new Intent(this, NewReadActivity.class);
        toReaderIntent.putExtra("bookID", bookContentsItemBean.getCbid());
        toReaderIntent.putExtra("bookChapter", bookContentsItemBean.getId());
        // A catalogue jump always sends position 0. BookDetailActivity instead sends a saved
        // reading position.
        toReaderIntent.putExtra("bookPosition", 0);
        // The gson instance comes from the base activity.
        AntLog.i("TAG", "to newReader intent data==" + gson.toJson(bookContentsItemBean));
        startActivity(toReaderIntent);
    }
}
