/*
 * Shows a module header row: the title comes from getTitle and the subtitle from getFeaturesTitle.
 * Both views are looked up once in the constructor and reused on every bind.
 */
package com.evvera.reader.ui.bookstack.main.holders;

import android.view.View;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.ui.common.holder.BaseViewHolder;

public class HomeModuleTitleHolder extends BaseViewHolder {

    private TextView title,subTitle;

    public HomeModuleTitleHolder(View itemView) {
        super(itemView);
        title=itemView.findViewById(R.id.item_home_title);
        subTitle=itemView.findViewById(R.id.item_home_sub_title);
    }

    @Override
    public void bindData(HomeBean homeBean) {
        title.setText(homeBean.getTitle());
        subTitle.setText(homeBean.getFeaturesTitle());
    }
}
