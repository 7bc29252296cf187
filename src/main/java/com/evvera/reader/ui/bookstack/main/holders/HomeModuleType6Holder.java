/*
 * Binds a recommendation row with a cover, title, author and intro set like the Type1 row. It also
 * fills four tag text views, each taking its value from the tag whose type number matches it.
 */
package com.evvera.reader.ui.bookstack.main.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.beans.store.FeatureTagBean;
import com.evvera.reader.ui.common.holder.BaseViewHolder;
import com.evvera.reader.utils.ImageLoader;

/**
 * 书库推荐标签
 */
public class HomeModuleType6Holder extends BaseViewHolder {

    private ImageView cover;
    private TextView title,author,intro;
    private TextView tags_type1,tags_type2,tags_type3,tags_type4;


    public HomeModuleType6Holder(View itemView) {
        super(itemView);
        cover=itemView.findViewById(R.id.image);
        title= itemView.findViewById(R.id.title);
        author= itemView.findViewById(R.id.author);
        intro= itemView.findViewById(R.id.intro);

        // tags_typeN shows the value of a tag with type N, for N from 1 to 4.
        tags_type1= itemView.findViewById(R.id.tags_type1);
        tags_type2= itemView.findViewById(R.id.tags_type2);
        tags_type3= itemView.findViewById(R.id.tags_type3);
        tags_type4= itemView.findViewById(R.id.tags_type4);
    }

    @Override
    public void bindData(HomeBean homeBean) {

        // The cover uses the context field inherited from BaseViewHolder.
        ImageLoader.loadImg(context,homeBean.getItemImage(),cover);
        title.setText(homeBean.getItemTitle());
        author.setText(homeBean.getItemSubtitle());
        intro.setText(homeBean.getItemIntro());

        // The tag views are emptied first, so a type missing from the list shows nothing. Tag types
        // outside 1 to 4 are ignored. When two tags share a type, the later one overwrites the
        // earlier.
        tags_type1.setText("");
        tags_type2.setText("");
        tags_type3.setText("");
        tags_type4.setText("");
        // A null tag list leaves all four views empty.
        if(homeBean.getItemTags()!=null){
            for(FeatureTagBean tagBean : homeBean.getItemTags()){
                // Example: tags (2,"Fantasy"), (5,"x"), (2,"Done") end with tags_type2 showing
                // "Done", the other three empty, and the type-5 tag unused.
                switch (tagBean.getType()){
                    case 1:
                        tags_type1.setText(tagBean.getValue());
                        break;
                    case 2:
                        tags_type2.setText(tagBean.getValue());
                        break;
                    case 3:
                        tags_type3.setText(tagBean.getValue());
                        break;
                    case 4:
                        tags_type4.setText(tagBean.getValue());
                        break;
                }
            }
        }
    }
}
