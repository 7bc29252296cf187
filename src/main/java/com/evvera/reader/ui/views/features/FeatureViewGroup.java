/*
 * Renders one feature block from a FeatureItemBean as a header with title and subtitle, a content
 * area whose layout depends on the bean's style id, and an optional footer button. setData stores
 * the bean and calls handleViews, which sets header, subtitle and footer visibility and asks
 * getContentView to pick one of seven builders; the built view replaces whatever the frame held.
 * Each builder inflates its view once, stores it in viewMap under its style number, and on later
 * calls reuses it and only rebinds data, so one instance can switch styles without re-inflating.
 * Clicks go through three shared listeners that read the current bean at click time and forward a
 * URL to the FeatureUrlService listener when one is set.
 */
package com.evvera.reader.ui.views.features;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.store.FeatureContentsBean;
import com.evvera.reader.beans.store.FeatureItemBean;
import com.evvera.reader.beans.store.FeatureTagBean;
import com.evvera.reader.databinding.ItemType1LayoutBinding;
import com.evvera.reader.databinding.ItemType2ItemLayoutBinding;
import com.evvera.reader.databinding.ItemType4LayoutBinding;
import com.evvera.reader.databinding.ItemType6ItemLayoutBinding;
import com.evvera.reader.databinding.ItemType7LayoutBinding;
import com.evvera.reader.http.services.FeatureUrlService;
import com.evvera.reader.ui.adapters.base.CustomerBaseAdapter;
import com.evvera.reader.ui.base.BaseInterface;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeatureViewGroup extends LinearLayout implements BaseInterface {
    private TextView title;
    private TextView subTitle;
    private TextView btnTxt;
    private ImageView imgRefresh;
    private ImageView imgNext;

    private FeatureItemType type;
    private FrameLayout frame;
    /**
     * Content view last placed in the frame, or null when the style id matched no builder or the
     * builder found no data.
     */
    private View temple;

    private View foot;
    private View head;
    private LayoutInflater mInflater;
    /**
     * Bean from the last non-null setData; it stays null until then, and the click listeners read
     * it when clicked, so they always act on the latest bean.
     */
    private FeatureItemBean data;

    private FeatureUrlService listener;
    /**
     * Cache of content views keyed by style number 1 to 7; an entry is created on the first build
     * of that style and kept for the life of this view group.
     */
    private Map<Integer, View> viewMap = new HashMap<>();

    public FeatureViewGroup(Context context) {
        this(context, null);
    }

    public void setListener(FeatureUrlService listener) {
        this.listener = listener;
    }

    public FeatureItemType getType() {
        return type;
    }

    public void setType(FeatureItemType type) {
        this.type = type;
    }

    public FeatureViewGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated with attachToRoot true, so its children become children of this
     * LinearLayout; that has to happen before initView, whose findViewById calls would otherwise
     * return null.
     */
    public FeatureViewGroup(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.view_customer_feature_viewgroup, this, true);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.cus_feature_gp_title);
        subTitle = (TextView) findViewById(R.id.cus_feature_gp_subTitle);
        btnTxt = (TextView) findViewById(R.id.cus_feature_gp_bot_txt);
        imgRefresh = (ImageView) findViewById(R.id.cus_feature_gp_bot_refresh);
        imgNext = (ImageView) findViewById(R.id.cus_feature_gp_bot_next);
        frame = (FrameLayout) findViewById(R.id.cus_feature_gp_home);
        foot = findViewById(R.id.cus_feature_gp_foot);
        head = findViewById(R.id.cus_feature_gp_head);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * A null bean is ignored, leaving the previous bean and views on screen.
     */
    public void setData(FeatureItemBean data) {
        if (data == null) {
            return;
        }
        this.data = data;
        handleViews();
    }

    private void handleViews() {
        // The header hides for an empty title and also for style TYPE7 whatever the title, so a
        // TYPE7 bean with title "X" still shows no header.
        if (TextUtils.isEmpty(data.getTitle()) || data.getStyleId() == FeatureItemType.TYPE7.getType()) {//typ7有特殊布局
            head.setVisibility(GONE);
        } else {
            title.setText(data.getTitle());
            head.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(data.getFeaturesTitle())) {
            subTitle.setVisibility(GONE);
        } else {
            subTitle.setText(data.getFeaturesTitle());
            subTitle.setVisibility(View.VISIBLE);
        }

        // Cached content views can already be children of the frame, and adding a view that has a
        // parent throws IllegalStateException, so the frame is cleared before every add.
        frame.removeAllViews();
        temple = getContentView();
        // A null content view leaves the frame empty, which happens for an unknown style id or,
        // for types 1 to 5, a missing or empty item list.
        if (temple != null) {
            frame.addView(temple);
        }
        if (TextUtils.isEmpty(data.getButton())) {
            foot.setVisibility(GONE);
        } else {
            foot.setVisibility(VISIBLE);
            btnTxt.setText(data.getButton());
            // The listener is reattached each time the button shows; when the button text is empty
            // it stays attached but the footer is GONE and cannot be clicked.
            foot.setOnClickListener(footListener);
        }
    }

    /**
     * Forwards the current bean's button URL, doing nothing when that URL is empty or no listener
     * was set.
     */
    View.OnClickListener footListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            //btn 点击跳转
            if (!TextUtils.isEmpty(data.getButtonUrl()) && listener != null) {
                listener.onUrlClick(data.getButtonUrl());
            }
        }
    };

    /**
     * Compares the style id against each FeatureItemType's getType value in order and calls the
     * first matching builder; for example an id equal to TYPE3.getType() builds the three-style
     * grid, and an id matching none returns null.
     */
    public View getContentView() {
        return data.getStyleId() == FeatureItemType.TYPE1.getType() ? getType1View() :
                data.getStyleId() == FeatureItemType.TYPE2.getType() ? getType2View() :
                        data.getStyleId() == FeatureItemType.TYPE3.getType() ? getType3View() :
                                data.getStyleId() == FeatureItemType.TYPE4.getType() ? getType4View() :
                                        data.getStyleId() == FeatureItemType.TYPE5.getType() ? getType5View() :
                                                data.getStyleId() == FeatureItemType.TYPE6.getType() ? getType6View() :
                                                        data.getStyleId() == FeatureItemType.TYPE7.getType() ? getType7View() :
                                                                null;
    }

    /**
     * Shared by the grids and list of types 2 to 6; position is used directly as an index into the
     * current bean's item list, and items that are null or have no link are ignored.
     */
    AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FeatureContentsBean fBean = data.getData().get(position);
            if (fBean == null || TextUtils.isEmpty(fBean.getCurl())) {
                return;
            }

            if(null != listener){
                if (!TextUtils.isEmpty(fBean.getTitle())) {
                    // A non-empty title is appended through addTitle, so link "a/b" with title "T"
                    // is sent as "a/b###T".
                    listener.onUrlClick(addTitle(fBean.getCurl(), fBean.getTitle()));
                } else {
                    listener.onUrlClick(fBean.getCurl());
                }
            }
        }
    };

    //点击打开第一项的链接
    View.OnClickListener onLickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Used by the single-item views of types 1 and 7; the checks cover a bean never set, a
            // null or empty list and a null first item, and otherwise the first item's link is
            // sent without its title.
            if (data == null
                    || data.getData() == null
                    || data.getData().size() <= 0
                    || data.getData().get(0) == null) {
                return;
            }

            if(null != listener){
                listener.onUrlClick(data.getData().get(0).getCurl());
            }
        }
    };

    /**
     * Shows only the first item of the list; a null or empty list or a null first item returns
     * null so the frame stays empty.
     */
    private View getType1View() {
        if (data.getData() == null
                || data.getData().isEmpty()
                || data.getData().get(0) == null) {
            return null;
        }

        // The binding is stored as the root's tag, so a reused root gives back its binding without
        // another inflate.
        View v = viewMap.get(1);
        ItemType1LayoutBinding binding;
        if (v == null) {
            // Inflating with frame as parent but attachToRoot false lets the frame's layout params
            // apply while leaving the add to handleViews.
            binding = DataBindingUtil.inflate(mInflater, R.layout.item_type1_layout, frame, false);
            v = binding.getRoot();
            v.setTag(binding);
            v.setOnClickListener(onLickListener);
            viewMap.put(1, v);
        } else {
            binding = (ItemType1LayoutBinding) v.getTag();
        }

        FeatureContentsBean itemBean = data.getData().get(0);
        binding.setItem(itemBean);
        ImageLoader.loadImg(getContext(), itemBean.getImage(), binding.image);
        return v;
    }

    /**
     * Grid with one cell per item, rebuilt only on the first call; later calls hand the current
     * list to the cached adapter.
     */
    public View getType2View() {
        if (data.getData() == null
                || data.getData().isEmpty()) {
            return null;
        }
        GridView grid = viewMap.get(2) == null ? null : (GridView) viewMap.get(2);
        Type2Adapter adapter;
        if (grid == null) {
            grid = (GridView) mInflater.inflate(R.layout.item_type2_layout, frame, false);
            adapter = new Type2Adapter(getContext());
            grid.setAdapter(adapter);
            // The adapter is kept as the grid's tag so a reused grid can be fed new data.
            grid.setTag(adapter);
            grid.setOnItemClickListener(onItemClick);
            viewMap.put(2, grid);
        } else {
            adapter = (Type2Adapter) grid.getTag();
        }
        adapter.setData(data.getData());
        return grid;
    }

    /**
     * Maps two known icon file names to bundled mipmaps; an empty name, a null view or any other
     * name leaves the image as it was.
     */
    public void setIcon(String icon, ImageView image) {
        if (TextUtils.isEmpty(icon) || image == null) {
            return;
        }
        if ("icon_author_v1.png".equals(icon)) {
            image.setImageResource(R.mipmap.icon_bookstore_author);
        } else if ("icon_bestsell_v1.png".equals(icon)) {
            image.setImageResource(R.mipmap.icon_bookstore_bestsell);
        }
    }

    /**
     * Uses the same grid layout resource as type 2, in its own instance, with an adapter that
     * shows only each item's image.
     */
    public View getType3View() {
        if (data.getData() == null
                || data.getData().isEmpty()) {
            return null;
        }
        GridView grid = viewMap.get(3) == null ? null : (GridView) viewMap.get(3);
        Type3Adapter adapter;
        if (grid == null) {
            grid = (GridView) mInflater.inflate(R.layout.item_type2_layout, frame, false);
            adapter = new Type3Adapter(getContext());
            grid.setAdapter(adapter);
            grid.setTag(adapter);
            grid.setOnItemClickListener(onItemClick);
            viewMap.put(3, grid);
        } else {
            adapter = (Type3Adapter) grid.getTag();
        }
        adapter.setData(data.getData());
        return grid;
    }

    /**
     * Same grid layout as types 2 and 3, with an adapter that binds the whole item and strikes
     * through its subtitle.
     */
    public View getType4View() {
        if (data.getData() == null
                || data.getData().isEmpty()) {
            return null;
        }
        GridView grid = viewMap.get(4) == null ? null : (GridView) viewMap.get(4);
        Type4Adapter adapter;
        if (grid == null) {
            grid = (GridView) mInflater.inflate(R.layout.item_type2_layout, frame, false);
            adapter = new Type4Adapter(getContext());
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(onItemClick);
            grid.setTag(adapter);
            viewMap.put(4, grid);
        } else {
            adapter = (Type4Adapter) grid.getTag();
        }
        adapter.setData(data.getData());
        return grid;
    }

    public View getType5View() {
        if (data.getData() == null
                || data.getData().isEmpty()) {
            return null;
        }

        GridView grid = viewMap.get(5) == null ? null : (GridView) viewMap.get(5);
        Type5Adapter adapter;
        if (grid == null) {
            grid = (GridView) mInflater.inflate(R.layout.item_type2_layout, frame, false);
            // Two columns are set only when the grid is first inflated; the cached grid keeps that
            // setting on reuse.
            grid.setNumColumns(2);

            adapter = new Type5Adapter(getContext());
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(onItemClick);
            grid.setTag(adapter);
            viewMap.put(5, grid);
        } else {
            adapter = (Type5Adapter) grid.getTag();
        }
        adapter.setData(data.getData());

        return grid;
    }


    /**
     * Joins link and title with "###"; an empty title returns the link unchanged, so "a/b" with no
     * title stays "a/b".
     */
    public String addTitle(String url, String title) {
        return TextUtils.isEmpty(title) ? url : url + "###" + title;
    }

    /**
     * Unlike the grid builders this has no empty check, so a list view is returned and added to
     * the frame even when the bean's item list is null or empty.
     */
    public View getType6View() {
        ListView list = viewMap.get(6) == null ? null : (ListView) viewMap.get(6);
        Type6Adapter adapter;
        if (list == null) {
            list = (ListView) mInflater.inflate(R.layout.item_type6_layout, frame, false);
            adapter = new Type6Adapter(getContext());
            list.setAdapter(adapter);
            list.setOnItemClickListener(onItemClick);
            list.setTag(adapter);
            viewMap.put(6, list);
        } else {
            adapter = (Type6Adapter) list.getTag();
        }
        adapter.setData(data.getData());
        return list;
    }

    /**
     * Keeps the two child views of a type 5 cell as its tag so findViewById runs only when the
     * cell is inflated.
     */
    private class TypeHolder {
        ImageView image;
        TextView text;
    }

    /**
     * A null tag hides the text view; otherwise it shows the tag's value. The text view must not
     * be null.
     */
    public void setTags(FeatureTagBean tag, TextView textVeiw) {
        if (tag == null) textVeiw.setVisibility(GONE);
        else {
            textVeiw.setVisibility(VISIBLE);
            textVeiw.setText(tag.getValue());
        }
    }

    /**
     * Always returns the cached or newly inflated view, even without data; when the list is
     * missing or its first item is null nothing is rebound, so anything bound for an earlier bean
     * stays shown.
     */
    public View getType7View() {
        View main = viewMap.get(7) == null ? null : viewMap.get(7);
        ItemType7LayoutBinding itemBinding;
        if (main == null) {
            itemBinding = DataBindingUtil.inflate(mInflater, R.layout.item_type7_layout, frame, false);
            main = itemBinding.getRoot();
            main.setOnClickListener(onLickListener);
            main.setTag(itemBinding);
            viewMap.put(7, main);
        } else {
            itemBinding = (ItemType7LayoutBinding) main.getTag();
        }

        if (data.getData() == null
                || data.getData().size() <= 0
                || data.getData().get(0) == null
                ) {
            return main;
        }
        FeatureContentsBean content = data.getData().get(0);
        itemBinding.setItem(content);
        ImageLoader.loadImg(getContext(), content.getImage(), itemBinding.imageType7);

        // With no tags, all four tag slots are hidden before returning.
        if (content.getTags() == null
                || content.getTags().isEmpty()
                ) {
            setTags(null, itemBinding.tagsType1);
            setTags(null, itemBinding.tagsType2);
            setTags(null, itemBinding.tagsType3);
            setTags(null, itemBinding.tagsType4);
            return main;
        }

        List<FeatureTagBean> tags = content.getTags();
        FeatureTagBean tag;
        // There are exactly four tag slots: with two tags slots 1 and 2 show them and slots 3 and
        // 4 hide, and tags beyond the fourth are not shown.
        for (int i = 0; i < 4; i++) {
            tag = i < tags.size() ? tags.get(i) : null;
            switch (i) {
                case 0:
                    setTags(tag, itemBinding.tagsType1);
                    break;
                case 1:
                    setTags(tag, itemBinding.tagsType2);
                    break;
                case 2:
                    setTags(tag, itemBinding.tagsType3);
                    break;
                case 3:
                    setTags(tag, itemBinding.tagsType4);
                    break;
            }
        }
        return main;
    }


    /**
     * List rows for type 6; itemBinding holds the binding of the row currently being built and is
     * overwritten on every getView call.
     */
    class Type6Adapter extends CustomerBaseAdapter<FeatureContentsBean> {
        private ItemType6ItemLayoutBinding itemBinding;

        public Type6Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AntLog.i("listView==  getView");
            if (convertView == null) {
                // The binding is stored as the row's tag so a recycled row is rebound without
                // inflating again.
                itemBinding = DataBindingUtil.inflate(mInflater, R.layout.item_type6_item_layout, parent, false);
                convertView = itemBinding.getRoot();
                convertView.setTag(itemBinding);
            } else {
                itemBinding = (ItemType6ItemLayoutBinding) convertView.getTag();
            }
            final FeatureContentsBean bean = data.get(position);
            itemBinding.setItem(bean);

            ImageLoader.loadImg(context, bean.getImage(), itemBinding.image);

            // The whole tag row hides when the item has no tags; otherwise it is shown and filled
            // by the same four-slot rule as type 7.
            if (bean.getTags() == null
                    || bean.getTags().isEmpty()
                    ) {
                itemBinding.tags.setVisibility(GONE);
                return convertView;
            }

            itemBinding.tags.setVisibility(VISIBLE);
            List<FeatureTagBean> tags = bean.getTags();
            FeatureTagBean tag = null;
            for (int i = 0; i < 4; i++) {
                tag = i < tags.size() ? tags.get(i) : null;
                switch (i) {
                    case 0:
                        setTags(tag, itemBinding.tagsType1);
                        break;
                    case 1:
                        setTags(tag, itemBinding.tagsType2);
                        break;
                    case 2:
                        setTags(tag, itemBinding.tagsType3);
                        break;
                    case 3:
                        setTags(tag, itemBinding.tagsType4);
                        break;
                }
            }

            return convertView;
        }
    }


    /**
     * Two-column grid cells showing an item's image and subtitle; each is set only when the item
     * and that value are non-empty.
     */
    class Type5Adapter extends CustomerBaseAdapter<FeatureContentsBean> {
        public Type5Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TypeHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_type5_layout, parent, false);
                holder = new TypeHolder();
                // Child views are looked up once on inflate and kept in a TypeHolder tag for
                // recycled cells.
                holder.image = (ImageView) convertView.findViewById(R.id.image_type5);
                holder.text = (TextView) convertView.findViewById(R.id.text_type5);
                convertView.setTag(holder);
            } else {
                holder = (TypeHolder) convertView.getTag();
            }
            FeatureContentsBean bean = data.get(position);
            if (bean != null && !TextUtils.isEmpty(bean.getImage())) {
                ImageLoader.loadImg(context, bean.getImage(), holder.image);
            }

            if(bean != null && !TextUtils.isEmpty(bean.getSubTitle()) ){
                holder.text.setText(bean.getSubTitle());
            }
            return convertView;
        }
    }

    class Type4Adapter extends CustomerBaseAdapter<FeatureContentsBean> {
        private ItemType4LayoutBinding itemBinding;

        public Type4Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                itemBinding = DataBindingUtil.inflate(mInflater, R.layout.item_type4_layout, parent, false);
                convertView = itemBinding.getRoot();
                convertView.setTag(itemBinding);
            } else {
                itemBinding = (ItemType4LayoutBinding) convertView.getTag();
            }
            FeatureContentsBean bean = data.get(position);
            itemBinding.setItem(bean);
            // Strike-through is set on the subtitle's paint on every bind, so every cell of this
            // grid draws its subtitle struck through.
            itemBinding.subTitle.getPaint().setStrikeThruText(true);

            ImageLoader.loadImg(context, bean.getImage(), itemBinding.image);
            return convertView;
        }
    }

    /**
     * Cells showing only an image; image holds the view for the cell being bound and is
     * overwritten on each call.
     */
    class Type3Adapter extends CustomerBaseAdapter<FeatureContentsBean> {
        private ImageView image;

        public Type3Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_type3_layout, parent, false);
                image = (ImageView) convertView.findViewById(R.id.image_type3);
                // The ImageView itself is the tag, so a recycled cell gives back its image view
                // directly.
                convertView.setTag(image);
            } else {
                image = (ImageView) convertView.getTag();
            }
            FeatureContentsBean bean = data.get(position);
            // A null item or empty image URL skips loading and leaves the recycled cell's current
            // image in place.
            if (bean != null && !TextUtils.isEmpty(bean.getImage())) {
                ImageLoader.loadImg(context, bean.getImage(), image);
            }
            return convertView;
        }
    }

    /**
     * Grid cells that bind the whole item through data binding and load its cover image.
     */
    class Type2Adapter extends CustomerBaseAdapter<FeatureContentsBean> {
        private ItemType2ItemLayoutBinding itemBinding;

        public Type2Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The binding is stored as the cell's tag so recycled cells skip inflation.
                itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_type2_item_layout, parent, false);
                convertView = itemBinding.getRoot();
                convertView.setTag(itemBinding);
            } else {
                itemBinding = (ItemType2ItemLayoutBinding) convertView.getTag();
            }
            final FeatureContentsBean item = data.get(position);
            itemBinding.setItem(item);
            ImageLoader.loadImg(context, item.getImage(), itemBinding.itemHomeType2Cover);
            return convertView;
        }
    }
}
