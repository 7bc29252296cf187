/*
 * Binds one home module item: loads the item image into the cover with a placeholder, sets the
 * title, and shows the subtitle only when it has text.
 */
package com.evvera.reader.ui.discovery.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.ui.common.holder.BaseViewHolder;
import com.evvera.reader.utils.ImageLoader;

/**
 * 类描述：101类型
 */
public class HomeModuleType101Holder extends BaseViewHolder {
    private ImageView cover;
    private TextView title;
    private TextView subTitle;

    public HomeModuleType101Holder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        subTitle = itemView.findViewById(R.id.type11_subTitle);
    }

    @Override
    public void bindData(HomeBean bean) {
        ImageLoader.loadImg(context, bean.getItemImage(), cover, R.mipmap.bg_placeholder_img);
        title.setText(bean.getItemTitle());
        // A null or empty subtitle hides the view with GONE so it takes no space, and a recycled
        // holder does not keep an earlier item's subtitle.
        if (!TextUtils.isEmpty(bean.getItemSubtitle())) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(bean.getItemSubtitle());
        } else {
            subTitle.setVisibility(View.GONE);
        }
    }
}
