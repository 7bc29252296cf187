/*
 * List row holder that finds a cover image and three text views once, then fills them from a
 * HomeBean on each bind.
 */
package com.evvera.reader.ui.discovery.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.ui.common.holder.BaseViewHolder;
import com.evvera.reader.utils.ImageLoader;

/**
 * 类描述：100类型（模块首项，大图）
 */
public class HomeModuleType100Holder extends BaseViewHolder {
    private ImageView cover;
    private TextView title;
    private TextView subTitle;
    private TextView intro;

    public HomeModuleType100Holder(View itemView) {
        super(itemView);
        // Lookups happen once per holder, so rebinding does not search the view tree again.
        cover = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        subTitle = itemView.findViewById(R.id.subTitle);
        intro = itemView.findViewById(R.id.intro);
    }

    @Override
    public void bindData(HomeBean bean) {
        // context comes from BaseViewHolder; the drawable resource is passed to ImageLoader along
        // with the image value and target view.
        ImageLoader.loadImg(context, bean.getItemImage(), cover, R.mipmap.bg_placeholder_img);
        title.setText(bean.getItemTitle());
        subTitle.setText(bean.getItemSubtitle());
        intro.setText(bean.getItemIntro());
    }
}
