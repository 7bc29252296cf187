/*
 * Supplies page views for one text to a page-flipping reader. getView inflates a page, tags it
 * with a PagerHolder holding a sequential id and its ReaderTextView, and keeps the page in
 * viewList. Until onTachHandler first runs, addContent only reloads the full text. onTachHandler
 * then puts each kept view on a page and reads the page count from ReaderTextView's static
 * pagerIndexList. setTextSize repeats that step for the new size.
 */
package com.evvera.reader.ui.views.rdview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.evvera.reader.R;
import com.evvera.reader.utils.AntLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读用的适配器
 */
public class ScanViewAdapter extends PageAdapter {

    private Context context;
    private String text;
    private AssetManager assetManager;
    private Drawable textBg;

    /**
     * Chooses which addContent branch runs; it stays true until onTachHandler runs, and
     * setTextSize sets it again.
     */
    private boolean initThisAdapter = true;
    /**
     * getCount reports this value until onTachHandler reads the real page count.
     */
    private int pageCount = 100;

    private int mPosition = 0;

    private List<View> viewList = new ArrayList<>();



    public ScanViewAdapter(Context context, String text) {
        this.context = context;
        this.text = text;
        assetManager = context.getAssets();
    }

    @Override
    public void onTachHandler() {
        // The holder ids from getView (0, 1, 2...) become page indexes, so the first view shows
        // page 0. With an empty viewList, pageCount is not changed.
        if (initThisAdapter) {
            AntLog.i("初始化方法");
            for (int i = 0; i < viewList.size(); i++) {
                PagerHolder holder = (PagerHolder) viewList.get(i).getTag();
                holder.getText().setPageAt(holder.getId());
                holder.getText();
                pageCount = ReaderTextView.pagerIndexList.size();
            }
        }
        initThisAdapter = false;
    }

    private String getFormatText(String text) {
        if (text == null) {
            return "";
        }
        String strTmp = text.replace(" ", "");
        StringBuffer sbf = new StringBuffer();
        String[] txts = strTmp.split("\r\n");
        for (String line : txts) {
            if (line != null && line.length() >= 1) {
                sbf.append("\t");
                sbf.append(line);
                sbf.append("\t");
            }
        }
        return sbf.toString();
    }

    @Override
    public void addContent(View cardView, final int position) {
        AntLog.i("addContent  postion==" + position);
        // Positions 1 to getCount() inclusive are handled; with the default 100, positions 0 and
        // 101 are ignored.
        if (position >= 1 && position < getCount() + 1) {
            if (cardView != null) {
                PagerHolder holder = (PagerHolder) cardView.getTag();
                if (initThisAdapter) {
                    holder.getText().setData(text);
                    if (position == 2) {
                        holder.getText().toInitDate = true;
                    }
                }else{
                    holder.getText().setPageAt(position);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    int nextId = 0;

    @Override
    public View getView() {
        AntLog.i("pagerAdapter getView()");
        View view = (View) LayoutInflater.from(context).inflate(R.layout.view_reader_layout, null);
        PagerHolder holder = new PagerHolder();
        holder.setId(nextId++);
        holder.setText((ReaderTextView) view.findViewById(R.id.content));
        view.setTag(holder);
        holder.getText().setData(text);
        viewList.add(view);
        return view;
    }

    public void setTextBg(Drawable textBg) {
        this.textBg = textBg;
        if (viewList != null) {
            for (View v : viewList) {
                v.setBackgroundDrawable(textBg);
            }
        }
    }

    public void setTextSize(int size){
        // Sizes outside 0 to 100 are ignored.
        if (size < 0 || size > 100){
            return;
        }
        for (int i = 0; i < viewList.size(); i++) {
            PagerHolder holder = (PagerHolder) viewList.get(i).getTag();
            holder.getText().setTextSize(size);
        }
        // A new size changes how many pages the text fills, so page positions and pageCount are
        // recomputed.
        initThisAdapter = true;
        onTachHandler();
    }
}
