/*
 * Holder for one book entry row: it caches a cover image and the title, author and intro text
 * views, found by id when the holder is built.
 */
package com.evvera.reader.ui.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;

public class HomeModuleType1Holder extends BaseViewHolder {


    public HomeModuleType1Holder(View itemView) {
        super(itemView);

        // The fields are declared below the constructor, but they have no initializers, so the
        // values set here are the ones that stay.
        cover = (ImageView) itemView.findViewById(R.id.image);
        title = (TextView) itemView.findViewById(R.id.item_type1_title);
        author = (TextView) itemView.findViewById(R.id.item_type1_author);
        intro = (TextView) itemView.findViewById(R.id.item_type1_intro);

    }


    public ImageView cover;
    public TextView title;
    public TextView author;
    public TextView intro;

}
