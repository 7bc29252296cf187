/*
 * Shows the book entries of one ranking chosen by the parent fragment, and opens a book's detail
 * screen when an entry is tapped. The parent pushes a RankItemBean through setData, which replaces
 * both this fragment's list and the adapter's list. The click handler reads that same list, so
 * each tap refers to the rows as last set. Each book that is opened is also logged through
 * CustomerLogService.
 */
package com.evvera.reader.ui.bookstack.ranking.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.RankItemBean;
import com.evvera.reader.beans.store.StoreRankItemBean;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.databinding.FgRankItemLayoutBinding;
import com.evvera.reader.databinding.FgRankItemListItemLayoutBinding;
import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerLogServiceImpl;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.common.adapter.CustomerBaseAdapter;
import com.evvera.reader.ui.common.fragment.BaseBindingLazyFragment;
import com.evvera.reader.utils.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 排行榜里面显示的view
 */
public class RankItemFragment extends BaseBindingLazyFragment {
    private FgRankItemLayoutBinding binding;
    private List<StoreRankItemBean> data;
    private RankItemListAdapter lvAdapter;
    private RankItemBean bean;

    @Override
    public View initBindingLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_rank_item_layout, container,false);
        return binding.getRoot();
    }


    /**
     * Set in initView; the click handler uses it to log each book that is opened.
     */
    private CustomerLogService customerLogService;

    @Override
    public void initView() {
        customerLogService = ServiceFactory.getInstance(CustomerLogServiceImpl.class);
        lvAdapter = new RankItemListAdapter(getActivity());
        binding.fgRankItemListView.setAdapter(lvAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        binding.fgRankItemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StoreRankItemBean item = data.get(position);
                if(item != null){
                    // A cbid of 0 counts as no book: the tap opens nothing and is not logged.
                    if(item.getCbid() == 0){
                        return;
                    }
                    Intent bookDetailsIntent = new Intent(getActivity(), BookDetailActivity.class);
                    // The detail screen receives the book id under the BOOK_ID key. The click is
                    // logged with the ranking source after the activity has been started.
                    bookDetailsIntent.putExtra("BOOK_ID", item.getCbid());
                    startActivity(bookDetailsIntent);
                    customerLogService.writeClickLog(item.getCbid(), FieldEnum.BOOKSTORE_RANKING);
                }
            }
        });
    }
    public void getData(){

    }

    @Override
    public void lazyLoadData() {

    }

    /**
     * Uses lvAdapter and binding, so initView must have run first. A null list leaves the previous
     * books on screen. setSelection(0) scrolls back to the top for the new ranking.
     */
    public void setData(RankItemBean data){
        bean = data;
        if(data.getList() != null){
            this.data = data.getList();
            lvAdapter.setData(this.data);
            binding.fgRankItemListView.setSelection(0);
        }
    }


    class RankItemListAdapter extends CustomerBaseAdapter<StoreRankItemBean>{
        private FgRankItemListItemLayoutBinding itemBinding;

        private DecimalFormat format = new DecimalFormat("#.0");

        public RankItemListAdapter(Context context) {
            super(context);
        }

        /**
         * Converts a word count to units of ten thousand with one decimal. For example, 123456
         * becomes 12.3456, which is formatted as 12.3 followed by 万.
         */
        public String getWordStr(int words){
            return format.format(words/10000.0)+"万";
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                itemBinding = DataBindingUtil.inflate(inflater, R.layout.fg_rank_item_list_item_layout,parent,false);
                convertView = itemBinding.getRoot();
                convertView.setTag(itemBinding);
            }else{
                itemBinding = (FgRankItemListItemLayoutBinding) convertView.getTag();
            }
            // data here is the adapter's inherited list, not the fragment's field of the same
            // name. Row views are recycled the same way as in RankFragment's adapter.
            StoreRankItemBean bean = data.get(position);
            itemBinding.setBean(bean);
            // The cover is loaded into the row's image view on every bind, so a recycled row shows
            // the current book's cover.
            ImageLoader.loadImg(context, bean.getCoverUrl(), itemBinding.image);
            return convertView;
        }
    }
}
