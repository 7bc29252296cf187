/*
 * Feeds a RecyclerView with modules of many layouts. Each HomeBean's item type becomes the view
 * type, and onCreateViewHolder inflates that type's layout and holder. onBindViewHolder tidies the
 * bean's item intro, tags the row with its position and hands the bean to the holder. When
 * attached to a GridLayoutManager, it installs a span lookup backed by a static type-to-span
 * table. Row clicks come back to this adapter's onClick, which turns the position tag into a call
 * on an optional OnItemClickListener.
 */
package com.evvera.reader.ui.common.adapter;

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
import com.evvera.reader.ui.bookstack.main.holders.HomeModuleType1Holder;
import com.evvera.reader.ui.bookstack.main.holders.HomeModuleType2Holder;
import com.evvera.reader.ui.bookstack.main.holders.HomeModuleType3Holder;
import com.evvera.reader.ui.bookstack.main.holders.HomeModuleType4Holder;
import com.evvera.reader.ui.bookstack.main.holders.HomeModuleType5Holder;
import com.evvera.reader.ui.bookstack.main.holders.HomeModuleType6Holder;
import com.evvera.reader.ui.bookstack.main.holders.HomeModuleType7Holder;
import com.evvera.reader.ui.common.MultiStyleRecycleViewType;
import com.evvera.reader.ui.common.holder.BaseViewHolder;
import com.evvera.reader.ui.discovery.holders.HomeModuleInternalDividerHolder;
import com.evvera.reader.ui.discovery.holders.HomeModuleType100Holder;
import com.evvera.reader.ui.discovery.holders.HomeModuleType101Holder;
import com.evvera.reader.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiStyleRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = MultiStyleRecycleAdapter.class.getName();
    /**
     * Span width per view type for a GridLayoutManager; types absent here, such as TYPE1, fill the
     * whole span count. On a 6-span grid, TYPE2 to TYPE4 sit three per row and TYPE5 two per row,
     * while the rest fill a row.
     */
    private static final Map<MultiStyleRecycleViewType, Integer> VIEWTYPE_SPANSIZE_MAP = new HashMap<MultiStyleRecycleViewType, Integer>();

    static {
        VIEWTYPE_SPANSIZE_MAP.put(MultiStyleRecycleViewType.BANNER, 6);
        VIEWTYPE_SPANSIZE_MAP.put(MultiStyleRecycleViewType.TITLE, 6);
        VIEWTYPE_SPANSIZE_MAP.put(MultiStyleRecycleViewType.FOOTER, 6);
        VIEWTYPE_SPANSIZE_MAP.put(MultiStyleRecycleViewType.INTERNAL_DIVIDER, 6);
        VIEWTYPE_SPANSIZE_MAP.put(MultiStyleRecycleViewType.DIVIDER, 6);
        VIEWTYPE_SPANSIZE_MAP.put(MultiStyleRecycleViewType.TYPE6, 6);
        VIEWTYPE_SPANSIZE_MAP.put(MultiStyleRecycleViewType.TYPE7, 6);
        VIEWTYPE_SPANSIZE_MAP.put(MultiStyleRecycleViewType.TYPE100, 6);
        VIEWTYPE_SPANSIZE_MAP.put(MultiStyleRecycleViewType.TYPE101, 6);
        VIEWTYPE_SPANSIZE_MAP.put(MultiStyleRecycleViewType.TYPE2, 2);
        VIEWTYPE_SPANSIZE_MAP.put(MultiStyleRecycleViewType.TYPE3, 2);
        VIEWTYPE_SPANSIZE_MAP.put(MultiStyleRecycleViewType.TYPE4, 2);
        VIEWTYPE_SPANSIZE_MAP.put(MultiStyleRecycleViewType.TYPE5, 3);
    }

    private List<HomeBean> data;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Created once here and passed to every slider holder on bind, so all banner rows share one
     * banner adapter.
     */
    private HomeBannerAdapter bannerAdapter;

    public MultiStyleRecycleAdapter(Context context) {
        this.context = context;
        bannerAdapter = new HomeBannerAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The int view type from getItemViewType is mapped back to its enum to choose the layout
        // and holder.
        switch (MultiStyleRecycleViewType.getByValue(viewType)) {
            case BANNER: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_home_moudle_banner_layout,
                        parent, false);
                // Clickable rows route to onClick, which reads the Integer position tag set in
                // onBindViewHolder.
                view.setOnClickListener(this);
                viewHolder = new HomeModuleSliderHolder(view);
                break;
            }
            case TITLE: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_home_module_title_layout,
                        parent, false);
                view.setOnClickListener(this);
                viewHolder = new HomeModuleTitleHolder(view);
                break;
            }
            case FOOTER: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_home_module_footer_layout,
                        parent, false);
                view.setOnClickListener(this);
                viewHolder = new HomeModuleFooterHolder(view);
                break;
            }
            case DIVIDER: {
                View view = LayoutInflater.from(context).inflate(
                        R.layout.item_home_module_divider_line_layout, parent, false);
                view.setOnClickListener(this);
                viewHolder = new HomeModuleDividerHolder(view);
                break;
            }
            case TYPE1: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_type1_layout, parent, false);
                view.setOnClickListener(this);
                viewHolder = new HomeModuleType1Holder(view);
                break;
            }
            case TYPE2: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_type2_layout, parent, false);
                view.setOnClickListener(this);
                viewHolder = new HomeModuleType2Holder(view);
                break;
            }
            case TYPE3: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_type3_layout, parent, false);
                view.setOnClickListener(this);
                viewHolder = new HomeModuleType3Holder(view);
                break;
            }
            case TYPE4: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_type4_layout, parent, false);
                view.setOnClickListener(this);
                viewHolder = new HomeModuleType4Holder(view);
                break;
            }
            case TYPE5: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_type5_layout, parent, false);
                view.setOnClickListener(this);
                viewHolder = new HomeModuleType5Holder(view);
                break;
            }
            case TYPE6: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_type6_layout, parent, false);
                view.setOnClickListener(this);
                viewHolder = new HomeModuleType6Holder(view);
                break;
            }
            case TYPE7: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_type7_layout, parent, false);
                view.setOnClickListener(this);
                viewHolder = new HomeModuleType7Holder(view);
                break;
            }
            case INTERNAL_DIVIDER: {
                // Internal dividers get no click listener, so taps on them are not reported.
                View view = LayoutInflater.from(context).inflate(R.layout.item_discovery_module_divider_layout,
                        parent, false);
                viewHolder = new HomeModuleInternalDividerHolder(view);
                break;
            }
            case TYPE100: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_discovery_module_type100_layout,
                        parent, false);
                view.setOnClickListener(this);
                viewHolder = new HomeModuleType100Holder(view);
                break;
            }
            case TYPE101: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_discovery_module_type101_layout,
                        parent, false);
                view.setOnClickListener(this);
                viewHolder = new HomeModuleType101Holder(view);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is changed in place: its item intro is run through replaceSpace on each bind,
        // so the list passed to setData is modified too.
        HomeBean homeBean = data.get(position);
        // 处理一下数据 修改itemIntro
        homeBean.setItemIntro(StringUtils.replaceSpace(homeBean.getItemIntro()));
        // The position is stored on every bind, so a recycled view reports its current position
        // when clicked.
        holder.itemView.setTag(position);

        // Slider holders get the shared banner adapter before the generic bind below.
        if (holder instanceof HomeModuleSliderHolder) {
            HomeModuleSliderHolder homeModuleSliderHolder = (HomeModuleSliderHolder) holder;
            homeModuleSliderHolder.setBannerAdapter(bannerAdapter);
        }
        // Only holders extending BaseViewHolder receive the context and bean; any other holder is
        // left unbound.
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.setContext(context);
            baseViewHolder.bindData(homeBean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list means zero items, so nothing is created or bound before setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position outside the list falls back to the default view type of RecyclerView.Adapter,
        // which is 0.
        return (data != null && data.size() > position) ? data.get(position).getItemType().getValue() :
                super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set on the RecyclerView
        // when this adapter is attached; with another manager, spans are not adjusted.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    Integer spanSize = null;
                    // A position past the list, or a type missing from the table, takes the full
                    // span count. For example, with TYPE1 at position 0 the map returns null and
                    // that row spans the whole grid.
                    if (data != null && position < data.size()) {
                        spanSize = VIEWTYPE_SPANSIZE_MAP.get(MultiStyleRecycleViewType.getByValue(viewType));
                    }
                    return spanSize != null ? spanSize : gridManager.getSpanCount();
                }
            });
        }
    }

    public List<HomeBean> getData() {
        return data;
    }

    public void setData(List<HomeBean> data) {
        // Keeps the list by reference and rebinds every row, so view types and span sizes are
        // looked up again.
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; passing null stops click reporting.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored; the tag is unboxed to int, so it must be the
        // Integer set in onBindViewHolder.
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Receives the clicked row view and the position stored on it at its last bind.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
