/*
 * Binds a row with a cover loaded by ImageLoader, a title, and a subtitle shown in a
 * StrikeTextView rather than a plain TextView. Views are found once by the ids image, title and
 * subTitle, and each bind sets all three.
 */
package com.evvera.reader.ui.bookstack.main.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.ui.common.holder.BaseViewHolder;
import com.evvera.reader.ui.common.view.StrikeTextView;
import com.evvera.reader.utils.ImageLoader;

public class HomeModuleType4Holder extends BaseViewHolder {


    private ImageView cover;
    private TextView title;
    private StrikeTextView subTitle;

    public HomeModuleType4Holder(View itemView) {
        super(itemView);
        cover=itemView.findViewById(R.id.image);
        title=itemView.findViewById(R.id.title);
        subTitle=itemView.findViewById(R.id.subTitle);

    }

    @Override
    public void bindData(HomeBean homeBean) {
        ImageLoader.loadImg(context,homeBean.getItemImage(),cover);
        title.setText(homeBean.getItemTitle());
        subTitle.setText(homeBean.getItemSubtitle());
    }
}
