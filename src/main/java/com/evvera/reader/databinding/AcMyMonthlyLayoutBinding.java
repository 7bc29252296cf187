/*
 * Binds the monthly VIP screen layout to four variables: a VIP config bean, a presenter, a "big"
 * item bean and the user's VIP info. Each setter stores its value, sets one dirty bit and requests
 * a rebind. executeBindings later reads the bits and refreshes only the views that depend on the
 * changed variables. Null beans or null fields fall back to empty text or string resources. One
 * click listener is shared by four views and forwards clicks to the presenter. The "big" item goes
 * to an included child binding, which is invalidated, checked for pending work and executed
 * together with this one.
 */
package com.evvera.reader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.vip.MonthlyItemBean;
import com.evvera.reader.beans.vip.MonthlyVipConfigBean;
import com.evvera.reader.http.response.UserVipResponse;
import com.evvera.reader.ui.bookstack.monthly.activity.MonthlyActivity;
import com.evvera.reader.ui.common.view.CustomerGridView;

/**
 * The views come from the ac_my_monthly_layout resource, and the static bind methods reject any
 * other view tree.
 */
public class AcMyMonthlyLayoutBinding extends ViewDataBinding {

    /**
     * Static layout tables shared by every instance: the included layout, and the views that have
     * ids but no binding expressions.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private MonthlyItemBean mBig;
    private MonthlyVipConfigBean mVipConfig;
    private MonthlyActivity.MonthlyAcPresenter mPresenter;
    /**
     * Created lazily on the first bind that has a presenter, then reused so later binds only swap
     * the presenter it points at.
     */
    private OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;
    private UserVipResponse mVipInfo;
    /**
     * Dirty bits: 0x1 vipConfig, 0x2 presenter, 0x4 big, 0x8 vipInfo, 0x10 full refresh. Each view
     * group tests a mask that joins its variable's bit with 0x10, for example 0x11 for the config
     * views.
     */
    private long mDirtyFlags = -1L;
    public final CustomerGridView acMonthlyGridView;
    public final CustomerGridView acMonthlyGridViewPower;
    private final LinearLayout mboundView0;
    public final TextView acMonthlyPaymentBookStore;
    public final RelativeLayout acMonthlyTopHead;
    public final Toolbar appToolbar;
    public final TextView appToolbarTitle;
    private final LinearLayout mboundView8;
    /**
     * The included ac_my_monthly_big_item binding, held inside the LinearLayout at slot 8.
     */
    private final AcMyMonthlyBigItemBinding mboundView10;
    public final ImageView monthlyHeadImg;
    public final TextView monthlyHeadRecharge;
    public final TextView monthlyTopName;
    public final ImageView monthlyTopNameTag;
    public final TextView monthlyTopTime;
    public final ImageView monthlyVipImg;
    public final TextView monthlyVipMessage;
    public final TextView monthlyVipMoney;
    public final TextView monthlyVipReceive;

    static {
        // Eighteen binding slots. Slots 0 to 10 are views tagged for binding or the include, and
        // slots 11 to 17 are found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The layout at slot 8 includes ac_my_monthly_big_item, and its binding object fills slot
        // 10.
        sIncludes.setIncludes(8,
                new String[]{"ac_my_monthly_big_item"},
                new int[]{10},
                new int[]{R.layout.ac_my_monthly_big_item});
        // These views carry no expressions, so they are only looked up and exposed as fields.
        // Their setTag is never cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_toolbar, 11);
        sViewsWithIds.put(R.id.app_toolbar_title, 12);
        sViewsWithIds.put(R.id.monthly_head_img, 13);
        sViewsWithIds.put(R.id.monthly_vip_img, 14);
        sViewsWithIds.put(R.id.monthly_vip_message, 15);
        sViewsWithIds.put(R.id.ac_monthly_gridView_power, 16);
        sViewsWithIds.put(R.id.ac_monthly_gridView, 17);
    }

