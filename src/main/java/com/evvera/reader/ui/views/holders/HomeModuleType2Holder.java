/*
 * Holder for a row with a cover image, a title and a subtitle, each found once by its own id so
 * the adapter can bind data straight to them.
 */
package com.evvera.reader.ui.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;

public class HomeModuleType2Holder extends BaseViewHolder{

    public ImageView imageView;
    public TextView title;
    public TextView subTitle;

    public HomeModuleType2Holder(View itemView) {
        super(itemView);

        imageView = (ImageView) itemView.findViewById(R.id.item_home_type2_cover);
        title = (TextView) itemView.findViewById(R.id.item_home_type2_title);
        subTitle = (TextView) itemView.findViewById(R.id.item_home_type2_subTitle);
    }
}
