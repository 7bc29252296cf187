/*
 * Shows a book's chapter catalogue in blocks of twenty, lets the user tick chapters, and totals
 * them in a bottom bar as a full price, a VIP price, a chapter count and the balance. The buy
 * button either starts the download service at once, when no ticked chapter needs paying, or first
 * posts a purchase and starts the download in the reply. Selection lives in the chapter beans held
 * by mAdapterData and indexed by id in aMap. isSelectAll rebuilds payBean, chapterIdSet and
 * downloadList from them. A completion broadcast then marks the chapters kept in
 * templeDownloadList as downloaded and bought, and a separate recharge path creates an order and
 * hands it to a payment service.
 */
package com.evvera.reader.ui.book.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.beans.book.DownLoadExpandableBean;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.dbmodel.BookContentsItemModel;
import com.evvera.reader.beans.dbmodel.BookshelfModel;
import com.evvera.reader.beans.gen.BookContentsItemModelDao;
import com.evvera.reader.beans.reader.DownloadBottomBean;
import com.evvera.reader.common.MyObserverHandle;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BookDetailsRequest;
import com.evvera.reader.http.requests.BuyThisChapterRequest;
import com.evvera.reader.http.requests.RechargeRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.RechargeResponse;
import com.evvera.reader.http.response.UserBalanceResponse;
import com.evvera.reader.http.services.BookshelfService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.BookCatalogService2Impl;
import com.evvera.reader.http.services.imple.BookInfoServiceImp;
import com.evvera.reader.http.services.imple.BookshelfServiceImpl;
import com.evvera.reader.http.services.imple.ImpServiceDataListener;
import com.evvera.reader.services.BookDownloadService;
import com.evvera.reader.ui.authorization.activity.LoginActivity;
import com.evvera.reader.ui.book.adapter.DownLoadExpandableAdapter;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.ui.recharge.activity.RechargeActivity;
import com.evvera.reader.ui.recharge.pay.alipay.AlipayService;
import com.evvera.reader.ui.recharge.pay.alipay.PaymentListener;
import com.evvera.reader.ui.recharge.pay.wxpay.WXPayService;
import com.evvera.reader.ui.recharge.view.PaymentMethodPopupWindow;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.SDCardUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

/**
 * 书籍下载界面
 */

public class DownloadAndPayActivity extends BaseActivity implements View.OnClickListener, PaymentMethodPopupWindow.PaymentOnClickListener, BookInfoServiceImp.BookInfoServiceListener {
    /**
     * Key for the incoming book id extra, and also for the book id read from the download-complete
     * broadcast.
     */
    public static final String BOOK_ID = "bookId";
    public static final String CHAPTER_ID = "chapter_id";

    /**
     * Defaults to 0 when the extra is missing, and getData then skips loading the catalogue.
     */
    private Long bookId;
    private Long chapterId;
    /**
     * Arrives later through setBookInfo; addToBookShelf and canReader skip their book-based work
     * while it is still null.
     */
    private BookInfoBean bookInfo;
    @BindView(R.id.app_toolbar_menu)
    CheckBox toolbarMenuCheckbox;
    @BindView(R.id.ac_down_pay_expandableListView)
    ExpandableListView mExpandableListView;
    @BindView(R.id.download_progress)//加载蒙版
            LinearLayout mProgress;
    @BindView(R.id.download_press_message)//加载蒙版提示
            TextView progressMessage;
    @BindView(R.id.ac_down_pay_txt_price)//需要支付的费用
            TextView priceSum;
    @BindView(R.id.ac_down_pay_txt_vip_price)//vip支付的费用
            TextView vipPrice;
    @BindView(R.id.ac_down_pay_txt_vip_mess)
    TextView vipMess;
    @BindView(R.id.ac_down_pay_txt_selected)// 已选中的章节数量
            TextView chapterSum;
    @BindView(R.id.ac_down_pay_txt_balance)//余额
            TextView priceBalance;
    @BindView(R.id.ac_down_pay_bottom_toPay)//下载按钮
            Button obtToPay;
    /**
     * isSelectAll replaces this with a fresh bean, while the other methods change it in place, so
     * keep no outside reference to it.
     */
    private DownloadBottomBean payBean = new DownloadBottomBean();//底部结算数据
    /**
     * Built by isSelectAll: ids of ticked chapters that selectCanReader does not count as
     * readable. Empty means a plain download, and non-empty means a purchase. It stays null until
     * isSelectAll first runs.
     */
    private Set<Long> chapterIdSet = null; //需要购买的章节id集合
    /**
     * One entry per block of up to twenty chapters, filled by handleData; its item beans are the
     * same objects stored in aMap.
     */
    private List<DownLoadExpandableBean> mAdapterData = new ArrayList<>();
    private DownLoadExpandableAdapter mAdapter;
    /**
     * Chapter id to chapter bean, sharing objects with mAdapterData, so a status set through this
     * map shows in the list after notifyDataSetChanged.
     */
    private HashMap<Long, BookContentsItemBean> aMap = new HashMap<>();
    private UserInfoBean userInfo;
    private UserBalanceResponse userBalance;  //余额信息

