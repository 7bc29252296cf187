/*
 * Drives a home screen RecyclerView whose rows are a flat list of HomeBean, each carrying its own
 * HomeItemType. getItemViewType returns the bean's type value, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills the holder according to its class. On a
 * grid, a span lookup gives banner, title, footer, divider and types 1, 6 and 7 the full row,
 * types 2 to 4 two spans and type 5 three. Every row view sends taps to this adapter, which passes
 * the position stored as the view's tag to an optional OnItemClickListener. One shared
 * HomeBannerAdapter feeds any banner row.
 */
package com.evvera.reader.ui.adapters.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.beans.store.FeatureTagBean;
import com.evvera.reader.ui.common.HomeItemType;
import com.evvera.reader.ui.views.holders.HomeModuleDividerHolder;
import com.evvera.reader.ui.views.holders.HomeModuleFooterHolder;
import com.evvera.reader.ui.views.holders.HomeModuleSliderHolder;
import com.evvera.reader.ui.views.holders.HomeModuleTitleHolder;
import com.evvera.reader.ui.views.holders.HomeModuleType1Holder;
import com.evvera.reader.ui.views.holders.HomeModuleType2Holder;
import com.evvera.reader.ui.views.holders.HomeModuleType3Holder;
import com.evvera.reader.ui.views.holders.HomeModuleType4Holder;
import com.evvera.reader.ui.views.holders.HomeModuleType5Holder;
import com.evvera.reader.ui.views.holders.HomeModuleType6Holder;
import com.evvera.reader.ui.views.holders.HomeModuleType7Holder;
import com.evvera.reader.utils.ImageLoader;
import com.evvera.reader.utils.StringUtils;

import java.util.List;

