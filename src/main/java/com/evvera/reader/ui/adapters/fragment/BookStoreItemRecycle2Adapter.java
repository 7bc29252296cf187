/*
 * Lists store books in a RecyclerView whose position 0 is a banner carousel and whose other
 * positions are book rows. setData puts an empty BookInfoBean at the front of the received list,
 * so the data index equals the adapter position and the placeholder fills the banner slot. Banner
 * entries arrive separately through setBannerListData and go to a BookStoreBannerAdapter that the
 * carousel displays. Binding book rows also drives paging: moving forward onto the row ten from
 * the end asks the PagerSizeListener for more. Clicking a book row opens BookDetailActivity with
 * that book's cbid.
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
import com.evvera.reader.beans.book.BannerItemBean;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.common.adapter.AppAdapterInterface;
import com.evvera.reader.utils.StringUtils;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.ImageLoader;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.List;

/**
 * 精品栈
 */
public class BookStoreItemRecycle2Adapter extends RecyclerView.Adapter<BookStoreItemRecycle2Adapter.BookStacksItemRecylerAdapterHolder> implements AppAdapterInterface  , View.OnClickListener {
    /**
     * The constructor replaces this instance, so the one created there is the adapter given to the
     * carousel.
     */
    private BookStoreBannerAdapter bannerAdapter =new BookStoreBannerAdapter();

    /**
     * Holds the last bound book position, so binding can tell forward scrolling from backward
     * scrolling.
     */
    private int lastPosition = 0;

    public List<BookInfoBean> getData() {
        return data;
    }

    /**
     * A null list is ignored and the previous banners stay. A non-null list is handed to the
     * banner adapter, which is then refreshed.
     */
    public void setBannerListData(List<BannerItemBean> listData) {
        if(listData != null){
            bannerList = listData;
            AntLog.i("ContentValues","banner size="+listData.size());
            if(bannerAdapter != null){
                bannerAdapter.setListData(bannerList);
                bannerAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Implemented by the owner to fetch the next page of books when the list nears its end.
     */
    public interface  PagerSizeListener{
        void loadMore();
    }

    private PagerSizeListener loadMoreListener;

    public void setLoadMoreListener(PagerSizeListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
    private List<BookInfoBean> data;

    private List<BannerItemBean> bannerList;

    private Context context;
    public BookStoreItemRecycle2Adapter(Context context) {
        this.context = context;
        bannerAdapter = new BookStoreBannerAdapter();
    }

    /**
     * A null or empty list is ignored and the current data is kept. The placeholder is inserted
     * into the caller's own list, not a copy. A list whose first element has a null id gets no
     * insert, so re-passing an already headed list does not add a second header. For example, 20
     * books become 21 entries, with books at positions 1 to 20.
     */
    public void setData(List<BookInfoBean> data) {
        if(data == null || data.isEmpty()){
            return ;
        }
        if(data.get(0).getId()!=null){
            data.add(0,new BookInfoBean());
        }
        this.data = data;
        AntLog.i("bookStaticItem="+data.size());
        notifyDataSetChanged();
    }

    @Override
    public BookStoreItemRecycle2Adapter.BookStacksItemRecylerAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return 852 == viewType ?new BookStacksItemRecylerAdapterHolder(LayoutInflater.from(context).inflate(R.layout.fg_book_statcks_item_head_layout,parent,false),viewType)
                : new BookStacksItemRecylerAdapterHolder(LayoutInflater.from(context).inflate(R.layout.fg_book_statcks_item_item_layout,parent,false),viewType);
    }

    @Override
    public void onBindViewHolder(BookStoreItemRecycle2Adapter.BookStacksItemRecylerAdapterHolder holder, int position) {
        // The banner adapter is reattached each time the header is bound.
        if(852 == holder.viewType){
            holder.pagerView.setAdapter(bannerAdapter);
        }else {
            // Indexing by position works only because setData put the placeholder at index 0.
            BookInfoBean model = data.get(position);
            if(model != null){
                holder.titlt.setText(model.getTitle());
                holder.author.setText(model.getAuthorName());
                String intro = model.getIntro();
                intro = StringUtils.getPlanText(intro);
                // Empty text is set explicitly, like the tag fields below, so a recycled row never
                // keeps the previous book's values.
                if(!StringUtils.isEmpty(intro)){
                    holder.message.setText(intro);
                }else {
                    holder.message.setText("");
                }
                ImageLoader.loadImg(context,model.getCoverUrl(),holder.image);

                // The tag carries the position that onClick uses to find the book.
                holder.root.setTag(position);
                holder.root.setOnClickListener(this);
                /**
                 * 标签逻辑
                 */
                if(model.getCategoryName() != null){
                    holder.tagType.setText(model.getCategoryName());
                }else {
                    holder.tagType.setText("");
                }
                if(model.getStatus() != null){
                    holder.status.setText(model.getStatus());
                }else {
                    holder.status.setText("");
                }
                if(model.getAllWords() != null){
                    holder.tagWords.setText(StringUtils.allWordsFormat(model.getAllWords()));
                }else {
                    holder.tagWords.setText("");
                }
            }
            AntLog.i("ContentValues","position=="+position);

            // A positive dis means the list is moving toward the end.
            int dis = position - lastPosition;
            lastPosition = position ;

                // Loading needs more than 15 rows, forward movement and a bind exactly at
                // itemCount - 10. For example, 21 rows trigger at position 11. A fling that skips
                // past that row does not trigger.
                if(getItemCount() > 15 && dis > 0 &&  position == getItemCount() -10 ){
                    if(loadMoreListener != null){
                        loadMoreListener.loadMore();
                    }
                }
        }
    }
    @Override
    public int getItemViewType(int position) {
        return position ==0?852:853;
    }

    @Override
    public int getItemCount() {
        return data == null? 0 :data.size();
    }

    public static class BookStacksItemRecylerAdapterHolder extends RecyclerView.ViewHolder{
        private View root;

        private RollPagerView pagerView;
        private TextView titlt;
        private ImageView image;
        private TextView author;
        private TextView message;

        private TextView tagType;
        private TextView tagWords;
        private TextView tagStatus;
        private TextView status;
        private int viewType;

        public BookStacksItemRecylerAdapterHolder(View itemView, int viewType) {
            super(itemView);
            root = itemView;
            this.viewType = viewType;
            // Header holders find only the carousel and give it a dot indicator. Book holders find
            // only the row views, so each holder type has nulls for the other type's fields.
            if(852 == viewType){
                pagerView = (RollPagerView) root.findViewById(R.id.rollPagerView);
                //设置指示器
                pagerView.setHintView(new ColorPointHintView(itemView.getContext(), itemView.getResources().getColor(R.color.book_font_f66),0xFFffffff));
            }
            if(853 == viewType){

                titlt =  root.findViewById(R.id.fg_book_stack_item_title);

                image = root.findViewById(R.id.fg_book_stack_item_img);

                author =  root.findViewById(R.id.fg_book_stack_item_author);

                message =root.findViewById(R.id.fg_book_stack_item_message);

                tagType =  root.findViewById(R.id.fg_book_stack_item_tag_type);

                tagWords=root.findViewById(R.id.fg_book_stack_item_tag_words);

                status=  root.findViewById(R.id.fg_book_stack_item_status);
            }

        }

    }

    /**
     * The position comes from the tag set in onBindViewHolder. The book's cbid is passed as the
     * BOOK_ID extra.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        int position =(int) v.getTag();
        intent.putExtra("BOOK_ID",data.get(position).getCbid());
        context.startActivity(intent);

    }
}
