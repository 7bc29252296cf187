/*
 * Shows the bookshelf as one header row followed by one row per book. The item count is the list
 * size plus one, so adapter position p (p ≥ 1) reads book p - 1. The header uses type 852 and
 * books use 853. Every bound row records its position in its holder and gets a click listener.
 * Clicking a book row opens NewReadActivity, while a click on the header does nothing.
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
import com.evvera.reader.ui.reader.uis.activities.NewReadActivity;
import com.evvera.reader.ui.common.adapter.AppAdapterInterface;
import com.evvera.reader.utils.AntLog;

import java.util.List;

public class BookShelfRecycleAdapter extends RecyclerView.Adapter<BookShelfRecycleAdapter.MyViewHolder> implements AppAdapterInterface{


    private Context context;
    private List<BookInfoBean> data;

    public BookShelfRecycleAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BookInfoBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position ==0?852:853;
    }

    @Override
    public BookShelfRecycleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BookShelfRecycleAdapter.MyViewHolder holer= null;
        // The header and book rows inflate different layouts. The type passed to the holder
        // decides whether it looks up book views.
        if(852 == viewType){
            View headView = LayoutInflater.from(context).inflate(R.layout.fg_book_shelf_top_item,parent,false);
            holer= new BookShelfRecycleAdapter.MyViewHolder(headView,852);
        }else{
            View root = LayoutInflater.from(context).inflate(R.layout.fg_bookshelf_item_layout,parent,false);
            holer = new BookShelfRecycleAdapter.MyViewHolder(root,853);
        }
        return holer;
    }

    @Override
    public void onBindViewHolder(BookShelfRecycleAdapter.MyViewHolder holder, int position) {
        //标识位置
        holder.positon = position;

        if(852 == holder.itemType){
        }
        if(853 == holder.itemType){
            // The data index is the adapter position minus one, since position 0 is the header.
            BookInfoBean model = data.get(position - 1);
            holder.title.setText(model.getTitle());

        }
        // The listener reads holder.positon when clicked rather than when created, so a recycled
        // holder reports the row it was last bound to.
        setListener(holder);
    }

    private void setListener(final MyViewHolder holder){
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AntLog.i("position=="+holder.positon);
                // Position 0 is the header, which has no book to open.
                if(holder.positon == 0){
                    return;
                }
                context.startActivity(new Intent(context, NewReadActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so the header is hidden too. Otherwise 3 books give 4 rows,
        // where positions 1 to 3 map to books 0 to 2.
        return data==null?0:data.size() + 1;
    }

    public static  class MyViewHolder extends  RecyclerView.ViewHolder{
        private View root;
        private int positon;
        private int itemType;

        public MyViewHolder(View itemView,int type) {
            super(itemView);
            this.itemType = type;
            root = itemView;
            // Only book rows look these views up. A header holder leaves them null, so it must
            // never be bound as a book.
            if(853 == itemType){
                image = (ImageView) root.findViewById(R.id.fg_bookshelf_item_image);
                title = (TextView) root.findViewById(R.id.fg_bookshelf_item_title);
                message = (TextView) root.findViewById(R.id.fg_bookshelf_item_message);
                tip = (TextView) root.findViewById(R.id.fg_bookshelf_item_tig);
                time = (TextView) root.findViewById(R.id.fg_bookshelf_item_time);

            }

        }
        private ImageView image;
        private TextView title;
        //上架时间
        private TextView time;
        //最新更新到第几张
        private TextView tip;
        //副题目
        private TextView message;
    }
}
