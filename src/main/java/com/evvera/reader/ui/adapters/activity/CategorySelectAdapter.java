/*
 * Shows categories as a single-choice list of radio buttons in a RecyclerView. selectedPosition
 * holds the one checked row. A tap stores that row's position and rebinds every row so only it
 * stays checked. It then passes the row's BookCategoryBean to the optional ItemClickListener.
 */
package com.evvera.reader.ui.adapters.activity;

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

    private List<BookCategoryBean> data;
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    /**
     * NO_POSITION means nothing is checked, and setData resets to it so a new list starts
     * unchecked.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public CategorySelectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<BookCategoryBean> data) {
        this.data = data;
        this.selectedPosition = RecyclerView.NO_POSITION;
        this.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener hotListener) {
        this.itemClickListener = hotListener;
    }

    @Override
    public CategorySelectAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategorySelectAdapterHolder(inflater.inflate(R.layout.item_ac_category_select, parent, false));
    }

    @Override
    public void onBindViewHolder(CategorySelectAdapterHolder holder, int position) {
        final BookCategoryBean itemBean = data.get(position);
        if (itemBean != null) {
            holder.name.setText(itemBean.getCategoryName());
            // The position is kept in the tag so the click handler knows which row was tapped.
            holder.name.setTag(position);
            // Checked state is set on every bind because recycled holders keep the previous row's
            // state.
            holder.name.setChecked(position == selectedPosition);
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = (Integer) v.getTag();
                    // A full refresh clears the previously checked row. For example, tapping row 3
                    // after row 1 rebinds both, and row 1 then fails position == selectedPosition.
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClickListener(itemBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public interface ItemClickListener {
        void onItemClickListener(BookCategoryBean bean);
    }

    public static class CategorySelectAdapterHolder extends RecyclerView.ViewHolder {

        private RadioButton name;

        public CategorySelectAdapterHolder(View itemView) {
            super(itemView);
            name = (RadioButton) itemView.findViewById(R.id.ac_category_select_radio_button);
        }
    }
}
