/*
 * Holder for a book row with a cover, title, author and intro, plus four separate tag text views.
 * Every view is looked up by id once in the constructor, and the adapter then fills the public
 * fields directly.
 */
package com.evvera.reader.ui.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;

public class HomeModuleType6Holder extends BaseViewHolder {

    public HomeModuleType6Holder(View itemView) {
        super(itemView);

        cover = (ImageView) itemView.findViewById(R.id.image);
        title = (TextView) itemView.findViewById(R.id.title);
        author = (TextView) itemView.findViewById(R.id.author);
        intro = (TextView) itemView.findViewById(R.id.intro);
        // The four tag slots are separate views, so a row shows at most four tags unless the
        // layout changes.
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
