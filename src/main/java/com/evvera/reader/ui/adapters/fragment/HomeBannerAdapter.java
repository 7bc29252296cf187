/*
 * Builds banner pages for a rolling view pager from a list of BannerItemBean. Each page is a new
 * ImageView stretched with FIT_XY to fill the page. A click opens the book detail screen with the
 * banner's cbid under "BOOK_ID" and writes a click log tagged as a bookstore banner. setListData
 * swaps the list and notifies the pager, and getCount reports zero while the list is null.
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
import com.evvera.reader.ui.activities.BookDetailActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.ImageLoader;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

public class HomeBannerAdapter extends StaticPagerAdapter {
    public List<BannerItemBean> listData;
    /**
     * One log service per adapter, obtained from ServiceFactory when the adapter is built and
     * reused for every banner click.
     */
    private CustomerLogService customerLogService = ServiceFactory.getInstance(CustomerLogServiceImpl.class);

    public void setListData(List<BannerItemBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

        @Override
        public View getView(final ViewGroup container, final int position) {
            final BannerItemBean bean = listData.get(position);
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A null entry still produces a page and a click listener, but the page shows no image
            // and a click on it does nothing.
            if(bean!=null){
                ImageLoader.loadBannerImg(container.getContext(),bean.getImage(),view);
            }
            AntLog.i("rollViewpager position=="+position);
            //点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads listData again at click time instead of using the bean
                    // captured above, so it follows whatever list setListData installed last.
                    BannerItemBean bean = listData.get(position);
                    if(bean!=null){
                        Intent bookDetailsIntent=new Intent(container.getContext(), BookDetailActivity.class);
                        bookDetailsIntent.putExtra("BOOK_ID",bean.getCbid());
                        container.getContext().startActivity(bookDetailsIntent);
                        customerLogService.writeClickLog(bean.getCbid(),FieldEnum.BOOKSTORE_BANNER);
                    }
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            return listData==null?0:listData.size();
        }
    }
