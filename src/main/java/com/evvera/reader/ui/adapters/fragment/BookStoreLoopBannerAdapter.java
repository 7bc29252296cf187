/*
 * Supplies banner images to a looping rollviewpager carousel, one full-size ImageView per
 * BannerItemBean. The RollPagerView passed to the constructor goes to LoopPagerAdapter, and
 * getRealCount gives it the number of distinct banners, zero until setListData has supplied a
 * list. Tapping a page opens BookDetailActivity with the banner's cbid; unlike
 * BookStoreBannerAdapter, no click log is written.
 */
package com.evvera.reader.ui.adapters.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvera.reader.beans.book.BannerItemBean;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.ImageLoader;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

public class BookStoreLoopBannerAdapter extends LoopPagerAdapter {

    public BookStoreLoopBannerAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    public List<BannerItemBean> listData;

    public void setListData(List<BannerItemBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // A null entry still yields a page, just with no image loaded.
        final BannerItemBean bean = listData.get(position);
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (bean != null)
            ImageLoader.loadImg(container.getContext(), bean.getImage(), image);
        AntLog.i("rollViewpager position==" + position);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time so the current list is used; a null entry makes the tap
                // do nothing.
                BannerItemBean bean = listData.get(position);
                if (bean != null) {
                    Intent bookDetailsIntent = new Intent(container.getContext(), BookDetailActivity.class);
                    bookDetailsIntent.putExtra("BOOK_ID", bean.getCbid());
                    container.getContext().startActivity(bookDetailsIntent);
                }
            }
        });
        return image;
    }

    @Override
    public int getRealCount() {
        return listData == null ? 0 : listData.size();
    }
}
