/*
 * Lists the books of a category as cards and opens the book detail screen when one is tapped.
 * setData stores the list and refreshes it. onBindViewHolder fills each card from its
 * BookInfoBean, clears every field for a null entry, and through isLoadMore asks the
 * MyAdapterLoadMoreListener for another page once binding reaches ten rows before the end. A tap
 * passes the whole BookInfoBean to BookDetailActivity under BOOK_INFO, and no click log is
 * written.
 */
package com.evvera.reader.ui.adapters.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.ui.activities.BookDetailActivity;
import com.evvera.reader.ui.adapters.base.AppAdapterInterface;
import com.evvera.reader.ui.uitls.StringUtils;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.ImageLoader;

import java.util.List;

public class CategoryItemRecycleAdapter extends RecyclerView.Adapter<CategoryItemRecycleAdapter.BookStacksItemRecylerAdapterHolder> implements AppAdapterInterface, View.OnClickListener {


    /**
     * Rows from the end at which loadMore fires: with 40 items, binding position 30 triggers it.
     */
    public static final int DELT_ITEM_TAG = 10;

    /**
     * Most recently bound position, overwritten by isLoadMore on every bind.
     */
    private int lastPostion = 0;
    private List<BookInfoBean> data;
    private MyAdapterLoadMoreListener loadMoreListener;
    private Context context;

    public CategoryItemRecycleAdapter(Context context) {
        this.context = context;
    }

    public List<BookInfoBean> getData() {
        return data;
    }

    public void setLoadMoreListener(MyAdapterLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Null is ignored so the previous list stays shown; otherwise the list is kept by reference
     * and the whole view redraws.
     */
    public void setData(List<BookInfoBean> data) {
        if (data != null) {
            this.data = data;
            AntLog.i("bookStaticItem=" + data.size());
            notifyDataSetChanged();
        }
    }


    @Override
    public BookStacksItemRecylerAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout for all rows, as getItemViewType always reports VIEW_ITEM_ITEM.
        return new BookStacksItemRecylerAdapterHolder(LayoutInflater.from(context).inflate(R.layout.fg_book_statcks_item_item_layout, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(BookStacksItemRecylerAdapterHolder holder, final int position) {
        AntLog.i("positon==" + position);
        // getItemCount keeps position within the list, but the entry itself may be null, which the
        // else branch handles.
        BookInfoBean model = data.get(position);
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
            // The tag lets the shared onClick map the view back to its data index.
            holder.root.setTag(position);

            if (model.getCategoryName() != null) {
                holder.tagType.setText(model.getCategoryName());
            } else {
                holder.tagType.setText("");
            }
            if (model.getAllWords() != null) {
                holder.tagWords.setText(StringUtils.allWordsFormat(model.getAllWords()));
            } else {
                holder.tagWords.setText("");
            }
            if (model.getStatus() != null) {
                holder.tagStatus.setText(model.getStatus());
            } else {
                holder.tagStatus.setText("");
            }
            // root and itemView are the same view, so the listener set after this branch replaces
            // this one for taps on the card.
            holder.root.setOnClickListener(this);
        } else {
            // A null entry blanks every text and the image so a recycled holder does not show the
            // previous book.
            holder.titlt.setText("");
            holder.author.setText("");
            holder.message.setText("");
            holder.tagType.setText("");
            holder.tagWords.setText("");
            holder.tagStatus.setText("");
            holder.image.setImageDrawable(null);
        }

        // Set on every bind, after the one above, so this listener handles taps; it reads the
        // entry at the bind-time position when clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent bookDetailsIntent = new Intent(context, BookDetailActivity.class);
                bookDetailsIntent.putExtra("BOOK_INFO", data.get(position));
                context.startActivity(bookDetailsIntent);
            }
        });
        isLoadMore(position);
    }

    /**
     * Fires loadMore only when position + DELT_ITEM_TAG equals the list size exactly, whatever the
     * scroll direction; lists shorter than ten items never trigger it, and each appended page
     * moves the trigger point to ten rows before the new end.
     */
    private void isLoadMore(int position) {
        int arrow = position - lastPostion;
        if (arrow <= 0) {
//                        跳转其他位置
        } else {
//                        向下滑动
        }
        lastPostion = position;
        if (loadMoreListener != null && data != null && (position + DELT_ITEM_TAG) == data.size()) {

            {
                AntLog.i("load more data ...................");
                loadMoreListener.loadMore();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM_ITEM;
    }

    @Override
    public int getItemCount() {
        // Zero while no list is set, so no bind runs against a null list.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onClick(View v) {
        Intent bookDetail = new Intent(context, BookDetailActivity.class);
        // The boxed position stored as the tag in onBindViewHolder.
        int position = (int) v.getTag();
        bookDetail.putExtra("BOOK_INFO", data.get(position));
        context.startActivity(bookDetail);
    }

    /**
     * Implemented by the host to fetch the next page; the adapter only signals when to do it.
     */
    public interface MyAdapterLoadMoreListener {
        void loadMore();
    }

    public static class BookStacksItemRecylerAdapterHolder extends RecyclerView.ViewHolder {
        private View root;
        private int viewType;

        private TextView titlt;
        private ImageView image;
        private TextView author;
        private TextView message;
        private TextView tagType;
        private TextView tagWords;
        private android.widget.TextView tagStatus;

        public BookStacksItemRecylerAdapterHolder(View itemView, int viewType) {
            super(itemView);
            this.root = itemView;
            this.viewType = viewType;
            // Views are looked up only for VIEW_ITEM_ITEM, the only type getItemViewType returns.
            if (VIEW_ITEM_ITEM == viewType) {
                titlt = (TextView) root.findViewById(R.id.fg_book_stack_item_title);
                image = (ImageView) root.findViewById(R.id.fg_book_stack_item_img);
                author = (TextView) root.findViewById(R.id.fg_book_stack_item_author);
                message = (TextView) root.findViewById(R.id.fg_book_stack_item_message);
                tagType = (TextView) root.findViewById(R.id.fg_book_stack_item_tag_type);
                tagWords = (TextView) root.findViewById(R.id.fg_book_stack_item_tag_words);
                tagStatus = (TextView) root.findViewById(R.id.fg_book_stack_item_status);
            }
        }
    }
}
