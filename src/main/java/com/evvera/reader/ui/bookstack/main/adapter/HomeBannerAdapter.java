/*
 * Feeds banner items to a roll view pager. Each page is a full-size ImageView showing the banner
 * image. Tapping a page opens the book detail screen for that item's book id and writes a
 * bookstore-banner click log. setListData can replace the list at any time and refreshes the
 * pager.
 */
package com.evvera.reader.ui.bookstack.main.adapter;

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

public class HomeBannerAdapter extends StaticPagerAdapter {

    public List<BannerItemBean> listData;

    /**
     * Passing null is allowed and makes getCount report zero pages.
     */
    public void setListData(List<BannerItemBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    /**
     * Created once per adapter and shared by every page's click listener.
     */
    private CustomerLogService customerLogService =
            ServiceFactory.getInstance(CustomerLogServiceImpl.class);

    @Override
    public View getView(final ViewGroup container, final int position) {

        final BannerItemBean bean = listData.get(position);

        ImageView image = new ImageView(container.getContext());
        //给IamgeView添加自定义属性
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        image.setLayoutParams(params);
        // A null item still gets a page and a click listener, but no image is loaded.
        if (bean != null) {
            ImageLoader.loadBannerImg(container.getContext(), bean.getImage(), image);
        }

        AntLog.i("rollViewpager position=="+position);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the list again at click time rather than using the captured bean, so the
                // tap acts on whatever item sits at this position when it happens. A null item
                // ignores the tap.
                BannerItemBean bean = listData.get(position);
                if (bean != null) {
                    Intent bookDetailsIntent = new Intent(container.getContext(), BookDetailActivity.class);
                    // The detail screen receives the item's cbid under the extra key BOOK_ID, and
                    // the click log is written after the activity is started.
                    bookDetailsIntent.putExtra("BOOK_ID", bean.getCbid());
                    container.getContext().startActivity(bookDetailsIntent);
                    customerLogService.writeClickLog(bean.getCbid(),FieldEnum.BOOKSTORE_BANNER);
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