    private BookInfoServiceImp bookInfoService;
    private BookCatalogService2Impl bookCatalogService;
    private BookshelfService bookShelfService;

    private BookContentsItemModelDao contentDao;

    /**
     * Set from the order number in the recharge reply before the payment service is started.
     */
    public String orderNumbaer = "";  //订单编号
    /**
     * 12 sends channel 1 and goes to toPay, 13 sends channel 2 and goes to WXPayService;
     * onPaymentItemClickListener overwrites it.
     */
    public int payWay = 12;//支付方式
    /**
     * Sent as a whole number through intValue, so a value such as 12.9 goes out as 12.
     */
    private Double payAmount = 0.0;

    /**
     * Ticked chapters whose downloaded flag is 0, built by isSelectAll and handed to the download
     * service; clearBottom sets it to null.
     */
    private ArrayList<BookDetailsRequest> downloadList;
    /**
     * Holds the same list object as downloadList after isSelectAll, so it outlives clearBottom and
     * tells the receiver which chapters finished.
     */
    private ArrayList<BookDetailsRequest> templeDownloadList;

    /**
     * 220 is used as a third request code for the login screen and is handled in onActivityResult.
     */
    public static final int REQUEST_CODE = 101;
    public static final int RECHARGE_REQUEST_CODE = 102;

