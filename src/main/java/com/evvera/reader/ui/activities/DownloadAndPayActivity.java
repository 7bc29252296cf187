/*
 * Shows a book's chapter catalogue in expandable groups of twenty so the user can tick chapters,
 * then either hands the ticked chapters straight to BookDownloadService or first buys the paid
 * ones through the pay.buychapters request and downloads them after that. The catalogue comes from
 * BookCatalogService2Impl, is grouped in handleData and is shown by DownLoadExpandableAdapter,
 * which shares the mAdapterData list with this activity. Selection changes update the shared
 * payBean, whose count, prices and balance setBottomData renders on the bottom bar. isSelectAll
 * rebuilds payBean, chapterIdSet and downloadList from the current ticks and runs before either
 * purchase path reads them. A broadcast from the download service marks queued chapters finished,
 * and a recharge path through Alipay or WXPayService refreshes the balance afterwards.
 */
package com.evvera.reader.ui.activities;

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
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.BookDetailsRequest;
import com.evvera.reader.http.requests.BuyThisChpaterRequest;
import com.evvera.reader.http.requests.RechargeRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.RechargeResponse;
import com.evvera.reader.http.response.UserBalanceResponse;
import com.evvera.reader.http.services.BookshelfService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.BookCatalogService2Impl;
import com.evvera.reader.http.services.imple.BookInfoServiceImple;
import com.evvera.reader.http.services.imple.BookshelfServiceImpl;
import com.evvera.reader.http.services.imple.ImpleServiceDataListener;
import com.evvera.reader.pay.alipay.AlipayService;
import com.evvera.reader.pay.alipay.PaymentListener;
import com.evvera.reader.pay.wxpay.WXPayService;
import com.evvera.reader.services.BookDownloadService;
import com.evvera.reader.ui.adapters.activity.DownLoadExpandableAdapter;
import com.evvera.reader.ui.base.BaseActivity;
import com.evvera.reader.ui.common.BookReaderFactory;
import com.evvera.reader.ui.widget.PaymentMethodPopupWindow;
import com.evvera.reader.ui.widget.RechargePopupWindow;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

/**
 * Serves as its own listener for view clicks, the payment-method popup, the recharge popup and
 * book-info loading, so all of those callbacks land on this instance and share its fields.
 */
