/*
 * Turns a list of HomeBean rows into RecyclerView items, choosing each item's layout and holder
 * from the bean's item type value. Binding gives every BaseViewHolder the context and its bean,
 * and stores the row position as the view's tag. Clicks on footer, TYPE100 and TYPE101 rows read
 * that tag back and pass it to the item listener. When attached to a grid, every row takes the
 * full span count.
 */
package com.evvera.reader.ui.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.ui.bookstack.main.adapter.HomeBannerAdapter;
import com.evvera.reader.ui.bookstack.main.holders.HomeModuleDividerHolder;
import com.evvera.reader.ui.bookstack.main.holders.HomeModuleFooterHolder;
import com.evvera.reader.ui.bookstack.main.holders.HomeModuleSliderHolder;
import com.evvera.reader.ui.bookstack.main.holders.HomeModuleTitleHolder;
import com.evvera.reader.ui.common.MultiStyleRecycleViewType;
import com.evvera.reader.ui.common.holder.BaseViewHolder;
import com.evvera.reader.ui.discovery.holders.HomeModuleInternalDividerHolder;
import com.evvera.reader.ui.discovery.holders.HomeModuleType100Holder;
import com.evvera.reader.ui.discovery.holders.HomeModuleType101Holder;
import com.evvera.reader.utils.StringUtils;

import java.util.List;

public class DiscoveryRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = DiscoveryRecycleAdapter.class.getName();
    private Context context;
    /**
     * Created once in the constructor and handed to every banner holder at bind time, so all
     * banner rows share this one banner adapter.
     */
    private HomeBannerAdapter bannerAdapter;
    private List<HomeBean> data;
    private OnItemClickListener listener;
    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }

    public DiscoveryRecycleAdapter(Context context) {
        this.context = context;
        bannerAdapter = new HomeBannerAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        // The view type is the enum value from getItemViewType mapped back to its constant. Only
        // the FOOTER, TYPE100 and TYPE101 branches register this adapter as click listener, so
        // clicks on the other rows are not reported.
        MultiStyleRecycleViewType holderType = MultiStyleRecycleViewType.getByValue(viewType);
        switch (holderType) {
            case BANNER:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_moudle_banner_layout, parent, false);
                viewHolder = new HomeModuleSliderHolder(view);
                break;
            case TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_module_title_layout, parent, false);
                viewHolder = new HomeModuleTitleHolder(view);
                break;
            case FOOTER:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_module_footer_layout, parent, false);
                view.setOnClickListener(this);
                viewHolder=new HomeModuleFooterHolder(view);
                break;
            case DIVIDER:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_module_divider_line_layout, parent, false);
                viewHolder=new HomeModuleDividerHolder(view);
                break;
            case INTERNAL_DIVIDER:
                view = LayoutInflater.from(context).inflate(R.layout.item_discovery_module_divider_layout, parent, false);
                viewHolder=new HomeModuleInternalDividerHolder(view);
                break;
            case TYPE100:
                view = LayoutInflater.from(context).inflate(R.layout.item_discovery_module_type100_layout, parent, false);
                view.setOnClickListener(this);
                viewHolder=new HomeModuleType100Holder(view);
                break;
            case TYPE101:
                view = LayoutInflater.from(context).inflate(R.layout.item_discovery_module_type101_layout, parent, false);
                view.setOnClickListener(this);
                viewHolder=new HomeModuleType101Holder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeBean homeBean = data.get(position);
        // The bean's intro is rewritten in place on every bind, so the stored bean keeps the
        // processed text and a later bind processes it again.
        homeBean.setItemIntro(StringUtils.replaceSpace(homeBean.getItemIntro()));
        // onClick casts this tag back to int, so the reported position is the one the row had when
        // it was last bound.
        holder.itemView.setTag(position);
        if (holder instanceof HomeModuleSliderHolder) {
            HomeModuleSliderHolder homeModuleSliderHolder = (HomeModuleSliderHolder) holder;
            homeModuleSliderHolder.setBannerAdapter(bannerAdapter);
        }
        // The two checks are independent, so a holder that is both a slider holder and a
        // BaseViewHolder gets the banner adapter and its data too.
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.setContext(context);
            baseViewHolder.bindData(homeBean);
        }
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list use the bean's item type value; any other position, or a null
        // list, falls back to the framework's default view type.
        return data!=null&&data.size()>position? data.get(position).getItemType().getValue() : super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only if the RecyclerView already has a GridLayoutManager at
        // the moment the adapter is attached.
        if (manager instanceof GridLayoutManager){
            final GridLayoutManager gridManager=(GridLayoutManager)manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every branch returns the manager's full span count, so each item fills a
                    // whole row: with a span count of 6, position 0 and every other position get
                    // 6, giving one item per row.
                    int spanCount;
                    if (position<data.size()){
                        int viewType = getItemViewType(position);
                        MultiStyleRecycleViewType holderType = MultiStyleRecycleViewType.getByValue(viewType);
                        switch (holderType){
                            case BANNER:
                            case TITLE:
                            case FOOTER:
                            case DIVIDER:
                            case TYPE100:
                            case TYPE101:
                                spanCount = gridManager.getSpanCount();
                                break;
                            default:
                                spanCount = gridManager.getSpanCount();
                        }
                    }else {
                        spanCount = gridManager.getSpanCount();
                    }
                    return spanCount;
                }
            });
        }
    }

    public List<HomeBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws all rows; getData returns that
     * same list.
     */
    public void setData(List<HomeBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (listener!=null){
            listener.onItemClick(v,(int)v.getTag());
        }
    }
}
