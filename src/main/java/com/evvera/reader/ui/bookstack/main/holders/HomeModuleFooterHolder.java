/*
 * Shows a footer row. The constructor finds the footer text view once, and each bind puts the
 * bean's footer title into it, replacing whatever a recycled row showed.
 */
package com.evvera.reader.ui.bookstack.main.holders;

import android.view.View;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.ui.common.holder.BaseViewHolder;

public class HomeModuleFooterHolder extends BaseViewHolder {

    private TextView title;

    public HomeModuleFooterHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.item_home_module_footer_text_view);
    }

    @Override
    public void bindData(HomeBean homeBean) {
        title.setText(homeBean.getFooterTitle());
    }

}
