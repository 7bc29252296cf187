/*
 * Binds a list of BookInfoBean books to list rows showing title, author, plain-text intro, cover
 * image and three tags: category, word count and status. Rows are recycled through the convertView
 * and holder pattern. A newly inflated view caches its child lookups in a
 * BookInfoListItemAdapterHolder stored as the view's tag, and a reused view reads them back. The
 * list comes from setData, which triggers a redraw; until then the adapter reports zero rows.
 */
package com.evvera.reader.ui.adapters.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.ui.uitls.StringUtils;
import com.evvera.reader.utils.ImageLoader;

import java.util.List;

public class BookInfoListAdapter extends BaseAdapter {

    /**
     * Null until setData is called; getCount treats null as an empty list.
     */
    private List<BookInfoBean> data;
    private Context context;

    public BookInfoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the book's cbid rather than the row position.
        return data.get(position).getCbid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookInfoListItemAdapterHolder holder;
        // Inflation happens only when no recycled view is offered; otherwise the cached holder
        // avoids repeating the findViewById calls.
        if (convertView == null) {
            holder = new BookInfoListItemAdapterHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fg_book_statcks_item_item_layout, null);
            holder.title = (TextView) convertView.findViewById(R.id.fg_book_stack_item_title);
            holder.image = (ImageView) convertView.findViewById(R.id.fg_book_stack_item_img);
            holder.author = (TextView) convertView.findViewById(R.id.fg_book_stack_item_author);
            holder.message = (TextView) convertView.findViewById(R.id.fg_book_stack_item_message);
            holder.tagType = (TextView) convertView.findViewById(R.id.fg_book_stack_item_tag_type);
            holder.tagWords = (TextView) convertView.findViewById(R.id.fg_book_stack_item_tag_words);
            holder.tagStatus = (TextView) convertView.findViewById(R.id.fg_book_stack_item_status);
            convertView.setTag(holder);
        } else {
            holder = (BookInfoListItemAdapterHolder) convertView.getTag();
        }
        // Every field below is set on each bind, with an empty string for missing values, because
        // a recycled row still holds the previous book's text.
        BookInfoBean model = data.get(position);
        if (model != null) {
            holder.title.setText(model.getTitle());
            holder.author.setText(model.getAuthorName());
            String intro = model.getIntro();
            // The intro is converted before the empty check. Text that becomes empty after
            // conversion clears the field.
            intro = StringUtils.getPlanText(intro);
            if (!StringUtils.isEmpty(intro)) {
                holder.message.setText(intro);
            } else {
                holder.message.setText("");
            }
            // The cover is requested through ImageLoader on every bind, including for recycled
            // rows, so the image view gets the current book's cover.
            ImageLoader.loadImg(context, model.getCoverUrl(), holder.image);

            if (model.getCategoryName() != null) {
                holder.tagType.setText(model.getCategoryName());
            } else {
                holder.tagType.setText("");
            }
            // Word counts are formatted by StringUtils.allWordsFormat. A null count clears the
            // field.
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
        }
        return convertView;
    }

    public List<BookInfoBean> getData() {
        return data;
    }

    public void setData(List<BookInfoBean> data) {
        // Keeps the given list reference and asks the attached view to redraw. Later changes made
        // to that same list need another notifyDataSetChanged to show.
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Holds a row's child views so getView looks each one up only once per inflated row.
     */
    public static class BookInfoListItemAdapterHolder {
        TextView title;
        TextView author;
        TextView message;
        ImageView image;
        TextView tagType;
        TextView tagWords;
        TextView tagStatus;
    }
}
