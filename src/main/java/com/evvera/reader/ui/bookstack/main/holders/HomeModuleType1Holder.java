/*
 * Binds a book row. The cover is loaded by ImageLoader with the context inherited from
 * BaseViewHolder. The title, author and intro views take the item's title, subtitle and intro
 * text. Views are found once in the constructor, and each bind overwrites all four.
 */
package com.evvera.reader.ui.bookstack.main.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.ui.common.holder.BaseViewHolder;
import com.evvera.reader.utils.ImageLoader;

public class HomeModuleType1Holder extends BaseViewHolder {


    private ImageView cover;
    private TextView title,author,intro;

    public HomeModuleType1Holder(View itemView) {
        super(itemView);
        cover=itemView.findViewById(R.id.image);
        title=itemView.findViewById(R.id.item_type1_title);
        author=itemView.findViewById(R.id.item_type1_author);
        intro=itemView.findViewById(R.id.item_type1_intro);
    }

    @Override
    public void bindData(HomeBean homeBean) {
        ImageLoader.loadImg(context,homeBean.getItemImage(),cover);
        title.setText(homeBean.getItemTitle());
        author.setText(homeBean.getItemSubtitle());
        intro.setText(homeBean.getItemIntro());
    }
}
