/*
 * Binds the fg_monthly_layout layout: a SwipeRefreshLayout root plus a banner, several more links,
 * two grid views, a list view and one featured item with title, price and intro text. Two
 * variables drive it. A MonthlyPresenter is installed as the click listener on seven views, and a
 * MonthlyItemBean's fields fill the featured item. Each setter stores its value, sets its dirty
 * bit and requests a rebind. executeBindings then snapshots and clears the bits under the lock and
 * applies only the groups whose bits were set: 0x1 for the presenter, 0x2 for the item and 0x4 for
 * a full invalidate.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.vip.MonthlyItemBean;
import com.evvera.reader.ui.bookstack.monthly.fragment.MonthlyFragment;
import com.evvera.reader.ui.common.view.CustomerGridView;
import com.evvera.reader.ui.common.view.CustomerListView;
import com.evvera.reader.ui.common.view.StrikeTextView;

public class FgMonthlyLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;

    public final ImageView fgMonthlyBannerImg;

    public final TextView fgMonthlyHotMore;

    public final CustomerListView fgMonthlyHotListView;

    public final TextView fgMonthlyNewMore;

    public final CustomerGridView fgMonthlyNewGridView;

    public final TextView fgMonthlyPrivilege;

    public final ScrollView fgMonthlyScrollView;

    public final TextView fgMonthlyStacks;

    public final SwipeRefreshLayout fgMonthlySwipeRefreshLayout;

    public final TextView fgMonthlyWeightMore;

    public final CustomerGridView fgMonthlyWeightGridView;

    public final LinearLayout monthlyBigItem;

    /**
     * These three views are private and are written only by executeBindings, from the item's
     * fields.
     */
    private final TextView bigTitleView;

    private final StrikeTextView bigPriceView;

    private final TextView bigIntroView;

    /**
     * Also serves as the click listener for seven views; it is read only by executeBindings.
     */
    private MonthlyFragment.MonthlyPresenter mPresenter;

    private MonthlyItemBean mBig;

    /**
     * All bits start set. The constructor's invalidateAll then narrows the value to 0x4, which
     * still matches both masks, so the first pass applies every group.
     */
    private long mDirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slots 11 to 14 are located by id. Slots 0 to 10 are not listed here and are filled by
        // mapBindings without an id entry.
        viewsWithIds.put(R.id.fg_monthly_scroll_view, 11);
        viewsWithIds.put(R.id.fg_monthly_new_grid_view, 12);
        viewsWithIds.put(R.id.fg_monthly_weight_grid_view, 13);
        viewsWithIds.put(R.id.fg_monthly_hot_list_view, 14);
    }

    public FgMonthlyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 15 slots. Views 0 to 10 have their tags cleared after capture; the id-mapped views 11 to
        // 14 are left as found.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds);
        this.fgMonthlySwipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
        this.fgMonthlySwipeRefreshLayout.setTag(null);
        this.fgMonthlyBannerImg = (ImageView) bindings[1];
        this.fgMonthlyBannerImg.setTag(null);
        this.fgMonthlyPrivilege = (TextView) bindings[2];
        this.fgMonthlyPrivilege.setTag(null);
        this.fgMonthlyStacks = (TextView) bindings[3];
        this.fgMonthlyStacks.setTag(null);
        this.fgMonthlyNewMore = (TextView) bindings[4];
        this.fgMonthlyNewMore.setTag(null);
        this.fgMonthlyWeightMore = (TextView) bindings[5];
        this.fgMonthlyWeightMore.setTag(null);
        this.monthlyBigItem = (LinearLayout) bindings[6];
        this.monthlyBigItem.setTag(null);
        this.bigTitleView = (TextView) bindings[7];
        this.bigTitleView.setTag(null);
        this.bigPriceView = (StrikeTextView) bindings[8];
        this.bigPriceView.setTag(null);
        this.bigIntroView = (TextView) bindings[9];
        this.bigIntroView.setTag(null);
        this.fgMonthlyHotMore = (TextView) bindings[10];
        this.fgMonthlyHotMore.setTag(null);
        this.fgMonthlyScrollView = (ScrollView) bindings[11];
        this.fgMonthlyNewGridView = (CustomerGridView) bindings[12];
        this.fgMonthlyWeightGridView = (CustomerGridView) bindings[13];
        this.fgMonthlyHotListView = (CustomerListView) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses the dedicated 0x4 bit rather than the variable bits. Because 0x4 lies inside
            // both masks 0x5 and 0x6, an invalidate reapplies the listeners and the item text
            // together.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 7 routes to setPresenter and id 2 to setBig; any other id returns false. A value of the
     * wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 7:
                setPresenter((MonthlyFragment.MonthlyPresenter) variable);
                return true;
            case 2:
                setBig((MonthlyItemBean) variable);
                return true;
        }
        return false;
    }

    public void setPresenter(MonthlyFragment.MonthlyPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // The value is stored before the flag is set, so the rebind requested below reads the
            // new presenter. OR keeps any other pending bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public MonthlyFragment.MonthlyPresenter getPresenter() {
        return mPresenter;
    }

    public void setBig(MonthlyItemBean Big) {
        this.mBig = Big;
        synchronized (this) {
            // Marks only the item group, so listeners are not reassigned unless their bit is
            // already pending.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public MonthlyItemBean getBig() {
        return mBig;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. A setter running afterwards sets fresh bits and
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MonthlyFragment.MonthlyPresenter presenter = mPresenter;
        MonthlyItemBean big = mBig;
        // These defaults stay null when big is null, so a missing item gives the same visibility
        // and text inputs as an item whose fields are all null.
        String bigCoverUrl = null;
        String bigTitle = null;
        Integer bigTotalPrice = null;
        String bigIntro = null;

        // Mask 0x5 fires for a presenter change or a full invalidate. Example: setBig alone leaves
        // the flags at 0x2, and 0x2 & 0x5 is 0, so the listeners are not reassigned. Setting a
        // null presenter passes null to all seven views, removing their listeners.
        if ((dirtyFlags & 0x5L) != 0) {
            this.fgMonthlyBannerImg.setOnClickListener(presenter);
            this.fgMonthlyPrivilege.setOnClickListener(presenter);
            this.fgMonthlyStacks.setOnClickListener(presenter);
            this.fgMonthlyNewMore.setOnClickListener(presenter);
            this.fgMonthlyWeightMore.setOnClickListener(presenter);
            this.monthlyBigItem.setOnClickListener(presenter);
            this.fgMonthlyHotMore.setOnClickListener(presenter);
        }
        // Mask 0x6 fires for an item change or a full invalidate, for example 0x4 & 0x6 = 0x4.
        if ((dirtyFlags & 0x6L) != 0) {
            if (big != null) {
                // read big.coverUrl, big.title, big.totalPrice, big.intro
                bigCoverUrl = big.getCoverUrl();
                bigTitle = big.getTitle();
                bigTotalPrice = big.getTotalPrice();
                bigIntro = big.getIntro();
            }
            // read big.coverUrl == null ? View.GONE : View.VISIBLE
            this.monthlyBigItem.setVisibility(bigCoverUrl == null ? View.GONE : View.VISIBLE);
            TextViewBindingAdapter.setText(this.bigTitleView, bigTitle);
            // read big.totalPrice + "春卷"
            TextViewBindingAdapter.setText(this.bigPriceView, bigTotalPrice + "春卷");
            TextViewBindingAdapter.setText(this.bigIntroView, bigIntro);
        }
    }

    public static FgMonthlyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FgMonthlyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FgMonthlyLayoutBinding)DataBindingUtil.<FgMonthlyLayoutBinding>inflate(inflater, com.evvera.reader.R.layout.fg_monthly_layout, root, attachToRoot, bindingComponent);
    }
    public static FgMonthlyLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FgMonthlyLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.evvera.reader.R.layout.fg_monthly_layout, null, false), bindingComponent);
    }
    public static FgMonthlyLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FgMonthlyLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses any view whose tag is not this layout's marker, including an already bound root
        // whose tag was set to null.
        if (!"layout/fg_monthly_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FgMonthlyLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): big
        flag 2 (0x4L): null
    flag mapping end*/
}
