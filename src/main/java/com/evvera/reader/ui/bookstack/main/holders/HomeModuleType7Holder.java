/*
 * Binds the same fields as HomeModuleType6Holder, but under other view ids and with two
 * differences. The cover is loaded through ImageLoader.loadBannerImg. A tag view with nothing to
 * show is hidden rather than emptied. A tag counts as empty when isEmpty says so, which also
 * treats the text "0" as empty.
 */
package com.evvera.reader.ui.bookstack.main.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.beans.store.FeatureTagBean;
import com.evvera.reader.ui.common.holder.BaseViewHolder;
import com.evvera.reader.utils.ImageLoader;

/**
 *  HomeModule 7
 */
public class HomeModuleType7Holder extends BaseViewHolder {

    private ImageView cover;
    private TextView title,author,intro;
    private TextView tags_type1,tags_type2,tags_type3,tags_type4;


    public HomeModuleType7Holder(View itemView) {
        super(itemView);
        cover=itemView.findViewById(R.id.image_type7);
        title= itemView.findViewById(R.id.title);
        // The author view is the layout's subTitle view and shows the item subtitle.
        author= itemView.findViewById(R.id.subTitle);
        intro= itemView.findViewById(R.id.intro);

        tags_type1= itemView.findViewById(R.id.tags_type1);
        tags_type2= itemView.findViewById(R.id.tags_type2);
        tags_type3= itemView.findViewById(R.id.tags_type3);
        tags_type4= itemView.findViewById(R.id.tags_type4);
    }

    @Override
    public void bindData(HomeBean homeBean) {

        // loadBannerImg is used here, where the other rows use loadImg.
        ImageLoader.loadBannerImg(context,homeBean.getItemImage(),cover);
        title.setText(homeBean.getItemTitle());
        author.setText(homeBean.getItemSubtitle());
        intro.setText(homeBean.getItemIntro());

        // The tag views are hidden first, so a type missing from the list shows nothing. Types
        // outside 1 to 4 are ignored. When two tags share a type, the later one decides both.
        tags_type1.setVisibility(View.GONE);
        tags_type2.setVisibility(View.GONE);
        tags_type3.setVisibility(View.GONE);
        tags_type4.setVisibility(View.GONE);
        // A null tag list leaves all four views hidden.
        if(homeBean.getItemTags()!=null){
            for(FeatureTagBean tagBean : homeBean.getItemTags()){
                switch (tagBean.getType()){
                    case 1:
                        // Example: a type-1 tag "New" shows tags_type1 with "New"; a value of "0",
                        // "" or null hides it, though the text is still set.
                        tags_type1.setVisibility(isEmpty(tagBean.getValue()) ? View.GONE:View.VISIBLE);
                        tags_type1.setText(tagBean.getValue());
                        break;
                    case 2:
                        tags_type2.setVisibility(isEmpty(tagBean.getValue()) ? View.GONE:View.VISIBLE);
                        tags_type2.setText(tagBean.getValue());
                        break;
                    case 3:
                        tags_type3.setVisibility(isEmpty(tagBean.getValue()) ? View.GONE:View.VISIBLE);
                        tags_type3.setText(tagBean.getValue());
                        break;
                    case 4:
                        tags_type4.setVisibility(isEmpty(tagBean.getValue()) ? View.GONE:View.VISIBLE);
                        tags_type4.setText(tagBean.getValue());
                        break;
                }
            }
        }
    }


    /**
     * 值为空或为"0"时视为空
     */
    public boolean isEmpty(String value){
        // True for null, "" and exactly "0"; "00" or " 0" count as text and stay visible.
        return TextUtils.isEmpty(value) || "0".equals(value);
    }

}
