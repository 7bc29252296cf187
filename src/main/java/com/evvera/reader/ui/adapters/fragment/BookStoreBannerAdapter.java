/*
 * Supplies banner pages to a rollviewpager carousel, one full-size image per BannerItemBean.
 * setListData replaces the list and refreshes the pager. getCount reports zero while no list is
 * set, so getView is only asked for pages once data exists. Tapping a page opens
 * BookDetailActivity with the banner's cbid and records the click under
 * FieldEnum.BOOKSTORE_BANNER.
 */
package com.evvera.reader.ui.adapters.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvera.reader.beans.book.BannerItemBean;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerLogServiceImpl;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.ImageLoader;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

public class BookStoreBannerAdapter extends StaticPagerAdapter {


    public List<BannerItemBean> listData;

    public void setListData(List<BannerItemBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    private CustomerLogService customerLogService;

    public BookStoreBannerAdapter() {
        // The log service comes from ServiceFactory when the adapter is built, so clicks need no
        // setup call first.
        customerLogService = ServiceFactory.getInstance(CustomerLogServiceImpl.class);
    }

    @Override
    public View getView(ViewGroup container, final int position) {

        final BannerItemBean bean = listData.get(position);
        // A new ImageView is built for each page and stretched with FIT_XY to fill the container.
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (bean != null)
            ImageLoader.loadBannerImg(container.getContext(), bean.getImage(), image);
        AntLog.i("rollViewpager position==" + position);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up again at click time, so a list replaced by setListData
                // after this page was built is the one read; a null entry makes the tap do
                // nothing.
                BannerItemBean bean = listData.get(position);
                if (bean != null) {
                    Intent bookDetailsIntent = new Intent(container.getContext(), BookDetailActivity.class);
                    bookDetailsIntent.putExtra("BOOK_ID", bean.getCbid());
                    container.getContext().startActivity(bookDetailsIntent);
                    customerLogService.writeClickLog(bean.getCbid(), FieldEnum.BOOKSTORE_BANNER);
                }
            }
        });

        return image;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }
}
