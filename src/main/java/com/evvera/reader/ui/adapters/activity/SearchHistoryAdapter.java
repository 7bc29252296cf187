/*
 * Lists search history strings as title rows and shows at most the first four entries. The list
 * comes from setData, which triggers a redraw; with no list the adapter reports zero rows.
 */
package com.evvera.reader.ui.adapters.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;

import java.util.List;

public class SearchHistoryAdapter extends MyBaseListViewAdapter {

    private List<String> data;

    public void setData(List<String> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public List<String> getData() {
        return data;
    }

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        int count = data == null ? 0 : data.size();
        // Caps the row count at 4. A history of 7 entries shows positions 0 to 3, and a history of
        // 2 shows both.
        count = count > 4 ? 4 : count;
        return count;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder hodler = new MyHolder();
        if (convertView == null) {
            hodler = new MyHolder();
            convertView = inflater.inflate(R.layout.item_ac_search_history_item, null);
            hodler.title = (TextView) convertView.findViewById(R.id.app_toolbar_title);
            hodler.img = (ImageView) convertView.findViewById(R.id.app_toolbar_menu);
            // The holder is stored as the view's tag so a recycled row skips the findViewById
            // calls.
            convertView.setTag(hodler);
        } else {
            hodler = (MyHolder) convertView.getTag();
        }
        // Only the title is bound; the image view is looked up but not set here.
        hodler.title.setText(data.get(position));
        return convertView;
    }

    class MyHolder {
        TextView title;
        ImageView img;
    }

}
