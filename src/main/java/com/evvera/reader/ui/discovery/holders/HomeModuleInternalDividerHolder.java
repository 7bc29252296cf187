/*
 * Holds a divider row inside a home module; bindData does nothing, so the row shows only what its
 * view already shows.
 */
package com.evvera.reader.ui.discovery.holders;

import android.view.View;

import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.ui.common.holder.BaseViewHolder;

public class HomeModuleInternalDividerHolder extends BaseViewHolder {
    public HomeModuleInternalDividerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(HomeBean bean) {

    }
}
