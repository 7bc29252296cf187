/*
 * Supplies list rows for feature items: getView reuses the recycled row when one is given,
 * otherwise builds a FeatureViewGroup. It then pushes the item at that position and the current
 * FeatureUrlService listener into the row, so a listener set later reaches rows as they are
 * rebound.
 */
package com.evvera.reader.ui.adapters.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.beans.store.FeatureItemBean;
import com.evvera.reader.http.services.FeatureUrlService;
import com.evvera.reader.ui.adapters.base.CustomerBaseAdapter;
import com.evvera.reader.ui.views.features.FeatureViewGroup;

public class FeatureFragmentListViewAdapter extends CustomerBaseAdapter<FeatureItemBean> {



    private FeatureUrlService listener;

    public void setListener(FeatureUrlService listener) {
        this.listener = listener;
    }

    public FeatureFragmentListViewAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FeatureViewGroup resultView = null;

       if(convertView==null){
            resultView = new FeatureViewGroup(context);
            convertView = resultView;

        }else{
            // The cast holds because this adapter only ever creates FeatureViewGroup rows.
            resultView = (FeatureViewGroup) convertView;
        }
        FeatureItemBean item = data.get(position);
        resultView.setData(item);
        resultView.setListener(listener);

        return convertView;
    }
}
