/*
 * Feeds the book store screen: position 0 is a header hosting a banner carousel, and every later
 * position is a book card. setBannerListData pushes banners into a BookStoreBannerAdapter owned by
 * this adapter. setData stores the books behind a blank header entry so adapter positions index
 * the list directly. Binding a card fills it from its BookInfoBean and, when moving down near the
 * end of a long list, calls PagerSizeListener.loadMore. Tapping a card opens BookDetailActivity
 * with the book's cbid and logs the click under the FieldEnum last passed to setData.
 */
package com.evvera.reader.ui.adapters.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BannerItemBean;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerLogServiceImpl;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.common.adapter.AppAdapterInterface;
import com.evvera.reader.utils.StringUtils;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.ImageLoader;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.List;

public class BookStoreItemRecycleAdapter extends RecyclerView.Adapter<BookStoreItemRecycleAdapter.BookStacksItemRecycleAdapterHolder> implements AppAdapterInterface, View.OnClickListener {

    private CustomerLogService customerLogService;
    /**
     * Position bound most recently; the next item bind compares against it to tell whether the
     * list is moving toward higher positions.
     */
    private int lastPosition = 0;
    /**
     * 数据
     */
    private List<BookInfoBean> data;
    /**
     * 上下文对象
     */
    private Context context;

    private List<BannerItemBean> bannerList;
    /**
     * Shared by every header bind, so banners set before or after the header appears reach the
     * same pager adapter.
     */
    private BookStoreBannerAdapter bannerAdapter = new BookStoreBannerAdapter();
    /**
     * 加载更多数据的监听
     */
    private PagerSizeListener loadMoreListener;

    /**
     * Source tag for click logs, replaced on every setData call even when the list itself is
     * rejected.
     */
    private FieldEnum fieldEnum;

    private static final String TAG = BookStoreItemRecycleAdapter.class.getName();

    public BookStoreItemRecycleAdapter(Context context) {
        this.context = context;
        bannerAdapter = new BookStoreBannerAdapter();
        customerLogService = ServiceFactory.getInstance(CustomerLogServiceImpl.class);
    }

    public List<BookInfoBean> getData() {
        return data;
    }

