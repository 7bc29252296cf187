/*
 * Binds book search results into RecyclerView rows and opens the book detail screen when a row is
 * tapped. Each row shows a title, an author, a plain-text intro, a cover and three tags. Binding
 * also drives paging: each bind passes its position to isLoadMore, which asks the registered
 * listener for more data when the bound row is ten from the end. The caller then supplies the
 * grown list through setData. setCustomerLogService must be called before any row is tapped,
 * because the tap handler writes a click log through that service.
 */
package com.evvera.reader.ui.search.adapter;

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
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.common.adapter.AppAdapterInterface;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.ImageLoader;
import com.evvera.reader.utils.StringUtils;

import java.util.List;

/**
 * 搜索 结果 适配器
 */

public class SearchResultRecycleAdapter extends RecyclerView.Adapter<SearchResultRecycleAdapter.BookStacksItemRecylerAdapterHolder> implements AppAdapterInterface, View.OnClickListener {

    public static final int DELT_ITEM_TAG = 10;
    private Context context;

    private List<BookInfoBean> data;
    /**
     * Holds the position of the most recent bind.
     */
    private int lastPostion = 0;

    private MyAdapterLoadMoreListener loadMoreListener;
    /**
     * Stays null until setSearch is called, and null is treated as not coming from search.
     */
    private Boolean fromSearch;
    private CustomerLogService customerLogService;

    public SearchResultRecycleAdapter(Context context) {
        this.context = context;
    }

    public List<BookInfoBean> getData() {
        return data;
    }

    public void setLoadMoreListener(MyAdapterLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * A null list is ignored, so the rows already shown stay in place.
     */
    public void setData(List<BookInfoBean> data) {
        if(data != null)
        {
            this.data = data;
            AntLog.i("bookStaticItem=" +data.size());
            this.notifyDataSetChanged();
        }
    }

    public void setSearch(boolean fromSearch){
        this.fromSearch = fromSearch;
    }

    public void setCustomerLogService(CustomerLogService customerLogService) {
        this.customerLogService = customerLogService;
    }

    @Override
    public BookStacksItemRecylerAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns 853, so every holder looks up all of its child views.
        return new BookStacksItemRecylerAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_book_layout,parent,false),viewType);
    }

    @Override
    public void onBindViewHolder(final BookStacksItemRecylerAdapterHolder holder, final int position) {
        AntLog.i("positon==" +position);
        BookInfoBean model = data.get(position);
        if(model != null){
            holder.titlt.setText(model.getTitle());
            holder.author.setText(model.getAuthorName());

            String intro = model.getIntro();
            // The intro is turned into plain text first. An empty result clears the row's
            // message.
            intro = StringUtils.getPlanText(intro);
                if(!StringUtils.isEmpty(intro)){
                    holder.message.setText(intro);
                } else {
                    holder.message.setText("");
                }

            ImageLoader.loadImg(context, model.getCoverUrl(), holder.image);
            // The position is stored in the tag so the shared onClick below can find this row's
            // entry.
            holder.root.setTag(position);
            // Each tag is set only when its value exists. Otherwise the tag's text is cleared.
            if (model.getCategoryName()!=null){
                holder.tagType.setText(model.getCategoryName());
            } else {
                holder.tagType.setText("");
            }

            if (model.getAllWords()!=null){
                // The raw word count is formatted by StringUtils.allWordsFormat before it is
                // shown.
                holder.tagWords.setText(StringUtils.allWordsFormat(model.getAllWords()));
            } else {
                holder.tagWords.setText("");
            }

            if (model.getStatus()!=null){
                holder.tagStatus.setText(model.getStatus());
            } else {
                holder.tagStatus.setText("");
            }
            holder.root.setOnClickListener(this);
        }

        // A tap sends the book id of the entry at this position, adds the "search" marker when
        // fromSearch is true, starts the detail screen, and then logs the click under
        // FieldEnum.SEARCH.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent bookDetailsIntent = new Intent(context, BookDetailActivity.class);
                // 传递bookId 加载书籍信息
                bookDetailsIntent.putExtra("BOOK_ID", data.get(position).getCbid());

                // 判断是否是从搜索界面进入详情的
                if(fromSearch != null && fromSearch){
                    bookDetailsIntent.putExtra("BOOK_SEARCH", "search");
                }
                context.startActivity(bookDetailsIntent);

                // 写入点击日志
                customerLogService.writeClickLog(data.get(position).getCbid(), FieldEnum.SEARCH);
            }
        });
        isLoadMore(position);
    }

    private void isLoadMore(int position){
        final int m = position - lastPostion;
        if(m > 0){
        }
        lastPostion = position;

        // The check uses ==, so it fires only at one exact position. With 30 entries, binding
        // position 20 calls loadMore. Once the list grows to 50, the trigger moves to position 40.
        // A list shorter than ten entries never triggers it.
        if(loadMoreListener != null && data != null && position + 10 == data.size()){
            AntLog.i("load more data ...................");
            loadMoreListener.loadMore();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type. The holder constructor looks up its child views only when
        // it receives this value.
        return 853;
    }

    @Override
    public int getItemCount() {
        return data == null?0:data.size();
    }



    /**
     * Caches the child views of one book row. root is the row's own item view.
     */
    public static class BookStacksItemRecylerAdapterHolder extends RecyclerView.ViewHolder{
        private TextView titlt;
        private ImageView image;
        private TextView author;
        private TextView message;
        private View     root;


        private TextView tagType;
        private TextView tagWords;
        private TextView tagStatus;
        private int viewType;
        public BookStacksItemRecylerAdapterHolder(View itemView, int viewType) {
            super(itemView);
            this.root = itemView;
            this.viewType = viewType;
            if(853 == viewType){
                this.titlt = (TextView) root.findViewById(R.id.fg_book_stack_item_title);
                this.image = (ImageView) root.findViewById(R.id.fg_book_stack_item_img);
                this.author = (TextView) root.findViewById(R.id.fg_book_stack_item_author);
                this.message = (TextView) root.findViewById(R.id.fg_book_stack_item_message);
                this.tagType = (TextView) root.findViewById(R.id.fg_book_stack_item_tag_type);
                this.tagWords = (TextView) root.findViewById(R.id.fg_book_stack_item_tag_words);
                this.tagStatus = (TextView) root.findViewById(R.id.fg_book_stack_item_status);
            }

        }
    }

    /**
     * Reads the position from the tag set during binding and passes the whole BookInfoBean under
     * "BOOK_INFO" instead of only the book id.
     */
    @Override
    public void onClick(View view) {
        final Intent bookDetail = new Intent(context, BookDetailActivity.class);
        int position = (int) view.getTag();
        bookDetail.putExtra("BOOK_INFO", data.get(position));
        context.startActivity(bookDetail);
    }


    /**
     * Called from isLoadMore when binding comes near the end of the list.
     */
    public interface  MyAdapterLoadMoreListener{
        //加载更多监听
        void loadMore();
    }
}
