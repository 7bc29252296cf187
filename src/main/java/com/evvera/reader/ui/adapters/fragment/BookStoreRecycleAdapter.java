/*
 * Holds a list of BookInfoBean for a RecyclerView and reports its size as the item count, zero
 * while no list is set. setData ignores a null list, keeping the previous one, and otherwise
 * stores the list by reference and refreshes the whole view. BookStoreItemHolder wraps an item
 * view without looking up any child views.
 */
package com.evvera.reader.ui.adapters.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.beans.book.BookInfoBean;

import java.util.List;

public class BookStoreRecycleAdapter extends RecyclerView.Adapter<BookStoreRecycleAdapter.BookStoreItemHolder> {

    private List<BookInfoBean> data;

    private Context mContext;

    public BookStoreRecycleAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<BookInfoBean> data) {
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public BookStoreItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(BookStoreItemHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class BookStoreItemHolder extends RecyclerView.ViewHolder {

        public BookStoreItemHolder(View itemView) {
            super(itemView);
        }
    }
}
