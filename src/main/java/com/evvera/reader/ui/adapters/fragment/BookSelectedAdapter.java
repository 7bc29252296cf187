/*
 * Adapts a list of strings to a RecyclerView in which position 0 uses a header layout and every
 * later position uses an item layout. setData replaces the list and refreshes the view. The item
 * count equals the list size, so the header takes the slot of the first string. onBindViewHolder
 * binds nothing, so rows show only what their layouts contain.
 */
package com.evvera.reader.ui.adapters.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.ui.common.adapter.AppAdapterInterface;

import java.util.List;

/**
 * 书城的，选择界面
 */
public class BookSelectedAdapter extends RecyclerView.Adapter<BookSelectedAdapter.BookSelectedAdapterHolder> implements AppAdapterInterface {


    private Context context;

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public BookSelectedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 852 marks the header at position 0 and 853 marks every other row.
        // onCreateViewHolder picks the layout from these same codes, so the two must change
        // together.
        return position ==0?852:853;
    }


    @Override
    public BookSelectedAdapter.BookSelectedAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return 852 == viewType ?new BookSelectedAdapterHolder(LayoutInflater.from(context).inflate(R.layout.fg_select_head_layout,parent,false),viewType)
                : new BookSelectedAdapterHolder(LayoutInflater.from(context).inflate(R.layout.fg_select_item_layout,parent,false),viewType);
    }


    @Override
    public void onBindViewHolder(BookSelectedAdapter.BookSelectedAdapterHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A list that was never set shows no rows, not even the header.
        return data == null? 0 :data.size();
    }

    public static class BookSelectedAdapterHolder extends RecyclerView.ViewHolder{
        private View root;

        private TextView text;


        private int viewType;

        /**
         * The holder keeps the whole row view and its type. It looks up no child views, so text
         * stays unset.
         */
        public BookSelectedAdapterHolder(View itemView , int viewType) {
            super(itemView);
            this.viewType =  viewType;
            root = itemView;
        }
    }

}
