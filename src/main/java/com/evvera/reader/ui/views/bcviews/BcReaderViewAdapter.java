/*
 * Pager adapter that shows one string per page in an inflated TextView. Live pages are kept in a
 * map keyed by position, so they can be restyled through ReaderSettings and removed again in
 * destroyItem. getItemPosition returns POSITION_NONE, so every setData makes the ViewPager drop
 * and rebuild all pages.
 */
package com.evvera.reader.ui.views.bcviews;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.ui.views.bcviews.common.ReaderSettings;
import com.evvera.reader.utils.AntLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BcReaderViewAdapter extends PagerAdapter {
    private Context context;
    /**
     * Pages currently attached to the pager, by position; entries are added in instantiateItem and
     * removed in destroyItem.
     */
    private Map<Integer,View> maps;
    private List<String> data;
    private LayoutInflater from ;

    public BcReaderViewAdapter(Context context){
        this.context = context;
        this.maps=new HashMap<Integer, View>();
        from = LayoutInflater.from(context);
    }

    public List<String> getData() {
        return data;
    }
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data==null?0:data.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent and then added to the container, so the container supplies the
        // layout params; the layout root must be a TextView.
        TextView textView=(TextView) from.inflate(R.layout.ac_reader_text_layout1, null);
        ReaderSettings.setTextView(textView);
        String s = data.get(position);
        AntLog.i("index="+data.size() +",  data="+s);
        textView.setText(s);
        textView.setTag(position);
        container.addView(textView);
        maps.put(position, textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view to remove comes from the map by position rather than from the object argument.
        container.removeView(maps.get(position));
        maps.remove(position);
    }


    /**
     * Restyles each live page from ReaderSettings' current values; textSize itself is not read
     * here.
     */
    public void setTextSize(float textSize) {
        Iterator<Integer> iterator = maps.keySet().iterator();
        while(iterator.hasNext()){
            Integer next = iterator.next();
            TextView textView= (TextView) maps.get(next);
            ReaderSettings.setTextView(textView);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
