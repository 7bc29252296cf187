/*
 * Base for list adapters that need a Context and a LayoutInflater; the inflater is created once
 * from the constructor's context.
 */
package com.evvera.reader.ui.adapters.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

public abstract class MyBaseListViewAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;


    public MyBaseListViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

}
