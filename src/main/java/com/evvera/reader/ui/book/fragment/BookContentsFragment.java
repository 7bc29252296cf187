/*
 * Shows a book's chapter list under a header row and keeps one row highlighted. getData asks
 * BookCatalogService2Impl for the chapters of bookId. Each delivered list goes through
 * setListData, which inserts a header at index 0, gives the list to MyAdapter and, once a chapter
 * id is known, scrolls to that chapter. The highlight is the selected flag on the beans plus the
 * index in postion, and only scrollItem changes it; item taps and a broadcast carrying a row index
 * both call it. initView must create mAdapter before setListData or updata runs.
 */
package com.evvera.reader.ui.book.fragment;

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
import com.evvera.reader.http.services.imple.ImpServiceDataListener;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.ui.common.fragment.BaseFragment;
import com.evvera.reader.utils.AntLog;

import java.util.List;

public class BookContentsFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.fg_book_content_listview)
    ListView mListView;

    @BindView(R.id.fg_book_content_progressbar)
    ProgressBar mProgressBar;

    public MyAdapter mAdapter; //数据适配器
    /**
     * Broadcast action that moves the highlight; its INTENT_PARAM_SEQUENCE extra is used directly
     * as a row index, where 0 is the header.
     */
    public static final String INTENT_ACTION_CONTENTS_ITEM = "com.evvera.reader.ui.book.fragment.BookContentsFragment.content.intent";
    public static final String INTENT_PARAM_SEQUENCE = "book_chapter_sequence"; //传输过来的 章节序号
    private BookContentsListener listener;

    public Long getBookId() {
        return bookId;
    }

    /**
     * 设置bookId，和chapterId
     *
     * @param bookId
     * @param chapterId
     */
    public void setBookIdAntChapterId(Long bookId, Long chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    private Long bookId;
    private Long chapterId;
    private List<BookContentsItemBean> listData;
    private BookCatalogService2Impl bookCatalog; //数据服务器

    /**
     * 接受广播数据
     */
    private BroadcastReceiver myReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which is ignored, so the broadcast can never select the
            // header row.
            Integer sequence =  intent.getIntExtra(INTENT_PARAM_SEQUENCE, 0);
            AntLog.w(TAG, "onReceive receiver data  intent data=" + sequence);
            if (sequence != 0 && sequence != 0) {
                scrollItem(sequence);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_ACTION_CONTENTS_ITEM);
        // Registered on the hosting activity here and unregistered in onDestroy; the two calls
        // must stay paired.
        getActivity().registerReceiver(myReciver, intentFilter);
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fg_ac_reader_book_contents;
    }

    @Override
    public void initView() {
        // Fills mListView and mProgressBar before the adapter is attached; listData may still be
        // null here, and the adapter's setData ignores null.
        ButterKnife.bind(this, root);
        mAdapter = new MyAdapter(getActivity());
        mAdapter.setData(listData);
        mListView.setAdapter(mAdapter);
    }

    public void setListener(BookContentsListener listener) {
        this.listener = listener;
    }

    public void updata() {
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A flag of 1 marks the header inserted by setListData, and the header ignores
                // taps.
                if (mAdapter.getData().get(position).getFlage() != null && 1 == mAdapter.getData().get(position).getFlage()) {
                    //目录头部项不响应点击
                    AntLog.i(TAG, "tile not have onClickListener");
                } else {
                    // With no listener set, tapping a chapter does nothing at all, not even moving
                    // the highlight.
                    if (listener != null) {
                        listener.bookCatalogItemSelected(position, mAdapter.getData().get(position));
                        // The tapped chapter is marked downloaded locally, so it keeps the darker
                        // colour after the highlight moves away.
                        listData.get(position).setDownloaded(1);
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
        // Redraws on return so that flags changed meanwhile are shown.
        updata();
    }


    public List<BookContentsItemBean> getListData() {
        return listData;
    }

    /**
     * 设置目录数据
     *
     * @param listData
     */
    public void setListData(List<BookContentsItemBean> listData) {
        // The caller's list itself is changed: the header goes in at index 0, so chapter n of the
        // delivered data ends up at row n+1.
        this.listData = listData;
        BookContentsItemBean bookContentsItemBean = new BookContentsItemBean();
        // The header title is the current book's title from BookReaderFactory, or empty when there
        // is none; its update-time slot holds the chapter-count text.
        bookContentsItemBean.setTitle((BookReaderFactory.getBookInfoBean() != null && BookReaderFactory.getBookInfoBean().getTitle() != null) ? BookReaderFactory.getBookInfoBean().getTitle() : "");
        if (listData != null) {
            bookContentsItemBean.setUpdateTime("共" + listData.size() + "章");
        }
        bookContentsItemBean.setFlage(1);
        // The header carries the book id as its id, and its flag of 1 is what the click handler
        // checks.
        bookContentsItemBean.setId(bookId);
        listData.add(0, bookContentsItemBean);
        mAdapter.setData(listData);
        // A null or zero chapterId means the current chapter is not known yet, so no scroll
        // happens.
        if (chapterId != null && chapterId != 0) {// chapterId 未获取时为零
            setScrollData();
        }
    }

    /**
     * 找到当前章节 滚动显示
     */
    private void setScrollData() {
        // Index 0 is skipped because it is the header, whose id is the book id and could match by
        // accident. For example, chapterId 42 at row 7 scrolls to row 7; only the first match
        // counts.
        if (listData != null) {
            int n = listData.size();
            for (int i = 0; i < n; i++) {
                if (i != 0 && listData.get(i) != null && listData.get(i).getId() != null
                        && chapterId.longValue() == listData.get(i).getId().longValue()) {
                    AntLog.i("index=" + i + ",  id=" + listData.get(i).getId() + ", chaperId=" + chapterId);
                    scrollItem(i);
                    break;
                }
            }
        }
    }

    /**
     * 改变 listview 滚动显示
     *
     * @param sequence
     */
    public void scrollItem(Integer sequence) {
        // Indices at or beyond the adapter count are ignored. The previous row is unhighlighted
        // before postion moves, so the highlight moves rather than piling up. For example, going
        // from 3 to 8 clears row 3, sets row 8, redraws and scrolls the list to row 8.
        if (mListView != null && mListView.getAdapter().getCount() > sequence) {
            if (listData != null && listData.get(postion) != null) {
                listData.get(postion).setSelected(false);
            }
            postion = sequence;
            if (listData != null && listData.get(postion) != null) {
                listData.get(postion).setSelected(true);
            }
            mAdapter.notifyDataSetChanged();
            mListView.setSelection(postion);
        }
    }

    /**
     * Index of the highlighted row, starting at the header.
     */
    private int postion = 0;

    public void getData() {
        // The service is created on the first call and reused on every later one.
        if (bookCatalog == null) {
            bookCatalog =  new BookCatalogService2Impl(getActivity());
            bookCatalog.setListData(null);
        }
        mProgressBar.setVisibility(View.VISIBLE);

        // In the callbacks, getData hides the progress bar only when a list arrives, and error
        // hides it with no data. upData replaces the list and leaves the progress bar as it is.
        bookCatalog.getContentsDataAll(bookId, new ImpServiceDataListener<List<BookContentsItemBean>>() {
            @Override
            public void getData(List<BookContentsItemBean> data) {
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
        // Only logs the hint.
        AntLog.i("setUserVisibleHint ==" + isVisibleToUser);
    }

    /**
     * 判断是否可以阅读
     *
     * @return
     */
    public boolean canReader(BookContentsItemBean bean) {
        // Readable means free (vipFlag -1), or vipFlag 1 with isBuy above 0. For example, vipFlag
        // 1 with isBuy 0 gives false, and every other vipFlag value gives false as well.
        return (bean.getVipFlag() == -1 || (1 == bean.getVipFlag() && bean.getIsBuy() > 0));
    }


    /**
     * Draws row 0 as the book header and every other row as a chapter title, with an image shown
     * when the chapter is unreadable. Once setListData has run, its list is the same object as the
     * fragment's listData.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;  //上下文

        private List<BookContentsItemBean> data;

        public List<BookContentsItemBean> getData() {
            return data;
        }

        public void setData(List<BookContentsItemBean> data) {
            // Null is ignored, so the previous list stays in place.
            if (data != null) {
                this.data = data;
                AntLog.i(this.getClass().getName(), "adapter set data==" + data.size());
                this.notifyDataSetChanged();
            }
        }

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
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
            if (position == 0) {
                // The header is inflated fresh on every call and its tag set to null. A recycled
                // header view is therefore never treated as a chapter row, since chapter rows are
                // recognised by a non-null holder tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.fg_book_count_head_layout, null);
                BookContentsItemBean bookContentsItemBean = data.get(0);
                if (bookContentsItemBean != null) {
                    TextView title = (TextView) convertView.findViewById(R.id.fg_book_count_item_layout_head_title);
                    title.setText(bookContentsItemBean.getTitle());
                    TextView subTitle = (TextView) convertView.findViewById(R.id.fg_book_count_item_layout_head_image);
                    subTitle.setText(bookContentsItemBean.getUpdateTime());
                }
                convertView.setTag(null);
            } else {
                Holder holder;
                if (convertView == null || convertView.getTag() == null) {
                    holder = new Holder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.fg_book_count_item_layout, null);
                    holder.text = (TextView) convertView.findViewById(R.id.fg_book_count_item_layout_title);
                    holder.image = (ImageView) convertView.findViewById(R.id.fg_book_count_item_layout_image);
                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }
                BookContentsItemBean bean = data.get(position);
                boolean canReader = canReader(bean);
                // Colour is decided in layers: unreadable chapters show the image and colour 999.
                // Readable ones use f66 when highlighted, 333 when the downloaded flag is 1, and
                // 999 otherwise.
                holder.image.setVisibility(canReader ? View.GONE : View.VISIBLE);
                holder.text.setTextColor(canReader ? resources.getColor(R.color.book_font_333) : resources.getColor(R.color.book_font_999));
                holder.text.setText(bean.getTitle());
                if (canReader) {
                    if (bean.isSelected()) {
                        holder.text.setTextColor(resources.getColor(R.color.book_font_f66));
                    } else if (bean.getDownloaded() == 1) {
                        holder.text.setTextColor(resources.getColor(R.color.book_font_333));
                    } else {
                        holder.text.setTextColor(resources.getColor(R.color.book_font_999));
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // on the activity.
        getActivity().unregisterReceiver(myReciver);
    }

    /**
     * Receives the tapped row, whose position counts the header as row 0, so chapter rows start at
     * 1.
     */
    public interface BookContentsListener {
        public void bookCatalogItemSelected(int position, BookContentsItemBean bookCatalogBean);
    }
}