public class DownloadAndPayActivity extends BaseActivity implements View.OnClickListener,
        PaymentMethodPopupWindow.PaymentOnClickListener,
        RechargePopupWindow.RechargeListener,
        BookInfoServiceImple.BookInforServiceListener {
    /**
     * Intent extra key for the book id; the download-finished broadcast is read with the same key.
     */
    public static final String BOOK_ID = "bookId";
    public static final String CHAPTER_ID = "chapter_id";
    /**
     * Request code for RechargeActivity; onActivityResult reloads the balance when it comes back.
     */
    public static final int RECHARGE_REQUEST_CODE = 102;
    public static final int REQUEST_CODE = 101;
    @BindView(R.id.ac_down_pay_txt_selected)
    TextView chapterSum;
    @BindView(R.id.download_progress)
    LinearLayout mProgress;
    @BindView(R.id.download_press_message)
    TextView progressMessage;
    @BindView(R.id.ac_down_pay_expandableListView)
    ExpandableListView mExpandableListView;
    @BindView(R.id.ac_down_pay_txt_price)
    TextView priceSum;
    @BindView(R.id.ac_down_pay_bottom_toPay)
    Button obtToPay;
    @BindView(R.id.ac_down_pay_txt_balance)
    TextView priceBalance;
    @BindView(R.id.ac_down_pay_otx_text)
    TextView text;
    @BindView(R.id.ac_down_pay_txt_vip_price)
    TextView vipPrice;
    @BindView(R.id.ac_down_pay_txt_vip_mess)
    TextView vipMess;
    /**
     * Toolbar select-all toggle; its label switches between the select-all and select-none texts
     * in its checked-change listener.
     */
    @BindView(R.id.app_toolbar_menu)
    CheckBox toolbarMenuCheckbox;

    private DownLoadExpandableAdapter mAdapter;
    /**
     * Running totals for the bottom bar: chapter count, full price, VIP price and balance.
     * isSelectAll replaces it with a fresh instance, so other code should not keep its own
     * reference to it.
     */
    private DownloadBottomBean payBean = new DownloadBottomBean();
    /**
     * Last balance response; null until the first balance callback arrives, and isSelectAll then
     * copies its balance into each new payBean.
     */
    private UserBalanceResponse userBalance;
    /**
     * Filled by setBookInfo after the request started in getLayoutId; addtoBookShelf does nothing
     * while it is still null.
     */
    private BookInfoBean bookInfo;
    /**
     * Ids of selected chapters that still need paying. It stays null until isSelectAll first runs,
     * and its size decides in showPayPopuWindow whether to download directly or buy first.
     */
    private Set<Long> chapterIdSet = null;
    /**
     * The downloadList captured by the last isSelectAll; the completion receiver marks its
     * chapters done and then drops it.
     */
    private ArrayList<BookDetailsRequest> templeDownloadList;
    /**
     * Payment method picked in the popup: "12" leads to the Alipay path and "13" to WXPayService
     * in payNow.
     */
    public String payWay = "12";
    /**
     * Amount chosen in the recharge popup; payNow sends it truncated to an int.
     */
    private Double payAmount = 0.0;
    private int discountPrice = 0;
    /**
     * Order number from the last recharge response that carried one.
     */
    private String orderNumbaer = "";
    /**
     * Bound to the looper of the thread that constructs the activity; the Alipay success callback
     * posts message 200 here so payAfter runs on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:        //如果支付成功
                    payAfter();
                    break;
            }
        }
    };

    /**
     * Groups of up to twenty chapters built in handleData and handed to the adapter as the same
     * list object; null until the catalogue has loaded.
     */
    private List<DownLoadExpandableBean> mAdapterData;
    private UserInfoBean userInfo;
    private Long bookId;
    private Long chapterId;
    private BookInfoServiceImple bookInofService;
    private BookCatalogService2Impl bookCatalogService;
    private BookContentsItemModelDao contentdao;
    /**
     * Requests for selected chapters not yet downloaded, rebuilt by isSelectAll and passed to
     * BookDownloadService; clearBottom sets the field to null.
     */
    private ArrayList<BookDetailsRequest> downloadList;
    private BookshelfService bookShelfService;

    private BroadcastReceiver downloadChapterReciver = new BroadcastReceiver() {
        // Runs on each completion broadcast from the download service while the activity is alive.
        @Override
        public void onReceive(Context context, Intent intent) {
            long cbid = intent.getLongExtra(BOOK_ID, 0);
            long ccid = intent.getLongExtra("book_chapter_id", 0);
            AntLog.i("download data.................... receiver  cbid=" + cbid + ",  ccid=" + ccid);
            // Acts only when both extras equal 100; missing extras read as 0, so any other
            // broadcast on this action is ignored.
            if (cbid == 100 && ccid == 100) {
                AntLog.i("更新界面");
                // The requests hold the same chapter objects that sit in mAdapterData, so
                // resetting status, downloaded, bought and selected here changes the rows the list
                // shows.
                if (templeDownloadList != null) {
                    for (BookDetailsRequest bookDetailsRequest : templeDownloadList) {
                        if (bookDetailsRequest != null && bookDetailsRequest.getItemBean() != null) {
                            bookDetailsRequest.getItemBean().setStatus(0);
                            bookDetailsRequest.getItemBean().setDownloaded(1);
                            bookDetailsRequest.getItemBean().setIsBuy(1);
                            bookDetailsRequest.getItemBean().setSelected(false);
                        }
                    }
                }
                templeDownloadList = null;
                // Group flags are recomputed from the updated chapters before the adapter redraws,
                // and the progress overlay shown when the download started is hidden.
                initListData();
                mAdapter.notifyDataSetChanged();
                mProgress.setVisibility(View.GONE);
                AntToast.show("章节下载成功");
            }
        }
    };
    boolean isDoing = false;

    /**
     * 根据章节状态刷新各分组的下载状态
     */
    public void initListData() {
        // Derives each group's flags from its chapters: with 20 chapters all downloaded and one of
        // them not at status 597, the group becomes downloaded with status 0. Null chapters are
        // skipped, so an empty or all-null list leaves both flags true.
        if (mAdapterData != null && !mAdapterData.isEmpty()) {
            for (DownLoadExpandableBean downLoadExpandableBean : mAdapterData) {
                if (downLoadExpandableBean != null && downLoadExpandableBean.getList() != null) {
                    List<BookContentsItemBean> list = downLoadExpandableBean.getList();
                    boolean isDownload = true;
                    boolean isDowning = true;
                    for (BookContentsItemBean itemBean : list) {
                        if (itemBean != null) {
                            if (itemBean.getDownloaded() != 1) {
                                isDownload = false;
                            }
                            if (itemBean.getStatus() != 597) {
                                isDowning = false;
                            }
                        }
                    }
                    downLoadExpandableBean.setDownload(isDownload);
                    downLoadExpandableBean.setStatus(isDowning ? 597 : 0);
                }
            }
        }
    }

    /**
     * Besides returning the layout, reads the book and chapter ids from the intent (0 when
     * missing, which getData treats as no book), builds the services and DAO and starts the
     * book-info request whose result comes back through setBookInfo.
     */
    @Override
    public int getLayoutId() {
        Intent intent = getIntent();
        bookId = intent.getLongExtra(BOOK_ID, 0L);
        chapterId = intent.getLongExtra(CHAPTER_ID, 0L);
        bookInofService = new BookInfoServiceImple(this, this);
        bookCatalogService = new BookCatalogService2Impl(this);
        contentdao = MyApplication.getDaoSession().getBookContentsItemModelDao();
        bookInofService.getBookInfor(bookId);
        bookShelfService = ServiceFactory.getInstance(BookshelfServiceImpl.class);
        return R.layout.ac_download_and_pay_layout;
    }

    /**
     * Binds the views before any bound field is touched, creates the adapter and registers the
     * completion receiver, which onDestroy unregisters.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        mAdapter = new DownLoadExpandableAdapter(this, getResources());
        mExpandableListView.setAdapter(mAdapter);
        // The strike-through marks vipPrice as the crossed-out full price that sits next to the
        // VIP total.
        vipPrice.setPaintFlags(vipPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中间线
        vipPrice.setVisibility(View.GONE);
        vipMess.setVisibility(View.GONE);
        userInfo = UserCommon.getUserInfo(this);
        registerReceiver(downloadChapterReciver, new IntentFilter("BookDownloadService_download_successful"));
    }

    /**
     * Draws zero totals first so the bottom bar is valid before the balance and catalogue requests
     * answer.
     */
    @Override
    public void initData() {
        setBottomData();
        getData();
    }


    @Override
    protected void onResume() {
        // The completion receiver stays registered from initView until onDestroy, so a broadcast
        // sent while the activity is paused is still received.
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the receiver registered in initView; the two calls form a pair for the
     * activity's lifetime.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadChapterReciver);
        super.onDestroy();
    }

    /**
     * Wires the list, adapter, toolbar checkbox and progress overlay; mAdapter must already exist,
     * so this depends on initView having run.
     */
    @Override
    public void initListener() {

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                AntLog.i(TAG, "group clicked");
                return false;
            }
        });

        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                AntLog.i(TAG, "item clicked");
                // This stores the state after the click; returning false lets the list expand or
                // collapse the group itself.
                boolean expanded = !parent.isGroupExpanded(groupPosition);
                if (mAdapterData != null && mAdapterData.get(groupPosition) != null) {
                    AntLog.i(TAG, "expanded=" + expanded);
                    mAdapterData.get(groupPosition).setExpanded(expanded);
                }
                return false;
            }
        });

        mAdapter.setSelectListener(new DownLoadExpandableAdapter.DownLoadExpandableAdapterCheckedAllListener() {
            @Override
            public void groupSelected(int position, boolean checked) {
                if (!checked) {
                    toolbarMenuCheckbox.setChecked(false);
                }
                AntLog.i(TAG, "group checked=" + checked);
                if (mAdapterData != null && mAdapterData.get(position) != null) {
                    mAdapterData.get(position).setSelected(checked);
                    isSelectAll();
                }
            }

            @Override
            public void childSelected(int groupPosition, int childPosition, boolean checked) {
                onChildrenCheckedChanged(groupPosition, childPosition, checked);
            }
        });

        toolbarMenuCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while the progress overlay is visible; otherwise the checkbox's new
                // state is applied to every group and isSelectAll recomputes totals and download
                // lists.
                if (mProgress.getVisibility() == View.GONE) {
                    if (mAdapterData != null && !mAdapter.isEmpty()) {
                        boolean isChecked = toolbarMenuCheckbox.isChecked();
                        AntLog.i(TAG, "checkbox is checked===" + isChecked);
                        for (int i = 0, n = mAdapterData.size(); i < n; i++) {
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
                // The label is only swapped while no progress overlay is showing; setChecked calls
                // from isSelectAll and clearBottom also land here, not in the click listener.
                if (mProgress.getVisibility() == View.GONE) {
                    if (isChecked) {
                        toolbarMenuCheckbox.setText("全不选");
                    } else {
                        toolbarMenuCheckbox.setText("全选");
                    }
                }
            }
        });

        // 进度层拦截点击
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 是否显示VIP价格
     */
    public void initVipData(boolean show) {
        // The VIP line appears only when there is a price and the user's VIP type is above 0. The
        // rate is divided by 10 in integer arithmetic, so a rate of 85 shows 8.
        if (userInfo != null) {
            if (show) {
                if (userInfo.getVipType() > 0) {
                    vipPrice.setVisibility(View.VISIBLE);
                    vipMess.setVisibility(View.VISIBLE);
                    int vipRate = userInfo.getVipRate() / 10;
                    vipMess.setText("(包月" + vipRate + "折专享)");
                }
            } else {
                vipPrice.setVisibility(View.GONE);
                vipMess.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 已选章节是否可以阅读
     */
    public boolean selectCanReader(BookContentsItemBean bean) {
        // A chapter costs nothing when its VIP flag is -1, or when the flag is 1 and it is already
        // bought; every other combination is counted as paid in the totals.
        return bean.getVipFlag() == -1 || (bean.getVipFlag() == 1 && bean.getIsBuy() == 1);
    }

    /**
     * 是否可阅读
     */
    public boolean canReader(BookContentsItemBean templeContentsItem) {
        // Copies the book's monthly flag and the user's VIP type into the chapter, then lets
        // BookReaderFactory decide whether it can be read.
        if (bookInfo != null) {
            templeContentsItem.setBookVip(bookInfo.getMonthlyAllowed());
        }
        if (userInfo != null) {
            templeContentsItem.setUserVip(userInfo.getVipType());
        }
        return BookReaderFactory.whetherCountItemToReader(templeContentsItem);
    }


    /**
     * 章节点击事件
     */
    public void onChildrenCheckedChanged(int groupPosition, int childPosition, boolean checked) {
        // Adjusts payBean by one chapter instead of rebuilding it, and only when the chapter's
        // selected state really changes, so re-ticking a ticked chapter does not count twice.
        // Ticking a paid chapter with amount 10 adds 1 to the count, 10 to the full price and
        // getRatePrice(10) to the VIP price; unticking subtracts the same.
        try {
            AntLog.i(TAG, "children checked=" + checked);
            if (mAdapterData == null || mAdapterData.isEmpty() || mAdapterData.get(groupPosition) == null) {
                return;
            }
            BookContentsItemBean bean = mAdapterData.get(groupPosition).getList().get(childPosition);
            if (checked) {
                if (!bean.isSelected()) {
                    payBean.setChapterSum(payBean.getChapterSum() + 1);
                    boolean can = selectCanReader(bean);
                    if (!can) {
                        payBean.setPriceSum(payBean.getPriceSum() + bean.getAmount());
                        //VIP优惠价格
                        payBean.setVipPrice(payBean.getVipPrice() + getRatePrice(bean.getAmount()));
                    }
                }
                bean.setSelected(checked);

                // The group is marked selected only once every non-null chapter in it is selected.
                boolean b = listIsSelectedAll(mAdapterData.get(groupPosition));
                AntLog.i(TAG, "group is sleect==" + b);
                if (b) {
                    mAdapterData.get(groupPosition).setSelected(b);
                }
            } else {
                // Unticking any chapter clears select-all and the group's own flag through
                // setThisSelected, the same setter isSelectAll uses for a fully ticked group.
                toolbarMenuCheckbox.setChecked(checked);
                mAdapterData.get(groupPosition).setThisSelected(checked);
                BookContentsItemBean bean2 = mAdapterData.get(groupPosition).getList().get(childPosition);
                if (bean2.isSelected()) {
                    payBean.setChapterSum(payBean.getChapterSum() - 1);
                    if (!selectCanReader(bean2)) {
                        payBean.setPriceSum(payBean.getPriceSum() - bean2.getAmount());
                        payBean.setVipPrice(payBean.getVipPrice() - getRatePrice(bean2.getAmount()));
                    }
                }

                mAdapterData.get(groupPosition).getList().get(childPosition).setSelected(checked);
            }
            // Redraws the bottom bar from the adjusted totals and refreshes the list rows.
            setBottomData();
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits after the try/catch, so the chapter's flag is written again after the try block
        // finishes or throws.
        mAdapterData.get(groupPosition).getList().get(childPosition).setSelected(checked);

    }

    /**
     * Rebuilds all selection state from the chapters: a fresh payBean with the current balance,
     * the set of paid chapter ids and the list of chapters to download. Every selected chapter
     * adds 1 to the count, one with downloaded 0 is queued for download, and one that
     * selectCanReader rejects also adds its prices and id. When there is no data, chapterIdSet and
     * downloadList are still reset to empty while payBean is left as it was.
     */
    public void isSelectAll() {
        chapterIdSet = new HashSet<>();
        downloadList = new ArrayList<>();
        if (mAdapterData != null && !mAdapterData.isEmpty()) {
            payBean = new DownloadBottomBean();
            if (userBalance != null) {
                payBean.setPriceBalance(userBalance.getBalance());
            }
            boolean groupall = true;
            for (int i = 0, n = mAdapterData.size(); i < n; i++) {
                DownLoadExpandableBean bean = mAdapterData.get(i);
                if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
                    boolean itemAll = true;
                    for (int j = 0, m = bean.getList().size(); j < m; j++) {
                        BookContentsItemBean itemBean = bean.getList().get(j);
                        if (itemBean != null) {
                            if (itemBean.isSelected()) {            // 选中
                                if (itemBean.getDownloaded() == 0) {
                                    BookDetailsRequest request = new BookDetailsRequest();
                                    request.setId(itemBean.getId());
                                    request.setCbid(itemBean.getCbid());
                                    request.setItemBean(itemBean);
                                    downloadList.add(request);
                                }
                                payBean.setChapterSum(payBean.getChapterSum() + 1);//选中数量累计
                                if (!selectCanReader(itemBean)) {   //收费阅读
                                    payBean.setPriceSum(payBean.getPriceSum() + itemBean.getAmount());//价格累计
                                    payBean.setVipPrice(payBean.getVipPrice() + getRatePrice(itemBean.getAmount()));//VIP优惠价格
                                    chapterIdSet.add(itemBean.getId());
                                }
                            }

                            // itemAll stays true only while every non-null chapter so far is
                            // selected; once false it stays false.
                            if (itemAll && itemBean.isSelected()) {
                                itemAll = true;
                            } else {
                                itemAll = false;
                            }
                        }
                    }
                    if (itemAll) {
                        bean.setThisSelected(true);
                    }
                    // Select-all ends up checked only if every non-empty group reports itself
                    // selected.
                    if (groupall && bean.isSelected()) {
                        groupall = true;
                    } else {
                        groupall = false;
                    }
                }
            }
            toolbarMenuCheckbox.setChecked(groupall);
            setBottomData();
            mAdapter.notifyDataSetChanged();
            // Shares this list with the completion receiver, so the chapters sent to the service
            // can be marked done later.
            templeDownloadList = downloadList;
        }
    }


    /**
     * Returns 0 without user info, so the VIP total stays 0 for users who are not logged in;
     * setBottomData then replaces it with the full price for non-VIP users.
     */
    public int getRatePrice(int price) {
        return userInfo != null ? UserCommon.getVipRatePrice(price, userInfo.getVipRate()) : 0;
    }

    /**
     * Zeroes count and prices but keeps the balance, then unticks every group in the adapter's
     * data. chapterIdSet must not be null here, which holds because both callers run after
     * isSelectAll.
     */
    public void clearBottom() {
        payBean.setPriceSum(0);
        payBean.setVipPrice(0);
        payBean.setChapterSum(0);
        downloadList = null;
        chapterIdSet.clear();
        setBottomData();
        List<DownLoadExpandableBean> data = mAdapter.getData();
        if (data != null) {
            for (DownLoadExpandableBean downLoadExpandableBean : data) {
                downLoadExpandableBean.setSelected(false);
            }
            mAdapter.notifyDataSetChanged();
            toolbarMenuCheckbox.setChecked(false);
            toolbarMenuCheckbox.setText("全选");
        }
    }

    /**
     * Returns false for a null group or list, true for an empty list, and skips null chapters, so
     * a group whose chapters are all null also counts as fully selected.
     */
    public boolean listIsSelectedAll(DownLoadExpandableBean bean) {
        boolean b = false;
        if (bean != null && bean.getList() != null) {
            List<BookContentsItemBean> list = bean.getList();
            for (int i = 0, n = list.size(); i < n; i++) {
                BookContentsItemBean itemBean = list.get(i);
                if (itemBean != null && !itemBean.isSelected()) {
                    return b;
                }
            }
            b = true;
        }
        return b;
    }

    /**
     * Does nothing unless the network check passes. The balance is requested even when there is no
     * book; the overlay is shown only for a book id other than 0 and is hidden on empty data or
     * error, or once handleData has filled the adapter.
     */
    public void getData() {
        if (AppNetWorkUtils.toastNetwrokAvailable(this)) {
            getUserBalance(null);
            if (bookId != null && bookId != 0) {
                mProgress.setVisibility(View.VISIBLE);
                bookCatalogService.getContentsDataAllNew(bookId, new ImpleServiceDataListener<List<BookContentsItemBean>>() {
                    @Override
                    public void getData(List<BookContentsItemBean> data) {
                        if (data != null && !data.isEmpty()) {
                            handleData(data);
                        } else {
                            AntLog.e(TAG, "data is null");
                            mProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void error() {
                        AntLog.i(TAG, "get Data()");
                        mProgress.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Splits the flat catalogue into groups of twenty inside Subscribe and hands them to the
     * adapter in OnNext, using the main-thread scheduler passed to MyObserverHandle.
     */
    public void handleData(final List<BookContentsItemBean> data) {
        new MyObserverHandle<List<DownLoadExpandableBean>>(
                AndroidSchedulers.mainThread()) {
            @Override
            public void Subscribe(@NonNull ObservableEmitter<List<DownLoadExpandableBean>> e) throws Exception {
                mAdapterData = new ArrayList<>();
                DownLoadExpandableBean bean = new DownLoadExpandableBean();
                bean.setList(new ArrayList<BookContentsItemBean>());
                int n = data.size();
                boolean groupDownloaded = true;
                for (int i = 0; i < n; i++) {
                    BookContentsItemBean templeBean = data.get(i);
                    // Every chapter is given this activity's book id, because the file check and
                    // later requests key on it.
                    templeBean.setCbid(bookId);
                    int b = SDCardUtils.idDownloaded(templeBean.getCbid().toString(), templeBean.getId().toString()) ? 1 : 0;
                    // A chapter counts as downloaded only when both the file check and its own
                    // downloaded flag say so; either one alone gives 0.
                    int iss = (b == 1 && templeBean.getDownloaded() == 1) ? 1 : 0;
                    templeBean.setDownloaded(iss);
                    groupDownloaded = groupDownloaded && templeBean.getDownloaded() == 1;
                    // 每20章分为一组
                    if ((i + 1) % 20 == 0) {
                        // A group is closed on every twentieth chapter: at i = 19 the title runs
                        // from chapter i - 18 = 1 to i + 1 = 20. The group is added to
                        // mAdapterData before its last chapter is added, which is fine since it is
                        // the same object.
                        bean.setTitle("第" + (i - 18) + "章-"
                                + "第" + (i + 1) + "章");
                        bean.setDownload(groupDownloaded);
                        mAdapterData.add(bean);
                        bean.getList().add(templeBean);
                        bean = new DownLoadExpandableBean();
                        groupDownloaded = true;
                        bean.setList(new ArrayList<BookContentsItemBean>());
                    } else {
                        bean.getList().add(templeBean);
                    }

                    // The last, shorter group gets its title from its size: with 45 chapters, at i
                    // = 44 the group holds 5, so it runs from 44 - 5 + 2 = 41 to 45. When the
                    // count is a multiple of twenty the fresh group is empty and is not added.
                    if (i == n - 1 && bean.getList().size() > 0) {
                        bean.setTitle("第" + (i - bean.getList().size() + 2) + "章-"
                                + "第" + (i + 1) + "章");
                        bean.setDownload(groupDownloaded);
                        mAdapterData.add(bean);
                    }
                }
                e.onNext(mAdapterData);
                e.onComplete();
            }

            @Override
            public void OnNext(@NonNull List<DownLoadExpandableBean> downLoadExpandableBeen) {
                // Passes the field list rather than the emitted argument; both refer to the same
                // list built in Subscribe.
                mAdapter.setData(mAdapterData);
                mProgress.setVisibility(View.GONE);
            }
        }.start();
    }


    /**
     * VIP users see the VIP total as the price with the full total struck through; for others the
     * VIP total is overwritten with the full price, so later balance checks and the post-purchase
     * deduction use the full price. With a balance of 50, a full price of 60 and a VIP price of
     * 48, the confirm label shows because the not-enough label needs both totals above the
     * balance. Returns 0 on every path.
     */
    public int setBottomData() {
        initVipData(payBean.getPriceSum() > 0);
        if (userInfo != null && userInfo.getVipType() > 0) {
            priceSum.setText(payBean.getVipPrice() + "春卷");
            vipPrice.setText(payBean.getPriceSum() + "春卷");
        } else {
            priceSum.setText(payBean.getPriceSum() + "春卷");
            payBean.setVipPrice(payBean.getPriceSum());
        }

        chapterSum.setText("已选：" + payBean.getChapterSum() + "章节");
        priceBalance.setText("余额：" + payBean.getPriceBalance() + "春卷");
        // With no chapter selected the button is disabled; a selection with price 0 shows the
        // free-download label.
        if (payBean.getChapterSum() <= 0) {
            obtToPay.setEnabled(false);
            obtToPay.setText(resources.getString(R.string.down_pay_select_chapter));
        } else {
            obtToPay.setEnabled(true);
            if (payBean.getPriceSum() <= 0) {
                obtToPay.setText(resources.getString(R.string.down_pay_free_down));
                obtToPay.setBackgroundResource(R.drawable.shape_ac_reader_buy_obt_bg);
            } else {
                if (payBean.getVipPrice() > payBean.getPriceBalance() && payBean.getPriceSum() > payBean.getPriceBalance()) {//余额不足
                    obtToPay.setText(resources.getString(R.string.down_pay_not_enough_money));
                    obtToPay.setBackgroundResource(R.drawable.shape_ac_reader_buy_obt_bg_down);
                } else {
                    obtToPay.setText(resources.getString(R.string.down_pay_confirm_buy));
                    obtToPay.setBackgroundResource(R.drawable.shape_ac_reader_buy_obt_bg_down);
                }
            }
        }

        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_toolbar_back:
                finish();
                break;
            case R.id.ac_down_pay_otx_text:
                goTo(TextActivity.class);
                break;
            case R.id.ac_down_pay_bottom_toPay:
                // The button is disabled while the flow runs; each branch that stops early turns
                // it back on.
                obtToPay.setEnabled(false);
                showPayPopuWindow();
                break;
        }
    }

    /**
     * Stores the amount chosen in the recharge popup for payNow, then opens the payment-method
     * popup anchored to the pay button; the chosen method returns through
     * onPaymentItemClickListener.
     */
    @Override
    public void showPayChannelWindow(double data) {
        payAmount = data;
        PaymentMethodPopupWindow payment = new PaymentMethodPopupWindow(this);
        payment.getPopupWindow().setOutsideTouchable(true);
        payment.setBlackBackground();
        payment.setListener(this);
        payment.show(obtToPay, true);
    }

    /**
     * 显示充值界面
     */
    public void showPayPopuWindow() {
        // Runs only when the network check passes. Without login it opens login with request code
        // 220, and onActivityResult resumes this method after a successful login. Otherwise it
        // recomputes the totals, sends the user to recharge when both totals exceed the balance,
        // downloads directly when no selected chapter needs paying, and buys first when some do.
        if (AppNetWorkUtils.toastNetwrokAvailable(this)) {
            //判断是否登录
            if (!UserCommon.isLogin()) {
                goTo(LoginActivity.class, 220);
                obtToPay.setEnabled(true);
            } else {
                isSelectAll();
                if (payBean.getVipPrice() > payBean.getPriceBalance() && payBean.getPriceSum() > payBean.getPriceBalance()) {
                    //充值
                    goTo(RechargeActivity.class, RECHARGE_REQUEST_CODE);
                    obtToPay.setEnabled(true);
                } else {
                    if (chapterIdSet.size() < 1) {
                        AntLog.i(TAG, "Download chapters");
                        isSelectAll();
                        progressMessage.setText("章节下载中...");
                        mProgress.setVisibility(View.VISIBLE);
                        // Each queued chapter is set to status 597 so initListData flags groups
                        // whose chapters are all queued, and the overlay stays up until the
                        // completion broadcast.
                        for (BookDetailsRequest bookDetailsRequest : downloadList) {
                            BookContentsItemBean itemBean = bookDetailsRequest.getItemBean();
                            if (itemBean != null) {
                                itemBean.setStatus(597);
                            }
                        }
                        initListData();
                        mAdapter.notifyDataSetChanged();
                        addtoBookShelf(bookId);

                        AntLog.i(TAG, "dataSize=" + downloadList.size());
                        Intent downloadIntent = new Intent(this, BookDownloadService.class);
                        downloadIntent.putExtra("BookDownloadServiceListData", downloadList);
                        startService(downloadIntent);
                        AntToast.show(resources.getString(R.string.down_pay_start_down_chapters));
                        // clearBottom only sets the downloadList field to null; the list object
                        // itself was already placed in the intent.
                        clearBottom();
                    } else {
                        progressMessage.setText("章节下载中...");
                        addtoBookShelf(bookId);
                        buyThisChpaters();
                    }
                }
            }
        }
    }

    /**
     * Adds the book to the local shelf only when the id is at least 1, book info has loaded and no
     * shelf row exists yet, so repeated downloads do not add duplicates. The read time is the
     * current time in milliseconds.
     */
    private void addtoBookShelf(long bookId) {
        if (bookId >= 1 && bookInfo != null) {
            BookshelfModel model = bookShelfService.queryById(bookId);
            if (model == null) {
                BookshelfModel model1 = new BookshelfModel();
                model1.setId(bookId);
                model1.setAuthorName(bookInfo.getAuthorName());
                model1.setCategoryName(bookInfo.getCategoryName());
                model1.setLatelyReadTime(new Date().getTime());
                model1.setCoverUrl(bookInfo.getCoverUrl());
                model1.setTitle(bookInfo.getTitle());
                bookShelfService.add(model1);
                AntLog.i("下载界面添加书架成功  书籍Id=" + bookId);
            }
        }
    }

    /**
     * Posts the book id and the ids in chapterIdSet to pay.buychapters. Codes 200 and 20025 both
     * count as success: the VIP total (the full price for non-VIP users) is taken off the shown
     * balance, matching local chapter rows are marked bought, and downloadList goes to
     * BookDownloadService. Any other code hides the overlay and re-enables the button; clearBottom
     * runs once the body has been read and parsed, whatever the code.
     */
    public void buyThisChpaters() {
        if (!UserCommon.isLogin()) {
            goTo(LoginActivity.class, 220);
        } else {
            BuyThisChpaterRequest request = new BuyThisChpaterRequest();
            request.setCbid(bookId);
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
                public void onNext(@io.reactivex.annotations.NonNull ResponseBody responseBody) {
                    if (responseBody != null) {
                        try {
                            String strData = responseBody.string();
                            BaseResponse<List<Long>> listBaseResponse = GsonUtils.fromJsonList(strData, Long.class);
                            if (listBaseResponse != null && (listBaseResponse.getCode() == 200 || listBaseResponse.getCode() == 20025)) {
                                AntToast.show("购买成功");
                                payBean.setPriceBalance(payBean.getPriceBalance() - payBean.getVipPrice());
                                Iterator<Long> iterator = chapterIdSet.iterator();
                                while (iterator.hasNext()) {
                                    // Looks up the local row by book id and chapter id; ids with
                                    // no stored row are skipped.
                                    BookContentsItemModel unique = contentdao.queryBuilder().where(BookContentsItemModelDao.Properties.Cbid.eq(bookId), BookContentsItemModelDao.Properties.Id.eq(iterator.next())).unique();
                                    if (unique != null) {
                                        unique.setIsBuy(1);
                                        contentdao.update(unique);
                                    }
                                }
                                AntLog.i(TAG, "dataSize=" + downloadList.size());
                                Intent downloadIntent = new Intent(DownloadAndPayActivity.this, BookDownloadService.class);
                                downloadIntent.putExtra("BookDownloadServiceListData", downloadList);
                                startService(downloadIntent);
                                AntToast.show(resources.getString(R.string.down_pay_start_down_chapters));
                                for (BookDetailsRequest bookDetailsRequest : downloadList) {
                                    BookContentsItemBean itemBean = bookDetailsRequest.getItemBean();
                                    if (itemBean != null) {
                                        itemBean.setStatus(597);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // On a failed purchase the overlay is hidden and the button
                                // re-enabled, while on success both stay as they are until the
                                // completion broadcast.
                                mProgress.setVisibility(View.GONE);
                                obtToPay.setEnabled(true);
                            }
                            clearBottom();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onComplete() {
                    AntLog.i(TAG, "onComplete");
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    AntLog.e(TAG, e.getMessage());
                    mProgress.setVisibility(View.GONE);
                    obtToPay.setEnabled(true);
                }
            });


        }

    }

    /**
     * Stores the balance, copies it into payBean and redraws the bottom bar before the optional
     * listener is told; errors are only forwarded to that listener.
     */
    public void getUserBalance(final UserCommon.UserBalanceListener listener) {
        //余额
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
     * Maps the payment method to channel and type: "12" gives channel 1, "13" channel 2, both type
     * 2, and any other value leaves them unset. The amount is truncated, so 12.9 is sent as 12.
     */
    public void payNow() {
        RechargeRequest request = new RechargeRequest();
        if (payWay.equals("12")) {
            request.setChannel(1);
            request.setType(2);
        }
        if (payWay.equals("13")) {
            request.setChannel(2);
            request.setType(2);
        }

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

                        if (rechargeResponseBaseResponse != null && rechargeResponseBaseResponse.getData() != null) {
                            RechargeResponse data = rechargeResponseBaseResponse.getData();
                            // Payment starts only when the response carries an order number; "12"
                            // goes to the Alipay path and "13" to WXPayService.
                            if (data.getOrderNumber() != null) {
                                orderNumbaer = data.getOrderNumber();
                                if (payWay.equals("12")) {
                                    toPay(data);
                                }
                                if (payWay.equals("13")) {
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
     * 调用支付宝的支付方法
     */
    private void toPay(RechargeResponse data) {
        // Cancel and error only show a toast; success posts message 200 so the handler runs
        // payAfter.
        AlipayService alipayService = new AlipayService(DownloadAndPayActivity.this);
        alipayService.setResponse(data);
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
                handler.sendEmptyMessage(200);
            }
        });
    }

    /**
     * The chosen method is stored first because payNow reads payWay to build the request.
     */
    @Override
    public void onPaymentItemClickListener(String payMent) {
        payWay = payMent;
        payNow();
    }


    /**
     * Only the request code is checked, not the result code. A return from recharge reloads the
     * balance; a return from login (220) reloads it and then reopens the purchase flow, and a
     * balance error there is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AntLog.i(TAG, "requestCode==" + requestCode);
        switch (requestCode) {
            case RECHARGE_REQUEST_CODE:
                getUserBalance(null);
                break;
            case 220:
                //从登录界面返回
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
     * 支付完成后处理
     */
    private void payAfter() {
        // Zeroes count, price and balance, then fetches the balance again; that callback redraws
        // the bottom bar with the new value.
        payBean.setChapterSum(0);
        payBean.setPriceSum(0);
        payBean.setPriceBalance(0);
        getUserBalance(null);
    }

    /**
     * Callback from BookInfoServiceImple with the result of the request started in getLayoutId.
     */
    @Override
    public void setBookInfo(BookInfoBean bookInfo) {
        this.bookInfo = bookInfo;
    }
}