    /**
     * A null list is ignored and the current banners stay.
     */
    public void setBannerListData(List<BannerItemBean> listData) {
        if (listData != null) {
            bannerList = listData;
            AntLog.i(TAG, "banner size=" + listData.size());
            if (bannerAdapter != null) {
                bannerAdapter.setListData(bannerList);
                bannerAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setLoadMoreListener(PagerSizeListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Null or empty lists are ignored, leaving the previous data; an accepted list is changed in
     * place by the header insertion and then kept by reference.
     */
    public void setData(List<BookInfoBean> data, FieldEnum fieldEnum) {
        this.fieldEnum = fieldEnum;
        if (data != null && !data.isEmpty()) {
            // A blank BookInfoBean fills the header slot at index 0, so positions and data indexes
            // line up; a list that already has it is not padded twice.
            if (data.get(0).getId() != null) {
                data.add(0, new BookInfoBean());
            }
            this.data = data;
            AntLog.i("bookStaticItem=" + data.size());
            notifyDataSetChanged();
        }
    }

    @Override
    public BookStacksItemRecycleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Position 0 inflates the banner header layout, every other position the book card layout.
        if (VIEW_ITEM_HEAD == viewType) {
            return new BookStacksItemRecycleAdapterHolder(LayoutInflater.from(context).inflate(R.layout.fg_book_statcks_item_head_layout, parent, false), viewType);
        }
        return new BookStacksItemRecycleAdapterHolder(LayoutInflater.from(context).inflate(R.layout.fg_book_statcks_item_item_layout, parent, false), viewType);
    }


    @Override
    public void onBindViewHolder(BookStacksItemRecycleAdapterHolder holder, final int position) {
        if (VIEW_ITEM_HEAD == holder.viewType) {
            // Setting the shared banner adapter on each header bind attaches whatever banner list
            // it currently holds.
            holder.pagerView.setAdapter(bannerAdapter);
        } else {

            // The adapter position is used directly as the data index. Index 0 holds the blank
            // header entry that setData puts there.
            BookInfoBean model = data.get(position);
            // The blank header entry never reaches this branch, since position 0 always binds as
            // the header.
            if (model != null) {

                holder.titlt.setText(model.getTitle());
                holder.author.setText(model.getAuthorName());

                String intro = model.getIntro();
                intro = StringUtils.getPlanText(intro);
                if (!StringUtils.isEmpty(intro)) {
                    holder.message.setText(intro);
                } else {
                    holder.message.setText("");
                }
                ImageLoader.loadImg(context, model.getCoverUrl(), holder.image);
                // The tag carries the position to onClick, which uses it as the data index.
                holder.root.setTag(position);
                holder.root.setOnClickListener(this);

                // A missing category, status or word count clears the field so a recycled card
                // does not show another book's values.
                if (model.getCategoryName() != null) {
                    holder.tagType.setText(model.getCategoryName());
                } else {
                    holder.tagType.setText("");
                }
                if (model.getStatus() != null) {
                    holder.status.setText(model.getStatus());
                } else {
                    holder.status.setText("");
                }
                if (model.getAllWords() != null) {
                    holder.tagWords.setText(StringUtils.allWordsFormat(model.getAllWords()));
                } else {
                    holder.tagWords.setText("");
                }
            }
            AntLog.e(TAG, "position==" + position);
            //上下滑动-1向上滑动
            int arrow = position - lastPosition;

            lastPosition = position;
            // Load more fires only for lists of more than 15 rows, while moving down, exactly ten
            // rows before the end: with 21 rows (header plus 20 books) it fires when position 11
            // is bound after a lower position.
            if (getItemCount() > 15 && arrow > 0 && position == getItemCount() - 10 && loadMoreListener != null) {
                loadMoreListener.loadMore();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is reserved for the banner header, matching the blank entry setData inserts
        // at index 0.
        if (position == 0) {
            return VIEW_ITEM_HEAD;
        }
        return VIEW_ITEM_ITEM;
    }

    @Override
    public int getItemCount() {
        // The count includes the header entry, so 20 books give 21 rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onClick(View v) {
        Intent bookDetail = new Intent(context, BookDetailActivity.class);
        // The index equals the adapter position, which already accounts for the header entry at
        // index 0.
        int index = (Integer) v.getTag();
        bookDetail.putExtra("BOOK_ID", data.get(index).getCbid());
        context.startActivity(bookDetail);
        // fieldEnum is whatever the most recent setData call supplied.
        customerLogService.writeClickLog(data.get(index).getCbid(), fieldEnum);
    }

    /**
     * Implemented by the host screen to fetch and append the next page of books.
     */
    public interface PagerSizeListener {
        void loadMore();
    }

    /**
     * 自定义holder
     */
    public static class BookStacksItemRecycleAdapterHolder extends RecyclerView.ViewHolder {
        private View root;
        private int viewType;

        private RollPagerView pagerView;

        private TextView titlt;
        private ImageView image;
        private TextView author;
        private TextView message;
        private TextView tagType;
        private TextView tagWords;
        private TextView status;
        private TextView tagStatus;

        public BookStacksItemRecycleAdapterHolder(View itemView, int viewType) {
            super(itemView);
            this.root = itemView;
            this.viewType = viewType;
            // Header holders get the carousel with a ColorPointHintView built from the
            // book_font_f66 color and white; item holders get the card's text and image views.
            if (VIEW_ITEM_HEAD == viewType) {
                pagerView = (RollPagerView) root.findViewById(R.id.rollPagerView);
                pagerView.setHintView(new ColorPointHintView(itemView.getContext(), itemView.getResources().getColor(R.color.book_font_f66), Color.WHITE));
            } else if (VIEW_ITEM_ITEM == viewType) {
                titlt = (TextView) root.findViewById(R.id.fg_book_stack_item_title);
                image = (ImageView) root.findViewById(R.id.fg_book_stack_item_img);
                author = (TextView) root.findViewById(R.id.fg_book_stack_item_author);
                message = (TextView) root.findViewById(R.id.fg_book_stack_item_message);
                tagType = (TextView) root.findViewById(R.id.fg_book_stack_item_tag_type);
                tagWords = (TextView) root.findViewById(R.id.fg_book_stack_item_tag_words);
                status = (TextView) root.findViewById(R.id.fg_book_stack_item_status);
            }
        }
    }
}
