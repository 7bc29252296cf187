/*
 * Shows a book's table of contents as a list in the reader screen, with a header row for the book
 * title and chapter count above the chapters. getData asks BookCatalogService2Impl for the
 * chapters of bookId, and each delivered list goes through setListData, which puts the header row
 * first and, when chapterId is set, highlights that chapter. The highlighted row index lives in
 * postion and is moved only by scrollItem, which is reached from item taps, from the chapterId
 * search and from broadcasts with action INTENT_ACTION_CONTENTS_ITEM. setListData calls mAdapter,
 * so initView must have run before catalog data arrives.
 */
package com.evvera.reader.ui.fragments.contents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.http.services.imple.BookCatalogService2Impl;
import com.evvera.reader.http.services.imple.ImpleServiceDataListener;
import com.evvera.reader.ui.activities.ReaderActivity;
import com.evvera.reader.ui.base.BaseFragment;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.utils.AntLog;

import java.util.List;

/**
 * 阅读界面的目录介绍部分内容介绍fragment
 *
 */
public class BookContentsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 广播传递信息的key
     */
    public static final String INTENT_PARAM_SEQUENCE = "book_chapter_sequence";

    /**
     * 广播的过滤字段
     */
    public static final String INTENT_ACTION_CONTENTS_ITEM = "com.evvera.reader.ui.fragments.contents.BookContentsFragment.content.intent";


    /**
     * 广播接受者，用于从fragment收到传递过来的消息
     */
    private BroadcastReceiver myReciver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, the header row's index.
            Integer sequence = intent.getIntExtra(INTENT_PARAM_SEQUENCE, 0);
            AntLog.w(TAG, "onReceive receiver data  intent data=" + sequence);
            // A sequence of 0 is ignored, so a broadcast can never highlight the header row; any
            // other value is still range-checked inside scrollItem.
            if (0 != sequence && 0 != sequence) {
                scrollItem(sequence);
            }
        }
    };

    /**
     * listview
     */
    @BindView(R.id.fg_book_content_listview)
    ListView mListView;

    /**
     * 加载进度条
     */
    @BindView(R.id.fg_book_content_progressbar)
    ProgressBar mProgressBar;

    /**
     * adapter
     */
    public MyAdapter mAdapter;

    /**
     * contents listenter
     */
    private BookContentsListener listener;

    /**
     * 显示当前项位置
     */
    private int postion = 0;

    /**
     * bookListData监听器
     *
     */
    public interface BookContentsListener {

        /**
         * 选中item触发该方法进行下一步操作
         *
         * @param position
         * @param content
         */
        void bookCatalogItemSelected(int position,
                                     BookContentsItemBean content);
    }

    /**
     * 目录的详细数据
     */
    private List<BookContentsItemBean> listData;

    /**
     * bookId
     */
    private Long bookId;

    /**
     * chapterId
     */
    private Long chapterId;
    /**
     * 网络获取数据工具类
     */
    private BookCatalogService2Impl bookCatalog;

    /**
     * Activity的实例对象
     */
    private ReaderActivity activity;

    /**
     * Returns the id given to setBookIdAntChapterId, or null if it was never called.
     */
    public Long getBookId() {
        return bookId;
    }

    /**
     * Only stores the ids. bookId is read by the next getData and used as the header row's id;
     * chapterId picks the row that setListData highlights.
     */
    public void setBookIdAntChapterId(Long bookId, Long chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_ACTION_CONTENTS_ITEM);
        // The receiver is registered on the host activity, and onDestroy unregisters it there.
        getActivity().registerReceiver(myReciver, intentFilter);
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fg_ac_reader_book_contents;
    }

    /**
     * The ReaderActivity reference is kept only when the host is one, and item taps use it to
     * close the drawer. listData may still be null here, in which case setData ignores it and the
     * list shows no rows.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        if (getActivity() instanceof ReaderActivity) {
            activity = (ReaderActivity) getActivity();
        }
        mAdapter = new MyAdapter(getActivity());
        mAdapter.setData(listData);
        mListView.setAdapter(mAdapter);
    }

    public void setListener(BookContentsListener listener) {
        this.listener = listener;
    }

    /**
     * 界面数据更新刷新
     */
    public void updata() {
        // Redraws every visible row from the beans' current selected and downloaded flags.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        AntLog.i(TAG, "BooKContent initData......");
        getData();
    }

    @Override
    public void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Flag 1 marks the header row built in setListData, so taps on it do nothing.
                if (mAdapter.getData().get(position).getFlage() != null
                        && 1 == mAdapter.getData().get(position).getFlage()) {
                    AntLog.i(TAG, "tile not have onClickListener");
                } else {

                    // 隐藏抽屉
                    if (activity != null) {
                        activity.openDrawLayout(false);
                    }

                    // Without a listener, a tap only closes the drawer; the row is neither marked
                    // as read nor highlighted.
                    if (listener != null) {
                        // 调用点击目录的方法
                        listener.bookCatalogItemSelected(position, mAdapter
                                .getData().get(position));
                        // listData and the adapter's list are the same object once setListData has
                        // run, so position indexes both lists. Downloaded 1 makes getView draw the
                        // row in the read colour.
                        listData.get(position).setDownloaded(1);
                        //设置选中项的值
                        scrollItem(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on return so that flag changes made while the fragment was paused are
        // shown.
        updata();
    }

    public List<BookContentsItemBean> getListData() {
        return listData;
    }

    /**
     * Changes the caller's list by inserting a header bean at index 0, so every chapter moves down
     * one row. For example, a chapter at data index 0 becomes row 1. Each delivery brings its own
     * list and its own header.
     */
    public void setListData(List<BookContentsItemBean> data) {
        this.listData = data;
        BookContentsItemBean bookContentsItemBean = new BookContentsItemBean();
        bookContentsItemBean
                .setTitle((BookReaderFactory.getBookInfoBean() != null && BookReaderFactory.getBookInfoBean().getTitle() != null) ? BookReaderFactory.getBookInfoBean().getTitle() : "");
        if (listData != null) {
            // The count is taken before the header is inserted, so 20 chapters give "共20章".
            bookContentsItemBean.setUpdateTime("共" + listData.size() + "章");
        }
        bookContentsItemBean.setFlage(1);
        // The header carries bookId as its id, but setScrollData skips row 0, so the header can
        // never match chapterId.
        bookContentsItemBean.setId(bookId);
        listData.add(0, bookContentsItemBean);
        mAdapter.setData(listData);
        // A null or zero chapterId means there is no starting chapter, and the highlight stays
        // where it is.
        if (chapterId != null && chapterId != 0L) {
            setScrollData();
        }
    }

    /**
     * 滚动到item的位置
     */
    private void setScrollData() {
        // Searches from row 1 for the first bean whose id equals chapterId. The ids are compared
        // with longValue because == on two Long objects compares identity. For example, with
        // chapterId 57 and rows [header, 55, 56, 57], the search calls scrollItem(3).
        if (listData != null) {
            int n = listData.size();
            for (int i = 0; i < n; i++) {
                if (i != 0 && listData != null && listData.get(i) != null && listData.get(i).getId() != null && chapterId.longValue() == listData.get(i).getId().longValue()) {
                    AntLog.i("index=" + i + ",  id=" + listData.get(i).getId() + ", chaperId=" + chapterId);
                    scrollItem(i);
                    break;
                }
            }
        }
    }


    /****

     * 设置选中item项的值，对界面进行刷新

     * @param sequence 需要选中的是第几项

     *

     */
    public void scrollItem(Integer sequence) {

        // sequence must be a valid row in both the ListView's adapter and listData; otherwise
        // nothing changes, including the old highlight.
        if (mListView != null && mListView.getAdapter() != null && sequence != null
                && sequence >= 0 && sequence < mListView.getAdapter().getCount()
                && listData != null && sequence < listData.size()) {

            // Clears the old highlight. The bounds check is needed because the list may have been
            // replaced by a shorter one since postion was set.
            if (postion >= 0 && postion < listData.size() && listData.get(postion) != null) {
                listData.get(postion).setSelected(false);
            }

            // Only one row is flagged selected at a time, because the old one is cleared before
            // the new one is set.
            postion = sequence;

            if (listData != null && listData.get(postion) != null) {
                listData.get(postion).setSelected(true);
            }

            mAdapter.notifyDataSetChanged();
            // Scrolls the list so the chosen row is shown at the top.
            mListView.setSelection(postion);

        }

    }


    /**
     * 网络去获取书籍的目录数据
     */
    public void getData() {

        // The service is created once and reused on later calls.
        if (bookCatalog == null) {
            bookCatalog = new BookCatalogService2Impl(getActivity());
            bookCatalog.setListData(null);
        }
        // The spinner stays until the first non-null result or an error arrives.
        mProgressBar.setVisibility(View.VISIBLE);
        bookCatalog.getContentsDataAllNew(bookId, new ImpleServiceDataListener<List<BookContentsItemBean>>() {

            @Override
            public void getData(List<BookContentsItemBean> data) {
                // A null result leaves the spinner showing and the list unchanged.
                if (data != null) {
                    setListData(data);
                    mProgressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void error() {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void upData(List<BookContentsItemBean> data) {
                // Each later delivery replaces the whole list and highlight through setListData,
                // but does not touch the spinner.
                if (data != null) {
                    setListData(data);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AntLog.i("onHidden");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AntLog.i("setUserVisibleHint ==" + isVisibleToUser);
    }

    /**
     * Row 0 uses the header layout and shows the title and chapter count. Every other row uses the
     * chapter layout, whose views are cached in a Holder stored as the view's tag.
     */
    class MyAdapter extends BaseAdapter {

        private Context context;
        private List<BookContentsItemBean> data;

        public List<BookContentsItemBean> getData() {
            return data;
        }

        public void setData(List<BookContentsItemBean> data) {
            if (data != null) {
                this.data = data;
                AntLog.i(this.getClass().getName(), "adapter set data=="
                        + data.size());
                notifyDataSetChanged();
            }
        }

        public MyAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            // Returns 0 until setData has received a non-null list.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder;

            // The header is inflated anew each time, and its tag is cleared so that a recycled
            // header view fails the tag check below and is never reused as a chapter row.
            if (position == 0) {

                convertView = LayoutInflater.from(context).inflate(
                        R.layout.fg_book_count_head_layout, null);
                BookContentsItemBean bean = data.get(0);
                if (bean != null) {
                    TextView tv = (TextView) convertView
                            .findViewById(R.id.fg_book_count_item_layout_head_title);
                    tv.setText(bean.getTitle());
                    tv = (TextView) convertView
                            .findViewById(R.id.fg_book_count_item_layout_head_image);
                    tv.setText(bean.getUpdateTime());
                }
                convertView.setTag(null);

            } else {
                if (convertView != null && convertView.getTag() != null) {
                    holder = (Holder) convertView.getTag();
                } else {
                    holder = new Holder();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.fg_book_count_item_layout, null);
                    holder.text = (TextView) convertView
                            .findViewById(R.id.fg_book_count_item_layout_title);
                    holder.image = (ImageView) convertView
                            .findViewById(R.id.fg_book_count_item_layout_image);
                    convertView.setTag(holder);
                }
                // 赋值
                BookContentsItemBean bean = data.get(position);

                // A chapter that cannot be read shows the lock icon and grey text. Only readable
                // chapters get the highlight or read colours below.
                boolean readEnabled = canReader(bean);

                // 收费锁
                holder.image.setVisibility(readEnabled ? View.GONE : View.VISIBLE);

                // 文字颜色
                holder.text.setTextColor(readEnabled ? resources.getColor(R.color.book_font_333) : resources.getColor(R.color.book_font_999));

                // 标题
                holder.text.setText(bean.getTitle());

                //可读的状态
                if (readEnabled) {
                    if (bean.isSelected() == true) {
                        holder.text.setTextColor(resources
                                .getColor(R.color.book_font_f66));
                    } else {
                        // Colours for readable rows: the selected row is f66, a row marked
                        // downloaded 1 is 333, and any other readable row is 999.
                        if (bean.getDownloaded() == 1) {
                            // 可读过
                            holder.text.setTextColor(resources
                                    .getColor(R.color.book_font_333));
                        } else {
                            // 可读未读
                            holder.text.setTextColor(resources
                                    .getColor(R.color.book_font_999));
                        }
                    }
                }
            }
            return convertView;
        }

        class Holder {
            TextView text;
            ImageView image;
        }
    }

    /**
     * 是否可读
     *
     * @param item
     * @return
     */
    public boolean canReader(BookContentsItemBean item) {
        // A chapter is readable when vipFlag is -1, or when vipFlag is 1 and isBuy is above 0. For
        // example, vipFlag 1 with isBuy 0 is locked, and any other vipFlag value, such as 0, is
        // also locked.
        return item.getVipFlag() == -1 || (1 == item.getVipFlag() && item.getIsBuy() > 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered on the same activity.
        getActivity().unregisterReceiver(myReciver);
    }
}
