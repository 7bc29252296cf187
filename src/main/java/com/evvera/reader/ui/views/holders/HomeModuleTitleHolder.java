/*
 * Title row holder that, beside the inherited root, caches the title and subtitle text views so
 * that binding a row needs no further view lookups.
 */
package com.evvera.reader.ui.views.holders;

import android.view.View;
import android.widget.TextView;

import com.evvera.reader.R;

public class HomeModuleTitleHolder extends BaseViewHolder{

    public TextView title;
    public TextView subTitle;

    public HomeModuleTitleHolder(View itemView) {
        super(itemView);

        title = (TextView) itemView.findViewById(R.id.item_home_title);
        subTitle = (TextView) itemView.findViewById(R.id.item_home_sub_title);
    }
}
