/*
 * Pager adapter for the reader pages: each ReadPagerBean becomes a BcShowReaderTextView carrying
 * the page text, a title and an index/count footer. Live page views are kept in a map by position.
 * setData replaces the list and then rewrites those live views directly, and the background-color
 * and restyle methods walk the same map. The constructor casts its context to ReaderActivity, so
 * it must be created with that activity.
 */
package com.evvera.reader.ui.views.bcviews;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.reader.ReadPagerBean;
import com.evvera.reader.ui.activities.ReaderActivity;
import com.evvera.reader.ui.views.bcviews.common.ReaderSettings;
import com.evvera.reader.utils.AntLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BcReaderViewAdapter1 extends PagerAdapter {
    private Context context;
    private ReaderActivity activity;
    /**
     * Pages currently attached to the pager, by position; filled in instantiateItem, emptied in
     * destroyItem and read by every refresh method.
     */
    private Map<Integer, View> maps;
    private List<ReadPagerBean> data;
    private LayoutInflater from;
    private ViewPager pager;
    private String TAG = "";
    private int dataSize = 0;

    public BcReaderViewAdapter1(Context context) {
        TAG = this.getClass().getName();
        this.context = context;
        activity = (ReaderActivity) context;
        this.maps = new HashMap<Integer, View>();
        from = LayoutInflater.from(context);
    }

    public List<ReadPagerBean> getData() {
        return data;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
    }

    /**
     * Drops a trailing page whose text is null or blank, which changes the caller's list. Example:
     * pages [A, B, ""] become [A, B].
     */
    public void setData(List<ReadPagerBean> data) {
        if (data != null && !data.isEmpty()) {
            int size = data.size();
            String s = data.get(size - 1).getText();
            if (s == null || s.trim().length() < 1) {
                data.remove(size - 1);
            }
        }
        this.data = data;
        dataSize = data == null ? 0 : data.size();
        notifyDataSetChanged();
        // getItemPosition keeps PagerAdapter's default of POSITION_UNCHANGED, so the pager keeps
        // its existing views; they are refreshed here by hand.
        if (maps != null) {
            Set<Integer> integers = maps.keySet();
            if (integers != null) {
                Iterator<Integer> iterator = integers.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Integer next = iterator.next();
                        BcShowReaderTextView reaterTextView = (BcShowReaderTextView) maps.get(next);
                        if (reaterTextView != null && data != null && !data.isEmpty()) {
                            if (next < data.size()) {
                                ReadPagerBean readPagerBean = data.get(next);
                                reaterTextView.setText(readPagerBean.getText());
                                reaterTextView.setTitle(getTitle(readPagerBean));
                                reaterTextView.setPageIndex(readPagerBean.getIndex());
                                reaterTextView.setPageTatle(readPagerBean.getCount());
                            } else {
                                ReadPagerBean readPagerBean = data.get(data.size() - 1);
                                reaterTextView.setText(readPagerBean.getText());
                                reaterTextView.setTitle(getTitle(readPagerBean));
                                reaterTextView.setPageIndex(readPagerBean.getIndex());
                                reaterTextView.setPageTatle(readPagerBean.getCount());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns "" when the bean or its title is null, so the view never draws null.
     */
    public String getTitle(ReadPagerBean readPagerBean) {
        return (readPagerBean != null && readPagerBean.getTitle() != null) ? readPagerBean.getTitle() : "";
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout root must be a BcShowReaderTextView, or this cast throws ClassCastException.
        BcShowReaderTextView textView = (BcShowReaderTextView) from.inflate(R.layout.ac_reader_text_layout1, null);
        ReaderSettings.setTextView(textView);
        ReadPagerBean readPagerBean = data.get(position);
        textView.setText(readPagerBean.getText());
        textView.setTag(position);
        textView.setPageIndex(readPagerBean.getIndex());
        textView.setPageTatle(readPagerBean.getCount());
        // Index 0 puts the new page first among the container's children, so it is drawn beneath
        // pages already present.
        container.addView(textView, 0);
        textView.setTitle(getTitle(data.get(position)));
        maps.put(position, textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(maps.get(position));
        maps.remove(position);
    }


    /**
     * Restyles each live page from ReaderSettings' current values; textSize itself is not read
     * here.
     */
    public void setTextSize(float textSize) {
        Iterator<Integer> iterator = maps.keySet().iterator();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            TextView textView = (TextView) maps.get(next);
            ReaderSettings.setTextView(textView);
        }
    }

    /**
     * Stores the color in the shared settings first, so pages created later pick it up, then
     * paints each live page. Any exception is printed and stops the loop.
     */
    public void setTextViewBgColor(int color) {
        AntLog.i(TAG, "reader TextView bgColor==16842904");
        try {
            ReaderSettings.setting.setBgColor(color);
            Iterator<Integer> iterator = maps.keySet().iterator();
            while (iterator.hasNext()) {
                Integer next = iterator.next();
                View view = maps.get(next);
                view.setBackgroundColor(color);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Restyles each live page from ReaderSettings; the color argument is not read here.
     */
    public void setNightModel(int color) {
        Iterator<Integer> iterator = maps.keySet().iterator();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            TextView textView = (TextView) maps.get(next);
            ReaderSettings.setTextView(textView);
        }
    }
}
