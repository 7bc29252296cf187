/*
 * Lists book categories as radio buttons, one per BookCategoryBean, and reports the tapped
 * category to the registered ItemClickListener. setData replaces the list and redraws it; a null
 * list shows no rows.
 */
package com.evvera.reader.ui.category.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookCategoryBean;

import java.util.List;

public class CategorySelectAdapter extends RecyclerView.Adapter<CategorySelectAdapter.CategorySelectAdapterHolder> {
    private Context context;
    private List<BookCategoryBean> data;
    /**
     * Created once from the context, so every onCreateViewHolder call reuses it.
     */
    private LayoutInflater inflater;


    public CategorySelectAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public static class CategorySelectAdapterHolder extends RecyclerView.ViewHolder {
        private RadioButton name;

        public CategorySelectAdapterHolder(View itemView) {
            super(itemView);
            name = (RadioButton) itemView.findViewById(R.id.ac_category_select_radio_button);
        }
    }

    public void setData(List<BookCategoryBean> data) {
        // A null list is stored as is, which leaves getItemCount at 0 and the list empty.
        this.data = data;
        notifyDataSetChanged();
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener hotListener) {
        this.itemClickListener = hotListener;
    }


    @Override
    public CategorySelectAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategorySelectAdapterHolder(inflater.inflate(R.layout.item_ac_category_select, viewGroup,false));
    }


    @Override
    public void onBindViewHolder(CategorySelectAdapterHolder viewHolder, int i) {
        final BookCategoryBean itemBean = data.get(i);
        // When the bean is null nothing is set, so a reused holder keeps the text and listener of
        // the row it showed before.
        if (itemBean != null) {
            viewHolder.name.setText(itemBean.getCategoryName());
            viewHolder.name.setTag(i);
            // The listener captures the bean bound to this holder, so a tap reports the category
            // shown at bind time.
            viewHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Taps made before a listener is set are dropped.
                    if (null != itemClickListener) {

                        itemClickListener.onItemClickListener(itemBean);
                    }
                }

            });

        }
    }

    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }


    /**
     * Receives the category bean of the tapped radio button.
     */
    public interface ItemClickListener {
        void onItemClickListener(BookCategoryBean itemBean);
    }
 }