public class HomeRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = HomeRecycleAdapter.class.getName();

    /**
     * Holds the most recently inflated row view; onCreateViewHolder reassigns it on every call and
     * is the only place that reads it.
     */
    View view;

    /**
     * Null until setData is called; getItemCount and getItemViewType treat null as an empty list.
     */
    private List<HomeBean> data;
    /**
     * A single banner adapter shared by every banner row, created in the constructor so it exists
     * before the first bind.
     */
    private HomeBannerAdapter bannerAdapter;

    private Context context;

    public HomeRecycleAdapter(Context context) {
        super();
        // Used both to inflate row layouts and as the context for image loading.
        this.context = context;
        bannerAdapter = new HomeBannerAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each case inflates with attachToRoot false so the RecyclerView adds the view itself, and
        // registers this adapter as the view's click listener so taps reach onClick.
        switch (HomeItemType.getByValue(viewType)) {
            case BANNER:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_moudle_banner_layout, parent, false);
                view.setOnClickListener(this);
                holder = new HomeModuleSliderHolder(view);
                break;
            case TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_module_title_layout, parent, false);
                view.setOnClickListener(this);
                holder = new HomeModuleTitleHolder(view);
                break;

            case FOOTER:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_module_footer_layout, parent, false);
                view.setOnClickListener(this);
                holder = new HomeModuleFooterHolder(view);
                break;

            case DIVIDER:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_module_divider_line_layout, parent, false);
                view.setOnClickListener(this);
                holder = new HomeModuleDividerHolder(view);
                break;

            case TYPE1:
                view = LayoutInflater.from(context).inflate(R.layout.item_type1_layout, parent, false);
                view.setOnClickListener(this);
                holder = new HomeModuleType1Holder(view);
                break;

            case TYPE2:
                view = LayoutInflater.from(context).inflate(R.layout.item_type2_item_layout, parent, false);
                view.setOnClickListener(this);
                holder = new HomeModuleType2Holder(view);
                break;

            case TYPE3:
                view = LayoutInflater.from(context).inflate(R.layout.item_type3_layout, parent, false);
                view.setOnClickListener(this);
                holder = new HomeModuleType3Holder(view);
                break;

            case TYPE4:
                view = LayoutInflater.from(context).inflate(R.layout.item_type4_layout, parent, false);
                view.setOnClickListener(this);
                holder = new HomeModuleType4Holder(view);
                break;

            case TYPE5:
                view = LayoutInflater.from(context).inflate(R.layout.item_type5_layout, parent, false);
                view.setOnClickListener(this);
                holder = new HomeModuleType5Holder(view);
                break;

            case TYPE6:
                view = LayoutInflater.from(context).inflate(R.layout.item_type6_item_layout, parent, false);
                view.setOnClickListener(this);
                holder = new HomeModuleType6Holder(view);
                break;

            case TYPE7:
                view = LayoutInflater.from(context).inflate(R.layout.item_type7_layout, parent, false);
                view.setOnClickListener(this);
                holder = new HomeModuleType7Holder(view);
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // data is non-null here because getItemCount returns 0 while it is null, so no position is
        // bound.
        HomeBean homeBean = data.get(position);
        // The intro is passed through StringUtils.replaceSpace and written back into the bean, so
        // the bean itself is changed on every bind.
        homeBean.setItemIntro(StringUtils.replaceSpace(homeBean.getItemIntro()));
        // onClick casts this tag back to int, so every row must be bound, and thus tagged, before
        // a tap can be handled.
        holder.itemView.setTag(position);
        if (holder instanceof HomeModuleSliderHolder) {
            HomeModuleSliderHolder newHolder = (HomeModuleSliderHolder) holder;
            // The shared banner adapter is attached to this row's pager and then given the banners
            // of the bean at this position.
            newHolder.rollPagerView.setAdapter(bannerAdapter);
            bannerAdapter.setListData(homeBean.getBanners());
            bannerAdapter.notifyDataSetChanged();
        } else if (holder instanceof HomeModuleTitleHolder) {
            HomeModuleTitleHolder newHolder = (HomeModuleTitleHolder) holder;
            newHolder.title.setText(homeBean.getTitle());
            newHolder.subTitle.setText(homeBean.getFeaturesTitle());
        } else if (holder instanceof HomeModuleFooterHolder) {
            HomeModuleFooterHolder newHolder = (HomeModuleFooterHolder) holder;
            newHolder.title.setText(homeBean.getFooterTitle());
        }
        else if (holder instanceof HomeModuleType1Holder) {
            HomeModuleType1Holder newHolder = (HomeModuleType1Holder) holder;
            ImageLoader.loadImg(context,homeBean.getItemImage(),newHolder.cover);
            newHolder.title.setText(homeBean.getItemTitle());
            newHolder.author.setText(homeBean.getItemSubtitle());
            newHolder.intro.setText(homeBean.getItemIntro());
        }
        else if (holder instanceof HomeModuleType2Holder) {
            HomeModuleType2Holder newHolder = (HomeModuleType2Holder) holder;
            ImageLoader.loadImg(context,homeBean.getItemImage(),newHolder.imageView);
            newHolder.title.setText(homeBean.getItemTitle());
            newHolder.subTitle.setText(homeBean.getItemSubtitle());
        }
        else if (holder instanceof HomeModuleType3Holder) {
            // type 3 items have nothing to bind
        }
        else if (holder instanceof HomeModuleType4Holder) {
            HomeModuleType4Holder newHolder = (HomeModuleType4Holder) holder;
            ImageLoader.loadImg(context,homeBean.getItemImage(),newHolder.cover);
            newHolder.title.setText(homeBean.getItemTitle());
            newHolder.subTitle.setText(homeBean.getItemSubtitle());
        }
        else if (holder instanceof HomeModuleType5Holder) {
            HomeModuleType5Holder newHolder = (HomeModuleType5Holder) holder;
            ImageLoader.loadImg(context,homeBean.getItemImage(),newHolder.imageView);
            newHolder.label.setText(homeBean.getItemSubtitle());
        }
        else if (holder instanceof HomeModuleType6Holder) {
            HomeModuleType6Holder newHolder = (HomeModuleType6Holder) holder;
            ImageLoader.loadImg(context,homeBean.getItemImage(),newHolder.cover);
            newHolder.title.setText(homeBean.getItemTitle());
            newHolder.author.setText(homeBean.getItemSubtitle());
            newHolder.intro.setText(homeBean.getItemIntro());
            List<FeatureTagBean> tags=homeBean.getItemTags();
            // All four tag labels are cleared first because holders are recycled: if a bean with
            // tags of types 1 and 3 is followed in the same holder by one with only type 2, labels
            // 1 and 3 would otherwise keep the old text.
            newHolder.tags_type1.setText("");
            newHolder.tags_type2.setText("");
            newHolder.tags_type3.setText("");
            newHolder.tags_type4.setText("");
            if(tags!=null){
                for(FeatureTagBean feature:tags){
                    // Tag types 1 to 4 each fill their own label and any other type is ignored; if
                    // several tags share a type, the last one in the list wins.
                    switch (feature.getType()){
                        case 1:
                            newHolder.tags_type1.setText(feature.getValue());
                            break;
                        case 2:
                            newHolder.tags_type2.setText(feature.getValue());
                            break;
                        case 3:
                            newHolder.tags_type3.setText(feature.getValue());
                            break;
                        case 4:
                            newHolder.tags_type4.setText(feature.getValue());
                            break;
                    }
                }
            }

        }
        else if (holder instanceof HomeModuleType7Holder) {
            HomeModuleType7Holder newHolder = (HomeModuleType7Holder) holder;
            // Type 7 loads its cover with the banner loader rather than loadImg; the rest of its
            // binding matches type 6.
            ImageLoader.loadBannerImg(context,homeBean.getItemImage(),newHolder.cover);
            newHolder.title.setText(homeBean.getItemTitle());

            newHolder.author.setText(homeBean.getItemSubtitle());
            newHolder.intro.setText(homeBean.getItemIntro());
            List<FeatureTagBean> tags=homeBean.getItemTags();
            // Same clearing as for type 6, so stale tags from a recycled holder do not show.
            newHolder.tags_type1.setText("");
            newHolder.tags_type2.setText("");
            newHolder.tags_type3.setText("");
            newHolder.tags_type4.setText("");
            if(tags!=null){
                for(FeatureTagBean feature:tags){
                    switch (feature.getType()){
                        case 1:
                            newHolder.tags_type1.setText(feature.getValue());
                            break;
                        case 2:
                            newHolder.tags_type2.setText(feature.getValue());
                            break;
                        case 3:
                            newHolder.tags_type3.setText(feature.getValue());
                            break;
                        case 4:
                            newHolder.tags_type4.setText(feature.getValue());
                            break;
                    }
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions beyond the list fall back to the superclass's default view type.
        if (data != null && data.size() > position) {
            HomeBean homeBean=data.get(position);
            // The enum's int value is the view type; onCreateViewHolder and the span lookup map it
            // back with HomeItemType.getByValue.
            return homeBean.getItemType().getValue();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only when the adapter is attached and only for a
        // GridLayoutManager, so the grid must already be set on the RecyclerView at that point;
        // other layout managers keep their own sizing.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
       if(manager instanceof GridLayoutManager){
           final GridLayoutManager gridManager =(GridLayoutManager)manager;
           gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

               @Override
               public int getSpanSize(int position) {
                   int type = getItemViewType(position);
                   // Starts at 3, which is also the result for any type not listed below. With a
                   // 6-span grid, TYPE2 to TYPE4 items take 2 spans so three fit in a row, TYPE5
                   // items take 3 so two fit, and the full-width types take all 6.
                   int spanCount=3;
                   switch (HomeItemType.getByValue(type)){
                       case BANNER:
                       case TITLE:
                       case FOOTER:
                       case DIVIDER:
                       case TYPE1:
                       case TYPE6:
                       case TYPE7:
                           // These types fill the whole row whatever span count the grid has.
                           spanCount = gridManager.getSpanCount();
                           break;
                       case TYPE2:
                       case TYPE3:
                       case TYPE4:
                        spanCount=2;
                           break;
                       case TYPE5:
                           spanCount=3;
                           break;
                       default:
                           break;
                   };
                   return spanCount;
               }
           });
       }
    }

    public List<HomeBean> getData() {
        return data;
    }

    public void setData(List<HomeBean> data) {
        // The list reference itself is kept, not copied, and every row is refreshed; later edits
        // to the same list need another notify call to show.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped row view and the position that row was last bound at.
     */
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The position comes from the tag set in onBindViewHolder, so it is the row's position
            // at its last bind.
            listener.onItemClick(v, (int) v.getTag());
        }
    }
}