    /**
     * Message 200 resets the bottom totals and reloads the balance through payAfter; other codes
     * are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200: //支付成功
                    payAfter();
                    break;
            }
        }
    };

    private BroadcastReceiver downloadChapterReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to 0 when they are absent from the broadcast.
            long cbid = intent.getLongExtra(BOOK_ID, 0L);
            long ccid = intent.getLongExtra("book_chapter_id", 0L);
            AntLog.i("download data.................... receiver  cbid=" + cbid + ",  ccid=" + ccid);
            // Only a broadcast carrying 100 for both values refreshes the screen; any other value
            // is just logged.
            if (cbid == 100 && ccid == 100) {
                //更新界面
                AntLog.i("更新界面");
                if (templeDownloadList != null) {
                    for (BookDetailsRequest bookDetailsRequest : templeDownloadList) {
                        if (bookDetailsRequest != null && bookDetailsRequest.getId() != null) {
                            BookContentsItemBean temple = aMap.get(bookDetailsRequest.getId());
                            if (temple != null) {
                                // Status 0 clears the 597 marker set when the download began, and
                                // the flags make the chapter show as downloaded, bought and
                                // unticked.
                                temple.setStatus(0);
                                temple.setDownloaded(1);
                                temple.setIsBuy(1);
                                temple.setSelected(false);
                            }
                        }
                    }
                }
                // Cleared so that a second matching broadcast does not mark the same chapters
                // again.
                templeDownloadList = null;

                // Group flags are derived from item flags, so they are recomputed before the
                // redraw.
                initListData();
                mAdapter.notifyDataSetChanged();
                mProgress.setVisibility(View.GONE);
                AntToast.show("章节下载成功");
            }
        }
    };

    @Override
    public int getLayoutId() {
        // Reads the extras and creates the services before returning the layout. getBookInfor
        // reports back through setBookInfo because this activity is passed as its listener.
        Intent intent = getIntent();
        bookId = intent.getLongExtra(BOOK_ID, 0L);
        chapterId = intent.getLongExtra(CHAPTER_ID, 0L);
        //创建服务类对象与数据库表对象
        bookInfoService = new BookInfoServiceImp(this, this);
        bookCatalogService = new BookCatalogService2Impl(this);
        contentDao = MyApplication.getDaoSession().getBookContentsItemModelDao();
        bookInfoService.getBookInfor(bookId);
        bookShelfService = ServiceFactory.getInstance(BookshelfServiceImpl.class);
        return R.layout.ac_download_and_pay_layout;
    }

    @Override
    public void initView() {
        // Views annotated with BindView are null until this bind, so it must come before the
        // adapter is set on the list.
        ButterKnife.bind(this);
        mAdapter = new DownLoadExpandableAdapter(this, getResources());
        mExpandableListView.setAdapter(mAdapter);

        // Adds a strike-through so the full price is shown crossed out next to the VIP price.
        vipPrice.setPaintFlags(vipPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        vipPrice.setVisibility(View.GONE);
        vipMess.setVisibility(View.GONE);
        userInfo = UserCommon.getUserInfo(this);
        // The action string must match the one BookDownloadService broadcasts, or the list is
        // never refreshed after a download.
        registerReceiver(downloadChapterReciver, new IntentFilter("BookDownloadService_download_successful"));
    }

    @Override
    public void initData() {
        // Runs before any data arrives, so the bar first shows zero totals and a disabled button.
        setBottomData();
        getData();
    }

    /**
     * Registered in initView and unregistered here, so completion broadcasts that arrive while the
     * screen is not in front are still received.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadChapterReciver);
        super.onDestroy();
    }

    @Override
    public void initListener() {
        //group item
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves the default child-click handling in place.
                AntLog.i(TAG, "group clicked");
                return false;
            }
        });
        //group 展开收起状态
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                AntLog.i(TAG, "item clicked");
                // The click listener runs before the list toggles the group, so the stored value
                // is the state before this click; returning false lets the toggle happen.
                boolean expanded = parent.isGroupExpanded(groupPosition);
                if (mAdapterData != null && mAdapterData.get(groupPosition) != null) {
                    AntLog.i(TAG, "expanded=" + expanded);
                    mAdapterData.get(groupPosition).setExpanded(expanded);
                }
                return false;
            }
        });

        //group checkbox state
        mAdapter.setSelectListener(new DownLoadExpandableAdapter.DownLoadExpandableAdapterCheckedAllListener() {
            @Override
            public void groupSelected(int position, boolean checked) {
                // Unticking any group also unticks the select-all box.
                if (!checked) {
                    toolbarMenuCheckbox.setChecked(false);
                }
                AntLog.i(TAG, "group checked=" + checked);
                if (mAdapterData != null && mAdapterData.get(position) != null) {
                    mAdapterData.get(position).setSelected(checked);
                    // Totals are not adjusted here; isSelectAll recomputes them from every item.
                    isSelectAll();
                }
            }

            @Override
            public void childSelected(int groupPosition, int childPosition, boolean checked) {
                onChildrenCheckedChanged(groupPosition, childPosition, checked);
            }
        });
        //全选
        toolbarMenuCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the loading overlay is visible.
                if (mProgress.getVisibility() == View.GONE) {
                    if (mAdapterData != null && !mAdapter.isEmpty()) {
                        // By the time onClick runs the box has already toggled, so this is the new
                        // state that is applied to every group.
                        boolean isChecked = toolbarMenuCheckbox.isChecked();
                        AntLog.i(TAG, "checkbox is checked===" + isChecked);
                        int n = mAdapterData.size();
                        for (int i = 0; i < n; i++) {
                            DownLoadExpandableBean bean = mAdapterData.get(i);
                            bean.setSelected(isChecked);
                        }
                        isSelectAll();
                    }
                }
            }
        });
        toolbarMenuCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label only follows the box while the overlay is hidden, so checks made
                // during loading leave the old text.
                if (mProgress.getVisibility() == View.GONE) {
                    if (isChecked) {
                        toolbarMenuCheckbox.setText("全不选");
                    } else {
                        toolbarMenuCheckbox.setText("全选");
                    }
                }
            }
        });

        //加载蒙版拦截点击
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void initVipData(boolean show) {
        // Without user info nothing changes, so the VIP views keep their current visibility.
        if (userInfo == null) return;
        if (show) {
            if (userInfo.getVipType() > 0) {//包月
                vipPrice.setVisibility(View.VISIBLE);
                vipMess.setVisibility(View.VISIBLE);
                // Integer division turns a rate such as 85 into 8 for the label.
                int vipRate = userInfo.getVipRate() / 10;
                vipMess.setText("(包月" + vipRate + "折专享)");
            }
        } else {
            vipPrice.setVisibility(View.GONE);
            vipMess.setVisibility(View.GONE);
        }
    }

    /**
     * 判斷是不是需要vip 並且是月卡 可以阅读的
     */
    public boolean selectCanReader(BookContentsItemBean templeContentsItem) {
        //vip免费
        if (templeContentsItem.getVipFlag() == -1) return true;
        // Only these two cases count as already paid; any other flag adds the chapter's price to
        // the totals.
        if (templeContentsItem.getVipFlag() == 1 && templeContentsItem.getIsBuy() == 1)
            return true;
        return false;
    }

    /**
     * Copies the book's monthly flag and the user's VIP type onto the item before
     * BookReaderFactory decides whether it can be read.
     */
    public boolean canReader(BookContentsItemBean templeContentsItem) {
        if (bookInfo != null) {
            templeContentsItem.setBookVip(bookInfo.getMonthlyAllowed());
        }
        if (userInfo != null) {
            templeContentsItem.setUserVip(userInfo.getVipType());
        }
        return BookReaderFactory.whetherCountItemToReader(templeContentsItem);
    }

