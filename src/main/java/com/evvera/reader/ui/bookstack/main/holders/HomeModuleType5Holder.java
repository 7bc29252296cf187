/*
 * Binds a row of one image and one label. The image load passes R.mipmap.bg_placeholder_img to
 * ImageLoader, and the label shows the item subtitle.
 */
package com.evvera.reader.ui.bookstack.main.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.ui.common.holder.BaseViewHolder;
import com.evvera.reader.utils.ImageLoader;

public class HomeModuleType5Holder extends BaseViewHolder {

    private ImageView imageView;
    private TextView label;

    public HomeModuleType5Holder(View itemView) {
        super(itemView);
        imageView=itemView.findViewById(R.id.image_type5);
        label=itemView.findViewById(R.id.text_type5);
    }

    @Override
    public void bindData(HomeBean homeBean) {
        // Among these holders, only this load names a placeholder image.
        ImageLoader.loadImg(context,homeBean.getItemImage(),imageView,R.mipmap.bg_placeholder_img);
        label.setText(homeBean.getItemSubtitle());
    }
}
