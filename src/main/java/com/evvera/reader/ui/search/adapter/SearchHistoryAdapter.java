/*
 * Shows search history strings as list rows, capped at four, and reuses each row view through a
 * holder kept in the view's tag.
 */
package com.evvera.reader.ui.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.ui.common.adapter.CustomerBaseAdapter;

/**
 * 搜索 历史记录 适配器
 */

public class SearchHistoryAdapter extends CustomerBaseAdapter<String> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // The row count is capped at four: 7 stored entries show 4 rows, 2 show 2, and a null list
        // shows none.
        final int size = data == null?0:data.size();
        return size > 4?4:size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder hodler = new MyHolder();
        // A new row is inflated and its child views are looked up once; a recycled row carries its
        // holder in the tag, so the lookups are skipped.
        if(convertView == null){
            hodler = new MyHolder();
            convertView = inflater.inflate(R.layout.item_ac_search_history_item,null);
            hodler.title = (TextView) convertView.findViewById(R.id.app_toolbar_title);
            hodler.img = (ImageView) convertView.findViewById(R.id.app_toolbar_menu);

            convertView.setTag(hodler);
        }else{
            hodler = (MyHolder) convertView.getTag();
        }
        // The text is set on every call because a recycled row still shows the entry it held
        // before.
        hodler.title.setText(data.get(position));
        return convertView;
    }

    class  MyHolder{
        ImageView img;
        TextView  title;
    }
}
