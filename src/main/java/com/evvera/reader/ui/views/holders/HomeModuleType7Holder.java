/*
 * Holder for a book row with a cover, title, author line and intro, plus four tag text views. The
 * constructor looks up each view once, and the adapter writes data straight into the public
 * fields.
 */
package com.evvera.reader.ui.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;

public class HomeModuleType7Holder extends BaseViewHolder {

    public HomeModuleType7Holder(View itemView) {
        super(itemView);

        cover = (ImageView) itemView.findViewById(R.id.image_type7);
        title = (TextView) itemView.findViewById(R.id.title);
        // The author field holds the view with id subTitle, so author text set by the adapter
        // appears in that view.
        author = (TextView) itemView.findViewById(R.id.subTitle);
        intro = (TextView) itemView.findViewById(R.id.intro);
        tags_type1 = (TextView) itemView.findViewById(R.id.tags_type1);
        tags_type2 = (TextView) itemView.findViewById(R.id.tags_type2);
        tags_type3 = (TextView) itemView.findViewById(R.id.tags_type3);
        tags_type4 = (TextView) itemView.findViewById(R.id.tags_type4);

    }


    public ImageView cover;
    public TextView title;
    public TextView author;
    public TextView intro;
    public TextView tags_type1;
    public TextView tags_type2;
    public TextView tags_type3;
    public TextView tags_type4;
}
