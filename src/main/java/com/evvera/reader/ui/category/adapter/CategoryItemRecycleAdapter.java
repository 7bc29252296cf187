/*
 * Shows a list of books as cards. Each card is filled from a BookInfoBean with title, author,
 * plain-text intro, cover, category, word count and status. Tapping a card opens
 * BookDetailActivity with the book in the "BOOK_INFO" extra. setData replaces the list, and
 * binding also drives paging: when the bound position is DELT_ITEM_TAG rows before the end, the
 * registered MyAdapterLoadMoreListener is asked for more data. Every row uses one view type, so
 * every holder looks up its views.
 */
package com.evvera.reader.ui.category.adapter;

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
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.common.adapter.AppAdapterInterface;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.ImageLoader;
import com.evvera.reader.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class CategoryItemRecycleAdapter extends RecyclerView.Adapter<CategoryItemRecycleAdapter.BookStacksItemRecylerAdapterHolder> implements AppAdapterInterface, View.OnClickListener {
    /**
     * Distance from the end of the list at which binding asks for more data; with 30 books,
     * binding position 20 triggers loadMore.
     */
    public static final int DELT_ITEM_TAG = 10;
    /**
     * Position bound most recently, overwritten on every bind.
     */
    private int lastPostion = 0;
    private Context context;
    /**
     * Handed out as is by getData. It stays null until setData gets a non-null list, and
     * getItemCount reports 0 until then.
     */
    private List<BookInfoBean> data;

    private MyAdapterLoadMoreListener loadMoreListener;

    public CategoryItemRecycleAdapter(Context context) {
        this.context = context;
    }

    public List<BookInfoBean> getData() {
        return data;
    }

    public void setLoadMoreListener(MyAdapterLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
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
        private TextView tagStatus;

        public BookStacksItemRecylerAdapterHolder(View itemView, int viewType) {
            super(itemView);
            this.root = itemView;
            this.viewType = viewType;
            // Views are looked up only for type 853, which getItemViewType returns for every
            // position, so each holder has them.
            if (853 == viewType) {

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

    /**
     * 刷新数据
     */
    public void setData(List<BookInfoBean> data) {
        // A null list is ignored, and the earlier list and its rows stay on screen.
        if (data != null) {
            this.data = data;
            AntLog.i("bookStaticItem=" + data.size());
            notifyDataSetChanged();
        }
    }

    @Override
    public BookStacksItemRecylerAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookStacksItemRecylerAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_book_layout, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(final BookStacksItemRecylerAdapterHolder holder, final int position) {
        AntLog.i("positon==" + position);
        final BookInfoBean model = data.get(position);
        if (model != null) {
            holder.titlt.setText(model.getTitle());
            holder.author.setText(model.getAuthorName());
            String str = model.getIntro();
            // The intro is reduced to plain text first. An empty result clears the view, so a
            // reused holder does not keep the previous book's text.
            str = StringUtils.getPlanText(str);
            if (!StringUtils.isEmpty(str)) {
                holder.message.setText(str);
            } else {
                holder.message.setText("");
            }
            ImageLoader.loadImg(context, model.getCoverUrl(), holder.image);
            // onClick reads this position tag to find the book in data.
            holder.root.setTag(position);
            // Each optional field is cleared when null, for the same reason: holders are reused
            // for other books.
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
            holder.root.setOnClickListener(this);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //首先组装Intent要传递到书籍详情的数据
                Intent bookDetailsIntent = new Intent(context, BookDetailActivity.class);
                bookDetailsIntent.putExtra("BOOK_INFO", (Serializable) data.get(position));
                context.startActivity(bookDetailsIntent);
            }
        });
        // Runs on every bind, including when scrolling back, so the request fires each time the
        // trigger position is bound.
        isLoadMore(position);
    }

    private void isLoadMore(int postion) {
        if (postion - lastPostion > 0) {
        }
        lastPostion = postion;
        // Fires only on exact equality. With 30 books only position 20 triggers; once the list
        // grows to 50, the trigger moves to position 40.
        if (null != loadMoreListener && null != this.data && (postion + DELT_ITEM_TAG) == this.data.size()) {
            AntLog.i("load more data ...................");
            loadMoreListener.loadMore();
        }
    }


    @Override
    public int getItemViewType(int position) {
        return 853;
    }

    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }

    @Override
    public void onClick(View view) {
        Intent bookDetail = new Intent(context, BookDetailActivity.class);
        // Unboxes the Integer tag set during binding, so the view must have been bound before it
        // is clicked.
        int postion = (Integer) view.getTag();
        bookDetail.putExtra("BOOK_INFO", data.get(postion));
        context.startActivity(bookDetail);

    }

    /**
     * Callback run by isLoadMore when binding reaches DELT_ITEM_TAG rows before the end of the
     * list.
     */
    public interface MyAdapterLoadMoreListener {
        void loadMore();
    }
}
