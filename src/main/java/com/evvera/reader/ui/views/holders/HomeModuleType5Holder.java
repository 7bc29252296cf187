/*
 * Holder for a row that pairs one image with one text label; both are found by id in the item
 * layout when the holder is built.
 */
package com.evvera.reader.ui.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;

public class HomeModuleType5Holder extends BaseViewHolder{


    public ImageView imageView;
    public TextView label;

    public HomeModuleType5Holder(View itemView) {
        super(itemView);

        imageView = (ImageView) itemView.findViewById(R.id.image_type5);
        label = (TextView) itemView.findViewById(R.id.text_type5);
    }
}
