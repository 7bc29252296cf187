/*
 * Footer row holder that adds, beside the root found by the base class, a reference to the
 * footer's text view.
 */
package com.evvera.reader.ui.views.holders;

import android.view.View;
import android.widget.TextView;

import com.evvera.reader.R;

public class HomeModuleFooterHolder extends BaseViewHolder{

    public TextView title;

    public HomeModuleFooterHolder(View itemView) {
        super(itemView);

        // Looked up once here so the adapter can set the footer text without searching the view
        // again.
        title = (TextView) itemView.findViewById(R.id.item_home_module_footer_text_view);
    }
}
