/*
 * Lists the books of one ranking category supplied through setData, usually by RankFragment.
 * Clicking a book opens BookDetailActivity with its id and writes a click log for the bookstore
 * ranking. initView creates the adapter and log service, so it must run before setData or any
 * click is handled.
 */
package com.evvera.reader.ui.fragments;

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
import com.evvera.reader.ui.activities.BookDetailActivity;
import com.evvera.reader.ui.adapters.base.CustomerBaseAdapter;
import com.evvera.reader.ui.base.BaseBindingLazyFragment;
import com.evvera.reader.utils.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class RankItemFragment extends BaseBindingLazyFragment {

    private FgRankItemLayoutBinding binding;
    private RankItemListAdapter lvAdapter;
    private RankItemBean bean;
    /**
     * Same list as bean.getList(). The click listener maps a row position to a book through it.
     */
    private List<StoreRankItemBean> data;

    private CustomerLogService customerLogService;

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        binding.fgRankItemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StoreRankItemBean item = data.get(position);
                // Rows whose item is null or has cbid 0 are ignored, so nothing opens and nothing
                // is logged.
                if (item != null && item.getCbid() != 0) {
                    Intent bookDetailsIntent = new Intent(getActivity(), BookDetailActivity.class);
                    // The book id is passed under the "BOOK_ID" extra key.
                    bookDetailsIntent.putExtra("BOOK_ID", item.getCbid());
                    startActivity(bookDetailsIntent);
                    // The click is logged only after the detail screen is started, tagged as a
                    // bookstore ranking click.
                    customerLogService.writeClickLog(item.getCbid(), FieldEnum.BOOKSTORE_RANKING);
                }


            }
        });
    }

    @Override
    public View initBindingLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_rank_item_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView() {
        customerLogService = ServiceFactory.getInstance(CustomerLogServiceImpl.class);
        lvAdapter = new RankItemListAdapter(getActivity());
        binding.fgRankItemListView.setAdapter(lvAdapter);
    }

    @Override
    public void lazyLoadData() {

    }


    public void getData() {
    }

    public void setData(RankItemBean data) {
        bean = data;
        // A category with a null list leaves the previous books displayed.
        if (data.getList() != null) {
            this.data = data.getList();
            lvAdapter.setData(this.data);
            // Scrolls back to the first row when the category changes.
            binding.fgRankItemListView.setSelection(0);
        }
    }

    class RankItemListAdapter extends CustomerBaseAdapter<StoreRankItemBean> {

        private FgRankItemListItemLayoutBinding itemBinding;
        private DecimalFormat format;

        public RankItemListAdapter(Context context) {
            super(context);
            // Pattern "#.0" gives exactly one decimal place and drops a leading zero.
            format = new DecimalFormat("#.0");
        }

        public String getWordStr(int words) {

            // Divides the word count by ten thousand and appends the character for ten thousand.
            // For example, 123456 gives 12.3456, formatted as "12.3"; 5000 gives ".5".
            return format.format(words / 10000.0) + "万";
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                itemBinding = DataBindingUtil.inflate(inflater, R.layout.fg_rank_item_list_item_layout, parent, false);
                convertView = itemBinding.getRoot();
                convertView.setTag(itemBinding);
            } else {
                itemBinding = (FgRankItemListItemLayoutBinding) convertView.getTag();
            }
            // Reads the adapter's own inherited data list, which shadows the fragment's field of
            // the same name.
            StoreRankItemBean bean = data.get(position);
            itemBinding.setBean(bean);
            // The cover image is loaded separately, because setBean only passes the bean to the
            // layout.
            ImageLoader.loadImg(context, bean.getCoverUrl(), itemBinding.image);
            return convertView;
        }
    }
}
