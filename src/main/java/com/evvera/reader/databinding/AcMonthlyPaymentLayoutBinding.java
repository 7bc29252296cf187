/*
 * Binds the monthly-payment screen layout and keeps its header in step with two variables: a
 * presenter and a user VIP response. Each setter stores its value, sets its own dirty bit and
 * requests a rebind. executeBindings then reads and clears the bits under a lock and reruns only
 * the blocks those bits select. The presenter drives the header's click listener through a reused
 * OnClickListenerImpl. The VIP response drives the name and end-date texts, with fallbacks when a
 * field is null. The static inflate and bind overloads all create the binding through the
 * constructor.
 */
package com.evvera.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.R;

public class AcMonthlyPaymentLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the views that have ids get slots here, 4 to 9. Slots 1 to 3 are the header, name and
     * time views, which mapBindings finds by their layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_toolbar, 4);
        sViewsWithIds.put(R.id.app_toolbar_title, 5);
        sViewsWithIds.put(R.id.monthly_head_img, 6);
        sViewsWithIds.put(R.id.textView, 7);
        sViewsWithIds.put(R.id.ac_monthly_payment_listView, 8);
        sViewsWithIds.put(R.id.ac_monthly_vip_question_list, 9);
    }
    // views
    public final android.widget.ListView acMonthlyPaymentListView;
    public final android.widget.RelativeLayout acMonthlyTopHead;
    public final com.evvera.reader.ui.common.view.CustomerListView acMonthlyVipQuestionList;
    public final android.support.v7.widget.Toolbar appToolbar;
    public final android.widget.TextView appToolbarTitle;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView monthlyHeadImg;
    public final android.widget.TextView monthlyTopName;
    public final android.widget.TextView monthlyTopTime;
    public final android.widget.TextView textView;
    // variables
    private com.evvera.reader.ui.bookstack.monthly.activity.MonthlyPaymentActivity.MonthlyPaymentPresenter mPresenter;
    private com.evvera.reader.http.response.UserVipResponse mVipInfo;
    // listeners
    private OnClickListenerImpl mPresenterClickListener;

    public AcMonthlyPaymentLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots cover indices 0 to 9: the root, three tagged views and six id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.acMonthlyPaymentListView = (android.widget.ListView) bindings[8];
        this.acMonthlyTopHead = (android.widget.RelativeLayout) bindings[1];
        // Clears the layout tag on each tagged view once it has been mapped, for the header here
        // and for the name and time views below.
        this.acMonthlyTopHead.setTag(null);
        this.acMonthlyVipQuestionList = (com.evvera.reader.ui.common.view.CustomerListView) bindings[9];
        this.appToolbar = (android.support.v7.widget.Toolbar) bindings[4];
        this.appToolbarTitle = (android.widget.TextView) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.monthlyHeadImg = (android.widget.ImageView) bindings[6];
        this.monthlyTopName = (android.widget.TextView) bindings[2];
        this.monthlyTopName.setTag(null);
        this.monthlyTopTime = (android.widget.TextView) bindings[3];
        this.monthlyTopTime.setTag(null);
        this.textView = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit. The masks 0x5 and 0x6 both include it, so the
                // first pass sets the click listener and both texts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 7 is the presenter and id 10 is the VIP response. Any other id returns false. A mistyped
     * value throws at its cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                case 7 :
                    setPresenter((com.evvera.reader.ui.bookstack.monthly.activity.MonthlyPaymentActivity.MonthlyPaymentPresenter) variable);
                    break;
                case 10 :
                    setVipInfo((com.evvera.reader.http.response.UserVipResponse) variable);
                    break;
                default:
                    variableSet = false;
                    break;
            }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which only the 0x5 mask tests, so only the click listener is rebound. It then
     * notifies observers of property 7 and queues a rebind.
     */
    public void setPresenter(com.evvera.reader.ui.bookstack.monthly.activity.MonthlyPaymentActivity.MonthlyPaymentPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public com.evvera.reader.ui.bookstack.monthly.activity.MonthlyPaymentActivity.MonthlyPaymentPresenter getPresenter() {
        return mPresenter;
    }
    /**
     * Sets bit 0x2, which only the 0x6 mask tests, so only the name and time texts are recomputed.
     * It notifies property 10 and queues a rebind.
     */
    public void setVipInfo(com.evvera.reader.http.response.UserVipResponse VipInfo) {
        this.mVipInfo = VipInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public com.evvera.reader.http.response.UserVipResponse getVipInfo() {
        return mVipInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies both variables into locals after the flags are taken, so one pass works from a single
     * snapshot of each.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evvera.reader.ui.bookstack.monthly.activity.MonthlyPaymentActivity.MonthlyPaymentPresenter presenter = mPresenter;
        java.lang.String vipInfoNick = null;
        java.lang.String vipInfoVipEndDateJavaLangStringGetResourcesStringMyMonthlyVipEndVipInfoVipEndDate = null;
        com.evvera.reader.http.response.UserVipResponse vipInfo = mVipInfo;
        android.view.View.OnClickListener presenterClickListenerAndroidViewViewOnClickListener = null;
        java.lang.String vipInfoVipEndDate = null;
        java.lang.String textViewJavaLangStringMonthlyTopName = null;
        java.lang.String textViewJavaLangStringMonthlyTopTime = null;
        boolean vipInfoNickEmpty = false;
        boolean vipInfoVipEndDateEmpty = false;

        // Runs when the presenter changed (0x1) or on a full refresh (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

                if (presenter != null) {
                    // read presenter::onClick
                    if (mPresenterClickListener == null) {
                        // A single listener object is created on first use and kept across
                        // rebinds, and setValue just swaps the presenter it forwards to.
                        mPresenterClickListener = new OnClickListenerImpl();
                    }
                    // When the presenter is null this line is skipped and the local stays null.
                    // The header's click listener is then cleared below.
                    presenterClickListenerAndroidViewViewOnClickListener = mPresenterClickListener.setValue(presenter);
                }
        }
        // Runs when the VIP response changed (0x2) or on a full refresh (0x4). A null response
        // leaves both fields null, and the fallbacks below apply.
        if ((dirtyFlags & 0x6L) != 0) {


                if (vipInfo != null) {
                    // read vipInfo.nick
                    vipInfoNick = vipInfo.getNick();
                    // read vipInfo.vipEndDate
                    vipInfoVipEndDate = vipInfo.getVipEndDate();
                }


                // read vipInfo.nick == null
                vipInfoNickEmpty = (vipInfoNick) == (null);
                // read vipInfo.vipEndDate == null
                vipInfoVipEndDateEmpty = (vipInfoVipEndDate) == (null);
            // Records which nick case was taken in the derived bits 0x10 and 0x8. The null test is
            // already held in a local, and the text is chosen from that local.
            if((dirtyFlags & 0x6L) != 0) {
                if(vipInfoNickEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // Records the end-date case in 0x40 or 0x20. Only 0x20 is read later, to decide
            // whether the formatted end-date string is built.
            if((dirtyFlags & 0x6L) != 0) {
                if(vipInfoVipEndDateEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read vipInfo.nick == null ? "" : vipInfo.nick
                textViewJavaLangStringMonthlyTopName = ((vipInfoNickEmpty) ? ("") : (vipInfoNick));
            // Builds the end-date text only when the date is non-null, passing the date as the
            // format argument of the vip-end string resource. When the date is null, the
            // open-month resource string is chosen instead.
            if ((dirtyFlags & 0x20L) != 0) {
                    // read @string/my_monthly_vip_end
                    vipInfoVipEndDateJavaLangStringGetResourcesStringMyMonthlyVipEndVipInfoVipEndDate = monthlyTopTime.getResources().getString(R.string.my_monthly_vip_end, vipInfoVipEndDate);
            }
                // read vipInfo.vipEndDate == null ? @string/my_monthly_open_month : @string/my_monthly_vip_end
                textViewJavaLangStringMonthlyTopTime = ((vipInfoVipEndDateEmpty) ? (monthlyTopTime.getResources().getString(R.string.my_monthly_open_month)) : (vipInfoVipEndDateJavaLangStringGetResourcesStringMyMonthlyVipEndVipInfoVipEndDate));
        }
        // A null listener here removes any earlier click handler from the header.
        if ((dirtyFlags & 0x5L) != 0) {

            this.acMonthlyTopHead.setOnClickListener(presenterClickListenerAndroidViewViewOnClickListener);
        }
        // Both texts are set together because one VIP change can alter the name and the end date
        // at once. A null nick still gives an empty string, so the view is cleared.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.monthlyTopName, textViewJavaLangStringMonthlyTopName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.monthlyTopTime, textViewJavaLangStringMonthlyTopTime);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with the
     * full-refresh bit 0x4, and the derived bits 0x8 to 0x40 are only set on the local copy.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): vipInfo
        flag 2 (0x4L): null
        flag 3 (0x8L): vipInfo.nick != null
        flag 4 (0x10L): vipInfo.nick == null
        flag 5 (0x20L): vipInfo.vipEndDate != null
        flag 6 (0x40L): vipInfo.vipEndDate == null
    flag mapping end*/
    public static AcMonthlyPaymentLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMonthlyPaymentLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, attaching to root only if attachToRoot is true.
        return android.databinding.DataBindingUtil.<AcMonthlyPaymentLayoutBinding>inflate(inflater, com.evvera.reader.R.layout.ac_monthly_payment_layout, root, attachToRoot, bindingComponent);
    }
    public static AcMonthlyPaymentLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMonthlyPaymentLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes through bind() and its tag check.
        return bind(inflater.inflate(com.evvera.reader.R.layout.ac_monthly_payment_layout, null, false), bindingComponent);
    }
    public static AcMonthlyPaymentLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AcMonthlyPaymentLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's marker, including a root whose tag the
        // constructor already cleared.
        if (!"layout/ac_monthly_payment_layout_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new AcMonthlyPaymentLayoutBinding(bindingComponent, view);
    }
    /**
     * Adapts the presenter's onClick to a View.OnClickListener. setValue returns null for a null
     * presenter, so its result can go straight to setOnClickListener and clear the listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.evvera.reader.ui.bookstack.monthly.activity.MonthlyPaymentActivity.MonthlyPaymentPresenter value;
        public OnClickListenerImpl setValue(com.evvera.reader.ui.bookstack.monthly.activity.MonthlyPaymentActivity.MonthlyPaymentPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through unchanged to the stored presenter.
            this.value.onClick(arg0); 
        }
    }
}
