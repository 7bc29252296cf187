/*
 * Adapts a list of BookInfoBean to list rows. setData swaps the list and asks for a redraw, and
 * getCount treats a null list as empty. getView inflates item_book_layout only when no view is
 * offered for reuse, and caches the child views in a holder kept as the view's tag. It then fills
 * the title, author, plain-text intro, cover image, category, word count and status.
 */
package com.evvera.reader.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.utils.ImageLoader;
import com.evvera.reader.utils.StringUtils;

import java.util.List;

public class BookInfoListAdapter extends BaseAdapter {

	private Context context;
	private List<BookInfoBean> data;

	public BookInfoListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown before setData.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId need a list set by setData; the item id is the book's cbid.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return data.get(position).getCbid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BookInfoListItemAdapterHolder holder;
		// A null convertView means a fresh row: inflate it and cache its child views in a holder
		// stored as the tag; otherwise reuse that holder.
		if (convertView == null) {
			holder = new BookInfoListItemAdapterHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_book_layout, null);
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
		BookInfoBean model = data.get(position);
		// A null bean leaves a reused row showing the previous book's values.
		if (model != null) {

			holder.title.setText(model.getTitle());
			holder.author.setText(model.getAuthorName());
			String intro = model.getIntro();
			// The intro is reduced to plain text with getPlanText before the empty check.
			intro = StringUtils.getPlanText(intro);
			// Empty intro, null category, null word count or null status clear that view, so a
			// reused row does not keep the value from the book it showed before.
			if (!StringUtils.isEmpty(intro)) {
				holder.message.setText(intro);
			} else {
				holder.message.setText("");
			}

			ImageLoader.loadImg(context, model.getCoverUrl(), holder.image);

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

		}
		return convertView;
	}

	public List<BookInfoBean> getData() {
		return data;
	}

	public void setData(List<BookInfoBean> data) {
		// Keeps the caller's list by reference and redraws; later edits to that list need another
		// notify.
		this.data = data;
		this.notifyDataSetChanged();
	}

	public static class BookInfoListItemAdapterHolder {
		TextView title;
		ImageView image;
		TextView author;
		TextView message;
		TextView tagType;
		TextView tagWords;
		TextView tagStatus;
	}


}