    /**
     * Adjusts payBean by one chapter instead of rebuilding it, then redraws the bar and the list.
     */
    public void onChildrenCheckedChanged(int groupPosition, int childPosition, boolean checked) {
        try {
            AntLog.i(TAG, "children checked=" + checked);
            if (mAdapterData == null || mAdapterData.isEmpty() || mAdapterData.get(groupPosition) == null) {
                return;
            }
            BookContentsItemBean bean = mAdapterData.get(groupPosition).getList().get(childPosition);
            //处理选中和非选中的请求
            if (checked) {
                // Only a chapter that was not already ticked is counted, so a repeated check event
                // does not add its price twice.
                if (!bean.isSelected()) {
                    payBean.setChapterSum(payBean.getChapterSum() + 1);
                    //可以直接读
                    boolean can = selectCanReader(bean);
                    if (!can) {
                        payBean.setPriceSum(payBean.getPriceSum() + bean.getAmount());
                        payBean.setVipPrice(payBean.getVipPrice() + getRatePrice(bean.getAmount()));
                    }
                }
                bean.setSelected(checked);
                // Ticking the last open child marks the whole group; this branch never clears the
                // group flag.
                boolean b = listIsSelectedAll(mAdapterData.get(groupPosition));
                AntLog.i(TAG, "group is sleect==" + b);
                if (b) {
                    mAdapterData.get(groupPosition).setSelected(b);
                }

            } else {
                // Unticking any child clears the select-all box and the group's own tick.
                toolbarMenuCheckbox.setChecked(checked);
                mAdapterData.get(groupPosition).setThisSelected(checked);
                BookContentsItemBean bean1 = mAdapterData.get(groupPosition).getList().get(childPosition);
                // The amounts are taken back only if the chapter was ticked, which keeps the
                // totals from going below what was added.
                if (bean1.isSelected()) {
                    payBean.setChapterSum(payBean.getChapterSum() - 1);
                    //可以直接读
                    boolean can = selectCanReader(bean1);
                    if (!can) {
                        payBean.setPriceSum(payBean.getPriceSum() - bean1.getAmount());
                        payBean.setVipPrice(payBean.getVipPrice() - getRatePrice(bean1.getAmount()));
                    }
                }
                mAdapterData.get(groupPosition).getList().get(childPosition).setSelected(checked);
            }
            setBottomData();
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the selection again after the try block, so it still changes if the block threw.
        mAdapterData.get(groupPosition).getList().get(childPosition).setSelected(checked);

    }

    /**
     * 判断是否有全选的group
     */
    public void isSelectAll() {
        // Starts every total and list from scratch, so any drift left by onChildrenCheckedChanged
        // is corrected here.
        chapterIdSet = new HashSet<>();
        downloadList = new ArrayList<>();
        if (mAdapterData != null && !mAdapterData.isEmpty()) {

            // A new bean drops the earlier totals, and the balance is copied back from the last
            // response.
            payBean = new DownloadBottomBean();
            if (userBalance != null) {
                payBean.setPriceBalance(userBalance.getBalance());
            }
            boolean groupall = true;
            int n = mAdapterData.size();
            for (int i = 0; i < n; i++) {
                DownLoadExpandableBean bean = mAdapterData.get(i);
                if (bean == null || bean.getList() == null || bean.getList().isEmpty()) continue;
                boolean itemAll = true;
                int m = bean.getList().size();
                for (int j = 0; j < m; j++) {
                    BookContentsItemBean itemBean = bean.getList().get(j);
                    if (itemBean == null) continue;
                    if (itemBean.isSelected()) {
                        // Only chapters not yet on disk are downloaded, but downloaded chapters
                        // are still counted in the chapter total.
                        if (itemBean.getDownloaded() == 0) {
                            BookDetailsRequest request = new BookDetailsRequest();
                            request.setId(itemBean.getId());
                            request.setCbid(itemBean.getCbid());
                            downloadList.add(request);
                        }
                        payBean.setChapterSum(payBean.getChapterSum() + 1);
                        //可以直接读
                        if (selectCanReader(itemBean)) continue;

                        // Only chapters that selectCanReader rejects reach this line, so the
                        // price, the VIP price and chapterIdSet cover just the chapters that need
                        // paying.
                        payBean.setPriceSum(payBean.getPriceSum() + itemBean.getAmount());
                        //vip allowed
                        payBean.setVipPrice(payBean.getVipPrice() + getRatePrice(itemBean.getAmount()));
                        chapterIdSet.add(itemBean.getId());

                    }
                    // itemAll stays true only if every non-null child is ticked; null children
                    // skip this check through the continue above.
                    if (itemAll && itemBean.isSelected()) {
                        itemAll = true;
                    } else {
                        itemAll = false;
                    }
                }
                // For example, a group of twenty with all twenty ticked gets its own tick; with
                // nineteen ticked it is left as it was.
                if (itemAll) {
                    bean.setThisSelected(true);
                }
                // Select-all is ticked only when every non-empty group has its selected flag set.
                if (groupall && bean.isSelected()) {
                    groupall = true;
                } else {
                    groupall = false;
                }
            }
            toolbarMenuCheckbox.setChecked(groupall);
            setBottomData();
            mAdapter.notifyDataSetChanged();
            // Shares the list object, so later clearing of downloadList by clearBottom leaves this
            // reference for the receiver.
            templeDownloadList = downloadList;
        }

    }

    public int getRatePrice(int price) {
        // Without user info the VIP price counts as 0.
        return userInfo != null ? UserCommon.getVipRatePrice(price, userInfo.getVipRate()) : 0;
    }

    /**
     * Resets the totals and selection after a download or purchase has started; the balance in
     * payBean is kept.
     */
    public void clearBottom() {
        payBean.setPriceSum(0);
        payBean.setVipPrice(0);
        payBean.setChapterSum(0);
        downloadList = null;
        // Relies on isSelectAll having created the set, which showPayPopuWindow does before it
        // calls this.
        chapterIdSet.clear();
        setBottomData();
        List<DownLoadExpandableBean> data = mAdapter.getData();
        if (data == null) return;
        for (DownLoadExpandableBean downLoadExpandableBean : data) {
            // Only the group flags are reset; the chapter beans keep their own selected flags.
            downLoadExpandableBean.setSelected(false);
        }
        mAdapter.notifyDataSetChanged();

        toolbarMenuCheckbox.setChecked(false);
        toolbarMenuCheckbox.setText("全选");
    }

    /**
     * 判断一个分类的章节是否被全选
     */
    public boolean listIsSelectedAll(DownLoadExpandableBean bean) {
        // Null children are ignored, and a group whose list is empty counts as fully selected.
        boolean z = false;
        if (bean == null || bean.getList() == null) return z;
        List<BookContentsItemBean> templeList = bean.getList();
        int n = templeList.size();
        for (int i = 0; i < n; i++) {
            BookContentsItemBean templeBean = templeList.get(i);
            if (templeBean == null) continue;
            if (!templeBean.isSelected()) return z;
        }
        z = true;
        return z;
    }

    /**
     * 获取章节列表数据
     */
    public void getData() {
        // Without a network connection neither the balance nor the catalogue is requested.
        if (!AppNetWorkUtils.toastNetwrokAvailable(DownloadAndPayActivity.this)) {
            return;
        }

        //获取余额
        getUserBalance(null);

        // The balance request above is already sent even when there is no book id.
        if (bookId == null || bookId == 0) return;

        // The overlay stays until the catalogue callback hides it, whether or not the load
        // succeeds.
        mProgress.setVisibility(View.VISIBLE);
        bookCatalogService.getContentsDataAll(bookId, new ImpServiceDataListener<List<BookContentsItemBean>>() {
            @Override
            public void getData(List<BookContentsItemBean> data) {
                if (data == null || data.isEmpty()) {
                    AntLog.e(TAG, "data is null");
                    mProgress.setVisibility(View.GONE);
                    return;
                }
                //处理数据
                handleData(data);
            }

            @Override
            public void error() {
                AntLog.i(TAG, "get Data()");
                mProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * adapter数据，每20章一组
     */
    public void handleData(List<BookContentsItemBean> data) {

        // Rebuilds the groups and aMap from the catalogue; OnNext then hands the groups to the
        // adapter and hides the overlay.
        new MyObserverHandle<List<DownLoadExpandableBean>>(AndroidSchedulers.mainThread()) {
            @Override
            public void Subscribe(@NonNull ObservableEmitter<List<DownLoadExpandableBean>> e) throws Exception {
                // Both collections are cleared first, so a reload replaces the old groups instead
                // of adding to them.
                mAdapterData.clear();
                aMap.clear();
                DownLoadExpandableBean bean = new DownLoadExpandableBean();
                bean.setList(new ArrayList<BookContentsItemBean>());
                boolean groupDownloaded = true;
                int n = data.size();
                for (int i = 0; i < n; i++) {
                    BookContentsItemBean templeBean = data.get(i);
                    templeBean.setCbid(bookId);
                    //比较本地文件
                    int bookIdSize = SDCardUtils.idDownloaded(templeBean.getCbid().toString(), templeBean.getId().toString()) ? 1 : 0;
                    templeBean.setDownloaded(bookIdSize == 1 && templeBean.getDownloaded() == 1 ? 1 : 0);
                    if (templeBean.getDownloaded() != 1) {
                        groupDownloaded = false;
                    }

                    aMap.put(templeBean.getId(), templeBean);

                    // Every twentieth chapter closes a group. For i = 19 the title runs from
                    // chapter 1 to chapter 20, and for i = 39 from 21 to 40.
                    if ((i + 1) % 20 == 0) {
                        bean.setTitle("第" + (i - 18) + "章-第" + (i + 1) + "章");
                        bean.setDownload(groupDownloaded);
                        mAdapterData.add(bean);
                        // The group was added to mAdapterData just above, but adding the chapter
                        // afterwards still reaches it because it is the same object.
                        bean.getList().add(templeBean);
                        bean = new DownLoadExpandableBean();
                        groupDownloaded = true;
                        bean.setList(new ArrayList<BookContentsItemBean>());
                    } else {
                        bean.getList().add(templeBean);
                    }
                    // Closes a last partial group. With 45 chapters, i = 44 and a list of 5 give
                    // chapters 41 to 45; when the count is a multiple of twenty the list is empty
                    // and nothing is added.
                    if (i == n - 1 && bean.getList().size() > 0) {
                        bean.setTitle("第" + (i - bean.getList().size() + 2) + "章-第" + (i + 1) + "章");
                        bean.setDownload(groupDownloaded);
                        mAdapterData.add(bean);
                    }
                }
                e.onNext(mAdapterData);
                e.onComplete();
            }

            @Override
            public void OnNext(@NonNull List<DownLoadExpandableBean> downLoadExpandableBeen) {
                mAdapter.setData(mAdapterData);
                mProgress.setVisibility(View.GONE);
            }
        }.start();


    }

    /**
     * 底部条数据
     */
    public int setBottomData() {
        // The VIP views are shown only while something costs more than 0.
        initVipData(payBean.getPriceSum() > 0);
        // VIP users see the discounted total as the main price, with the full total struck
        // through. For everyone else vipPrice is set to the full price, so the later comparisons
        // use one number.
        if (userInfo != null && userInfo.getVipType() > 0) {
            priceSum.setText(payBean.getVipPrice() + "春卷");
            vipPrice.setText(payBean.getPriceSum() + "春卷");
        } else {
            priceSum.setText(payBean.getPriceSum() + "春卷");
            payBean.setVipPrice(payBean.getPriceSum());
        }
        chapterSum.setText("已选：" + payBean.getChapterSum() + "章节");
        priceBalance.setText("余额：" + payBean.getPriceBalance() + "春卷");
        if (payBean.getChapterSum() <= 0) {
            obtToPay.setEnabled(false);
            obtToPay.setText(resources.getString(R.string.down_pay_select_chapter));
        } else {
            obtToPay.setEnabled(true);
            if (payBean.getPriceSum() <= 0) {
                obtToPay.setText(resources.getString(R.string.down_pay_free_down));
                obtToPay.setBackgroundResource(R.drawable.shape_ac_reader_buy_obt_bg);
            } else {
                // Money is short only when both totals exceed the balance. With a balance of 50, a
                // full price of 60 and a VIP price of 48, the label reads confirm-buy.
                if (payBean.getVipPrice() > payBean.getPriceBalance() && payBean.getPriceSum() > payBean.getPriceBalance()) {
                    obtToPay.setText(resources.getString(R.string.down_pay_not_enough_money));
                    obtToPay.setBackgroundResource(R.drawable.shape_ac_reader_buy_obt_bg_down);
                } else {
                    obtToPay.setText(resources.getString(R.string.down_pay_confirm_buy));
                    obtToPay.setBackgroundResource(R.drawable.shape_ac_reader_buy_obt_bg_down);
                }
            }
        }

        // The return value is always 0.
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_toolbar_back:
                finish();
                break;
            case R.id.ac_down_pay_bottom_toPay://购买
                // Disabled to block double taps; each early exit in showPayPopuWindow enables it
                // again.
                obtToPay.setEnabled(false);
                showPayPopuWindow();
                break;
        }
    }

    /**
     * 购买或下载选中的章节
     */
    public void showPayPopuWindow() {
        if (!AppNetWorkUtils.toastNetwrokAvailable(this)) {
            obtToPay.setEnabled(true);
            return;
        }
        if (!UserCommon.isLogin()) {
            // Request code 220 brings onActivityResult back here after a login, once the balance
            // has been reloaded.
            goTo(LoginActivity.class, 220);
            obtToPay.setEnabled(true);
            return;
        }

        // Recomputes payBean, chapterIdSet and downloadList from the current ticks before deciding
        // which path to take.
        isSelectAll();
        // Same test as the not-enough label in setBottomData, so both decide the same way.
        if (payBean.getVipPrice() > payBean.getPriceBalance() && payBean.getPriceSum() > payBean.getPriceBalance()) {//提示充值
            //跳转充值
            goTo(RechargeActivity.class, RECHARGE_REQUEST_CODE);
            obtToPay.setEnabled(true);
            return;

        } else {
            // No chapter needs paying, so the selection is downloaded without a purchase request.
            if (chapterIdSet.size() < 1) {
                AntLog.i(TAG, "Download chapters");
                isSelectAll();

                progressMessage.setText("章节下载中...");
                mProgress.setVisibility(View.VISIBLE);
                //直接下载
                for (BookDetailsRequest bookDetailsRequest : downloadList) {
                    BookContentsItemBean itemBean = aMap.get(bookDetailsRequest.getId());
                    if (itemBean != null) {
                        // Tags each chapter with status 597, the value initListData checks, until
                        // the completion broadcast resets it to 0.
                        itemBean.setStatus(597);
                    }
                }

                initListData();
                mAdapter.notifyDataSetChanged();

                //添加到书架
                addToBookShelf(bookId);

                //下载章节
                AntLog.i(TAG, "dataSize=" + downloadList.size());
                Intent downloadIntent = new Intent(this, BookDownloadService.class);
                downloadIntent.putExtra("BookDownloadServiceListData", downloadList);
                startService(downloadIntent);
                AntToast.show(resources.getString(R.string.down_pay_start_down_chapters));
                // Cleared after the list is handed over; templeDownloadList still holds it for the
                // receiver.
                clearBottom();//清除
            } else {
                progressMessage.setText("章节下载中...");
                //添加到书架
                addToBookShelf(bookId);
                // The download starts only in the purchase reply, once the server has confirmed
                // the purchase.
                buyThisChapters();
            }
        }

    }

    /**
     * Adds the book to the shelf only if it is not there yet, and does nothing before the book
     * info has arrived.
     */
    private void addToBookShelf(long bookId) {
        if (bookId < 1L || bookInfo == null) return;
        BookshelfModel model = bookShelfService.queryById(bookId);
        if (model == null) {
            model = new BookshelfModel();
            model.setId(bookId);
            model.setAuthorName(bookInfo.getAuthorName());
            model.setCategoryName(bookInfo.getCategoryName());
            // The last-read time is stored as the current time in milliseconds.
            model.setLatelyReadTime(new Date().getTime());
            model.setCoverUrl(bookInfo.getCoverUrl());
            model.setTitle(bookInfo.getTitle());
            bookShelfService.add(model);
            AntLog.i("下载界面添加书架成功  书籍Id=" + bookId);
        }
    }

    /**
     * 购买章节
     */
    public void buyThisChapters() {
        if (!UserCommon.isLogin()) {
            goTo(LoginActivity.class, 220);
            return;
        } else {
            BuyThisChapterRequest request = new BuyThisChapterRequest();
            request.setCbid(bookId);
            // Only the chapters that still need paying are sent; free or bought ones go only into
            // the download list.
            request.setCcids(chapterIdSet);
            String str = gson.toJson(request);
            AntLog.i(TAG, "Buy requst str=" + str);

            obtToPay.setEnabled(false);
            mProgress.setVisibility(View.VISIBLE);
            RetrofitClient.getInstance(this).post("pay.buychapters", request, new MyObserver<ResponseBody>() {
                @Override
                public Context getCxt() {
                    return null;
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    if (responseBody != null) {
                        try {
                            String strData = responseBody.string();
                            BaseResponse<List<Long>> listBaseResponse = GsonUtils.fromJsonList(strData, Long.class);

                            // Both codes 200 and 20025 are handled as a successful purchase.
                            if (listBaseResponse != null && (listBaseResponse.getCode() == 200 || listBaseResponse.getCode() == 20025)) {

                                AntToast.show("购买成功");
                                // Deducts vipPrice locally, which for non-VIP users equals the
                                // full price because setBottomData copied it over.
                                payBean.setPriceBalance(payBean.getPriceBalance() - payBean.getVipPrice());

                                Iterator<Long> iterator = chapterIdSet.iterator();
                                while (iterator.hasNext()) {
                                    // Marks each purchased chapter of this book as bought in the
                                    // local table; ids with no stored row are skipped.
                                    BookContentsItemModel unique = contentDao.queryBuilder().where(BookContentsItemModelDao.Properties.Cbid.eq(bookId), BookContentsItemModelDao.Properties.Id.eq(iterator.next())).unique();
                                    if (unique != null) {
                                        unique.setIsBuy(1);
                                        contentDao.update(unique);
                                    }
                                }
                                //下载
                                AntLog.i(TAG, "dataSize=" + downloadList.size());
                                Intent downloadIntent = new Intent(DownloadAndPayActivity.this, BookDownloadService.class);
                                downloadIntent.putExtra("BookDownloadServiceListData", downloadList);
                                startService(downloadIntent);
                                AntToast.show(resources.getString(R.string.down_pay_start_down_chapters));
                                //界面更新
                                for (BookDetailsRequest bookDetailsRequest : downloadList) {
                                    BookContentsItemBean itemBean = aMap.get(bookDetailsRequest.getId());
                                    if (itemBean != null) {
                                        itemBean.setStatus(597);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mProgress.setVisibility(View.GONE);
                                obtToPay.setEnabled(true);
                            }
                            // Runs after both a success and a refused purchase, so the selection
                            // is cleared either way.
                            clearBottom();//清除
                        } catch (IOException e) {
                            e.printStackTrace();
                            mProgress.setVisibility(View.GONE);
                            obtToPay.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    AntLog.i(TAG, "onComplete");
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    AntLog.e(TAG, e.getMessage());
                    // On failure the overlay is hidden and the button enabled so the user can try
                    // again.
                    mProgress.setVisibility(View.GONE);
                    obtToPay.setEnabled(true);
                }
            });
        }

    }

    /**
     * 根据章节状态更新分组的下载状态
     */
    public void initListData() {
        // Derives each group's downloaded flag and in-progress status from its chapters.
        if (mAdapterData == null || mAdapterData.isEmpty()) return;
        for (DownLoadExpandableBean downLoadExpandableBean : mAdapterData) {
            if (downLoadExpandableBean == null || downLoadExpandableBean.getList() == null) continue;
            List<BookContentsItemBean> list = downLoadExpandableBean.getList();
            boolean isDownload = true;
            boolean isDowning = true;
            for (BookContentsItemBean itemBean : list) {
                if (itemBean == null) continue;
                if (itemBean.getDownloaded() != 1) isDownload = false;
                // A group shows as in progress only when every non-null chapter has status 597;
                // one chapter with a different status gives the group status 0.
                if (itemBean.getStatus() != 597) isDowning = false;
            }
            downLoadExpandableBean.setDownload(isDownload);
            downLoadExpandableBean.setStatus(isDowning ? 597 : 0);
        }
    }

    /**
     * 获取用户余额
     */
    public void getUserBalance(UserCommon.UserBalanceListener listener) {
        // The outer listener, when given, is called after the balance has been stored and the bar
        // redrawn.
        UserCommon.getUserBalance(this, new UserCommon.UserBalanceListener() {
            @Override
            public void UserBalance(UserBalanceResponse response) {
                userBalance = response;
                payBean.setPriceBalance(userBalance.getBalance());
                setBottomData();
                if (listener != null) {
                    listener.UserBalance(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * 支付
     */
    public void payNow() {
        // Any payWay other than 12 or 13 leaves the channel and type unset.
        RechargeRequest request = new RechargeRequest();
        if (payWay == 12) {
            request.setChannel(1);
            request.setType(2);
        }
        if (payWay == 13) {
            request.setChannel(2);
            request.setType(2);
        }
        // intValue drops the fraction of payAmount.
        request.setMoney(payAmount.intValue());

        String requestStr = gson.toJson(request);
        AntLog.i(TAG, "request json==" + requestStr);

        RetrofitClient.getInstance(this).post("user.recharge", request, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        BaseResponse<RechargeResponse> rechargeResponseBaseResponse = GsonUtils.fromJsonObject(responseBody.string(), RechargeResponse.class);
                        if (rechargeResponseBaseResponse != null) {
                            AntLog.i(TAG, "data==" + gson.toJson(rechargeResponseBaseResponse));
                        }
                        RechargeResponse data;
                        if (rechargeResponseBaseResponse != null && rechargeResponseBaseResponse.getData() != null) {
                            data = rechargeResponseBaseResponse.getData();
                            if (data.getOrderNumber() != null) {
                                //提交成功
                                orderNumbaer = data.getOrderNumber();
                                if (payWay == 12) {
                                    toPay(data);
                                }
                                if (payWay == 13) {
                                    WXPayService appWxPay = new WXPayService(DownloadAndPayActivity.this);
                                    appWxPay.wxPay(data);
                                }
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void toPay(RechargeResponse data) {
        AlipayService alipayService = new AlipayService(this);
        alipayService.setResponse(data);
        // The payment callbacks only show a toast; the balance is not reloaded here.
        alipayService.aliPay(new PaymentListener() {
            @Override
            public void onCancel() {
                AntToast.show(resources.getString(R.string.pay_cancel));
            }

            @Override
            public void onError() {
                AntToast.show(resources.getString(R.string.pay_error));
            }

            @Override
            public void onSuccess() {
                AntToast.show(resources.getString(R.string.pay_successful));
            }
        });
    }

    @Override
    public void onPaymentItemClickListener(int payMent) {
        // Stored before payNow, which reads it to choose the channel and the payment service.
        payWay = payMent;
        payNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AntLog.i(TAG, "requestCode==" + requestCode);
        // resultCode is not checked; only the request code decides what happens.
        switch (requestCode) {
            case RECHARGE_REQUEST_CODE:
                getUserBalance(null);
                break;
            case 220:
                // The purchase flow resumes only if the login succeeded, and only after the new
                // user's balance has loaded.
                if (UserCommon.isLogin()) {
                    getUserBalance(new UserCommon.UserBalanceListener() {
                        @Override
                        public void UserBalance(UserBalanceResponse response) {
                            showPayPopuWindow();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Zeroes the counts and the balance, then reloads the balance, which redraws the bar.
     */
    private void payAfter() {
        payBean.setChapterSum(0);
        payBean.setPriceSum(0);
        payBean.setPriceBalance(0);
        getUserBalance(null);
    }

    @Override
    public void setBookInfo(BookInfoBean bookInfo) {
        // Called by BookInfoServiceImp once the book info loads, enabling the shelf entry.
        this.bookInfo = bookInfo;
    }
}