    public AcMyMonthlyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills an array indexed by the slot numbers above. The casts
        // below depend on those slot numbers.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.acMonthlyGridView = (CustomerGridView) bindings[17];
        this.acMonthlyGridViewPower = (CustomerGridView) bindings[16];
        this.acMonthlyPaymentBookStore = (TextView) bindings[9];
        // Clears the binding tag that data binding used to find the view, so the view's tag is
        // free for app use.
        this.acMonthlyPaymentBookStore.setTag(null);
        this.acMonthlyTopHead = (RelativeLayout) bindings[1];
        this.acMonthlyTopHead.setTag(null);
        this.appToolbar = (Toolbar) bindings[11];
        this.appToolbarTitle = (TextView) bindings[12];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView10 = (AcMyMonthlyBigItemBinding) bindings[10];
        // Registers the child binding so that it shares this binding's lifecycle.
        setContainedBinding(this.mboundView10);
        this.monthlyHeadImg = (ImageView) bindings[13];
        this.monthlyHeadRecharge = (TextView) bindings[5];
        this.monthlyHeadRecharge.setTag(null);
        this.monthlyTopName = (TextView) bindings[2];
        this.monthlyTopName.setTag(null);
        this.monthlyTopNameTag = (ImageView) bindings[3];
        this.monthlyTopNameTag.setTag(null);
        this.monthlyTopTime = (TextView) bindings[4];
        this.monthlyTopTime.setTag(null);
        this.monthlyVipImg = (ImageView) bindings[14];
        this.monthlyVipMessage = (TextView) bindings[15];
        this.monthlyVipMoney = (TextView) bindings[6];
        this.monthlyVipMoney.setTag(null);
        this.monthlyVipReceive = (TextView) bindings[7];
        this.monthlyVipReceive.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view is filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 16 replaces any pending bits, but 0x10 matches every group mask, so every
            // group is still rebound.
            mDirtyFlags = 16;
        }
        // The included child gets refreshed fully along with this layout.
        mboundView10.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included child also counts, because executeBindings runs the child.
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Maps the generated variable ids 2, 9, 7 and 10 to the typed setters and returns false
        // for any other id. A value of the wrong type fails with a ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 2:
                setBig((MonthlyItemBean) variable);
                break;
            case 9:
                setVipConfig((MonthlyVipConfigBean) variable);
                break;
            case 7:
                setPresenter((MonthlyActivity.MonthlyAcPresenter) variable);
                break;
            case 10:
                setVipInfo((UserVipResponse) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setVipConfig(MonthlyVipConfigBean VipConfig) {
        this.mVipConfig = VipConfig;
        synchronized (this) {
            // The lock guards only the flag word. The field is written before it, and the rebind
            // is requested afterwards.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable with id 9 changed.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public MonthlyVipConfigBean getVipConfig() {
        return mVipConfig;
    }

    public void setPresenter(MonthlyActivity.MonthlyAcPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public MonthlyActivity.MonthlyAcPresenter getPresenter() {
        return mPresenter;
    }

    public void setBig(MonthlyItemBean Big) {
        this.mBig = Big;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public MonthlyItemBean getBig() {
        return mBig;
    }

    public void setVipInfo(UserVipResponse VipInfo) {
        this.mVipInfo = VipInfo;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public UserVipResponse getVipInfo() {
        return mVipInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them under the lock. A setter that runs while the bind is in
        // progress marks fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean vipConfigEnable = null;
        String vipConfigTitle = null;
        String vipConfigMess = null;
        boolean vipConfigTitleNull = false;
        boolean vipConfigMessNull = false;
        boolean vipConfigEnableNull = false;
        boolean vipConfigEnableUnboxed = false;
        boolean vipConfigEnableTrue = false;
        String vipConfigTitleText = null;
        String vipConfigMessText = null;
        View.OnClickListener presenterOnClickAndroidViewViewOnClickListener = null;
        String vipInfoNick = null;
        String vipInfoVipEndDate = null;
        String vipInfoObtStr = null;
        boolean vipInfoNickNull = false;
        boolean vipInfoVipEndDateNull = false;
        boolean vipInfoObtStrNull = false;
        int vipInfoTagVisibility = 0;
        String vipInfoNickText = null;
        String vipInfoObtStrText = null;
        String vipEndText = null;
        String vipInfoVipEndDateText = null;

        // Works on local copies, so a setter racing with the bind cannot change a value halfway
        // through a pass.
        MonthlyVipConfigBean vipConfig = mVipConfig;
        MonthlyActivity.MonthlyAcPresenter presenter = mPresenter;
        MonthlyItemBean big = mBig;
        UserVipResponse vipInfo = mVipInfo;

        // Runs when the config changed or on a full refresh. A null config leaves the title,
        // message and enable values null, so the defaults below apply.
        if ((dirtyFlags & 0x11L) != 0) {
            if (vipConfig != null) {
                // read vipConfig.title
                vipConfigTitle = vipConfig.getTitle();
                // read vipConfig.mess
                vipConfigMess = vipConfig.getMess();
                // read vipConfig.enable
                vipConfigEnable = vipConfig.getEnable();
            }

            vipConfigTitleNull = (vipConfigTitle) == (null);
            vipConfigMessNull = (vipConfigMess) == (null);
            vipConfigEnableNull = (vipConfigEnable) == (null);
            // Extra bits record which null branch was taken. Of these, only 0x80 (enable present)
            // is read later.
            if ((dirtyFlags & 0x11L) != 0) {
                if(vipConfigTitleNull) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if(vipConfigMessNull) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if(vipConfigEnableNull) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        // When there is no presenter, the local listener stays null, and the four views below have
        // their click listener cleared.
        if ((dirtyFlags & 0x12L) != 0 && presenter != null) {
            // reuse one click listener wrapper for the presenter
            OnClickListenerImpl listener;
            if (mPresenterOnClickAndroidViewViewOnClickListener == null) {
                listener = new OnClickListenerImpl();
                mPresenterOnClickAndroidViewViewOnClickListener = listener;
            }
            else {
                listener = mPresenterOnClickAndroidViewViewOnClickListener;
            }
            // setValue returns the wrapper itself here because the presenter is non-null.
            presenterOnClickAndroidViewViewOnClickListener = listener.setValue(presenter);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The whole vipInfo object being null is what hides the name tag. Null fields inside a
            // non-null vipInfo only affect the text.
            boolean vipInfoNull = (vipInfo) == (null);
            if ((dirtyFlags & 0x18L) != 0) {
                if(vipInfoNull) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }

            if (vipInfo != null) {
                // read vipInfo.nick
                vipInfoNick = vipInfo.getNick();
                // read vipInfo.vipEndDate
                vipInfoVipEndDate = vipInfo.getVipEndDate();
                // read vipInfo.obtStr
                vipInfoObtStr = vipInfo.getObtStr();
            }
            // GONE rather than INVISIBLE, so the tag takes no space when there is no VIP info.
            if(vipInfoNull) {
                vipInfoTagVisibility = View.GONE;
            }
            else {
                vipInfoTagVisibility = View.VISIBLE;
            }
            vipInfoNickNull = (vipInfoNick) == (null);
            vipInfoVipEndDateNull = (vipInfoVipEndDate) == (null);
            vipInfoObtStrNull = (vipInfoObtStr) == (null);
            if ((dirtyFlags & 0x18L) != 0) {
                if(vipInfoNickNull) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {
                if(vipInfoVipEndDateNull) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {
                if(vipInfoObtStrNull) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
        }

        // A null nick or obtStr shows an empty string instead of null text.
        if ((dirtyFlags & 0x18L) != 0) {
            if(vipInfoObtStrNull) {
                vipInfoObtStrText = "";
            }
            else {
                vipInfoObtStrText = vipInfoObtStr;
            }
            if(vipInfoNickNull) {
                vipInfoNickText = "";
            }
            else {
                vipInfoNickText = vipInfoNick;
            }
        }
        // Missing config text falls back to string resources, for example a null config shows the
        // my_monthly_vip_receive and my_monthly_vip_money strings.
        if ((dirtyFlags & 0x11L) != 0) {
            if(vipConfigTitleNull) {
                vipConfigTitleText = this.monthlyVipReceive.getResources().getString(R.string.my_monthly_vip_receive);
            }
            else {
                vipConfigTitleText = vipConfigTitle;
            }
            if(vipConfigMessNull) {
                vipConfigMessText = this.monthlyVipMoney.getResources().getString(R.string.my_monthly_vip_money);
            }
            else {
                vipConfigMessText = vipConfigMess;
            }
        }
        // Unboxes only when enable was present (bit 0x80), so a null Boolean never reaches the
        // unboxing.
        if ((dirtyFlags & 0x80L) != 0) {
            vipConfigEnableUnboxed = DynamicUtil.safeUnbox(vipConfigEnable);
        }
        // Bit 0x8000 is set only when vipEndDate is non-null. The date is then passed as the
        // format argument of my_monthly_vip_end.
        if ((dirtyFlags & 0x8000L) != 0) {
            vipEndText = this.monthlyTopTime.getResources().getString(R.string.my_monthly_vip_end, vipInfoVipEndDate);
        }

        // A missing enable flag leaves the receive button enabled. Only an explicit false disables
        // it.
        if ((dirtyFlags & 0x11L) != 0) {
            if(vipConfigEnableNull) {
                vipConfigEnableTrue = true;
            }
            else {
                vipConfigEnableTrue = vipConfigEnableUnboxed;
            }
        }
        // With no end date, the time line shows my_monthly_open_month. Otherwise it shows the
        // formatted end date from above.
        if ((dirtyFlags & 0x18L) != 0) {
            if(vipInfoVipEndDateNull) {
                vipInfoVipEndDateText = this.monthlyTopTime.getResources().getString(R.string.my_monthly_open_month);
            }
            else {
                vipInfoVipEndDateText = vipEndText;
            }
        }

        // All four views share one listener, so the presenter tells them apart by the View passed
        // to onClick.
        if ((dirtyFlags & 0x12L) != 0) {
            this.acMonthlyPaymentBookStore.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.acMonthlyTopHead.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.monthlyHeadRecharge.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.monthlyVipReceive.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
        // The big item is handed to the child binding, which renders it on its own pass.
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView10.setBig(big);
        }
        // For example, vipInfo null gives an empty name and recharge text, a hidden tag and the
        // open-month prompt.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.monthlyHeadRecharge, vipInfoObtStrText);
            TextViewBindingAdapter.setText(this.monthlyTopName, vipInfoNickText);
            this.monthlyTopNameTag.setVisibility(vipInfoTagVisibility);
            TextViewBindingAdapter.setText(this.monthlyTopTime, vipInfoVipEndDateText);
        }
        // The enable state and the title both land on the same receive view that also carries the
        // click listener.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.monthlyVipMoney, vipConfigMessText);
            this.monthlyVipReceive.setEnabled(vipConfigEnableTrue);
            TextViewBindingAdapter.setText(this.monthlyVipReceive, vipConfigTitleText);
        }
        // Runs the child's pending bindings in the same pass, after the big item has been set on
        // it.
        executeBindingsOn(mboundView10);
    }


    /**
     * Inflates the layout through DataBindingUtil with the default component.
     */
    public static AcMyMonthlyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AcMyMonthlyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AcMyMonthlyLayoutBinding)DataBindingUtil.<AcMyMonthlyLayoutBinding>inflate(inflater, R.layout.ac_my_monthly_layout, root, attachToRoot, bindingComponent);
    }
    public static AcMyMonthlyLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AcMyMonthlyLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and binds the resulting
        // root.
        return bind(inflater.inflate(R.layout.ac_my_monthly_layout, null, false), bindingComponent);
    }
    public static AcMyMonthlyLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AcMyMonthlyLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. Any other view fails here instead of causing
        // bad casts in the constructor.
        if (!"layout/ac_my_monthly_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AcMyMonthlyLayoutBinding(bindingComponent, view);
    }

    // Forwards view clicks to the bound presenter.
    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * The presenter to forward clicks to. It is replaced on each rebind that has a presenter.
         */
        private MonthlyActivity.MonthlyAcPresenter value;

        public OnClickListenerImpl setValue(MonthlyActivity.MonthlyAcPresenter value) {
            this.value = value;
            // Returns null for a null presenter, so callers can install the result directly and
            // end up with no listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the clicked view unchanged to the presenter's handler.
            this.value.onClick(view);
        }
    }
}
