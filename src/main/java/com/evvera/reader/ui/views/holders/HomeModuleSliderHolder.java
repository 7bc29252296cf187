/*
 * Slider row holder that caches the item layout's RollPagerView, beside the inherited root, so the
 * adapter can give it pages to show.
 */
package com.evvera.reader.ui.views.holders;

import android.view.View;

import com.evvera.reader.R;
import com.jude.rollviewpager.RollPagerView;

public class HomeModuleSliderHolder extends BaseViewHolder{

    public RollPagerView rollPagerView;

    public HomeModuleSliderHolder(View itemView) {
        super(itemView);

        rollPagerView = (RollPagerView) itemView.findViewById(R.id.item_home_roll_page_view);
    }
}
