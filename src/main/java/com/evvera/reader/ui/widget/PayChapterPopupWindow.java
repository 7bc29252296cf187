/*
 * Shows the purchase prompt for one locked chapter: the chapter's price, the user's balance, VIP
 * pricing and an auto-buy checkbox. Data arrives in two steps. The caller passes the chapter with
 * setCountItemData, and initData or initDataAndAutoBuy start an async balance request. When the
 * balance arrives, its callback runs setData, which fills the labels. Buying, recharging,
 * downloading and closing are all handed back to the owning ReaderActivity. The auto-buy choice
 * for each book is saved through BookAutoBuyService, keyed by the book's cbid.
 */
package com.evvera.reader.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.dbmodel.BookAutoBuyModel;
import com.evvera.reader.beans.reader.DownloadBottomBean;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.http.response.UserBalanceResponse;
import com.evvera.reader.http.services.BookAutoBuyService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.BookAutoBuyServiceImpl;
import com.evvera.reader.ui.activities.MonthlyPaymentActivity;
import com.evvera.reader.ui.activities.ReaderActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;

import java.util.Date;

public class PayChapterPopupWindow extends BasePopupWindow implements View.OnClickListener{

    private Context context;//上下文
    private ReaderActivity activity;
    private Button obtPayChapter;
    private TextView otxCancel;
    private LinearLayout contentLayout;
    private ImageView imgExit;
    private TextView otxPrice;
    private TextView otxBalance;
    private CheckBox ockPay;
    private BookContentsItemBean bookContentsItemBean;
    private BookAutoBuyModel autoBuyModel;
    private UserBalanceResponse userBalance;
    /**
     * When true, the next setData buys the chapter without a click if the balance covers the
     * price; only initDataAndAutoBuy sets it, and nothing here clears it.
     */
    private boolean autoBuy = false;
    private BookAutoBuyService autoBuyService;
    private BookInfoBean bookInfo;
    private BookAutoBuyService autoService;
    private OperateListener operateListener;
    private TextView vipPrice;
    private TextView vipMess;
    private UserInfoBean userInfo;
    private ProgressBar progressBar;
    private TextView reloadButton;
    private TextView vipDescTextView;
    /**
     * Holds the button's label from the layout so setData can restore it after showing the
     * recharge text.
     */
    private CharSequence payLabel;

    /**
     * The context must be a ReaderActivity, since it is cast for the purchase and navigation
     * callbacks; a different Context throws ClassCastException here.
     */
    public PayChapterPopupWindow(Context context,BookInfoBean bookInfo){
        super(context);
        this.context = context;
        activity = (ReaderActivity) this.context;
        this.bookInfo = bookInfo;
        this.autoBuyService = ServiceFactory.getInstance(BookAutoBuyServiceImpl.class);
        AntLog.e("========PayChapterPopupWindow init========>>>>");
    }

    /**
     * Uses ockPay, so initView must already have run; the saved auto-buy state is looked up by the
     * current bookInfo's cbid, not by the chapter.
     */
    public void setCountItemData(BookContentsItemBean bookContentsItemBean){
        this.bookContentsItemBean = bookContentsItemBean;
        autoService = ServiceFactory.getInstance(BookAutoBuyServiceImpl.class);
        BookAutoBuyServiceImpl getAutoBuy = ServiceFactory.getInstance(BookAutoBuyServiceImpl.class);
        autoBuyModel = autoService.queryById(bookInfo.getCbid());
        if(autoBuyModel!=null){
            ockPay.setChecked(autoBuyModel.getAutoBuy());
        }
    }

    public void setBookInfo(BookInfoBean bookInfo){
        this.bookInfo = bookInfo;
    }

    @Override
    protected void initThisWindow() {
        super.initThisWindow();
    }

    @Override
    public int getLayout() {
        return R.layout.pop_pay_chapter_layout;
    }

    @Override
    public void initView() {
        AntLog.e("=========initView======>>>>");
        obtPayChapter = (Button) root.findViewById(R.id.obtPayChapter);
        payLabel = obtPayChapter.getText();
        otxCancel = (TextView) root.findViewById(R.id.obtDownAndPay);
        imgExit = (ImageView) root.findViewById(R.id.pop_img_exit);
        otxPrice = (TextView) root.findViewById(R.id.pop_pay_text_price);
        otxBalance = (TextView) root.findViewById(R.id.pop_pay_text_balance);
        ockPay = (CheckBox) root.findViewById(R.id.ockAutoPay);
        vipPrice = (TextView) root.findViewById(R.id.pop_pay_text_vip_price);
        vipMess = (TextView) root.findViewById(R.id.pop_pay_text_vip_mess);
        // Adds a strike-through, because this view shows the full price crossed out beside the VIP
        // price.
        vipPrice.setPaintFlags(vipPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        progressBar = (ProgressBar) root.findViewById(R.id.pop_pay_progress_bar);
        contentLayout = (LinearLayout)root.findViewById(R.id.pop_pay_chapter_layout);
        reloadButton = (TextView)root.findViewById(R.id.pop_pay_reload_btn);
        vipDescTextView = (TextView) root.findViewById(R.id.vipDescTextView);
    }

    @Override
    public void initData() {
        AntLog.e("=========initData======>>>>");
        userInfo = UserCommon.getUserInfo(context);
        getUserBalance();
    }

    /**
     * Same as initData but arms autoBuy first, so the balance callback's setData may buy straight
     * away.
     */
    public void initDataAndAutoBuy(){
        autoBuy = true;
        userInfo = UserCommon.getUserInfo(context);
        getUserBalance();
    }

    /**
     * Runs from the balance callback. Labels are filled only when both the balance and the chapter
     * are known; otherwise just the auto-buy checkbox is refreshed.
     */
    public void setData(){
        AntLog.e("=========setData=======>>>>");
        contentLayout.setVisibility(View.VISIBLE);
        autoBuyModel = autoBuyService.queryById(bookInfo.getCbid());
        if(autoBuyModel!=null){
            ockPay.setChecked(autoBuyModel.getAutoBuy());
            AntLog.e("================>>>>"+autoBuyModel.getAutoBuy());
        }
        if(userBalance != null && bookContentsItemBean !=null){
            //设置普通用户能够显示的数据
            otxBalance.setText("余额："+userBalance.getBalance()+"春卷");

            // Compares the price this user would pay with the balance. For example, a price of 50
            // against a balance of 30 switches the button to the "insufficient balance, recharge
            // and buy" text.
            int discountPrice = getPayPrice();
            if(discountPrice>userBalance.getBalance()){
                obtPayChapter.setText("余额不足，充值并购买");
            }else{
                obtPayChapter.setText(payLabel);
            }
            //设置VIP用户能够显示的数据
            if(userInfo != null && userInfo.getVipType()>0){
                vipMess.setVisibility(View.VISIBLE);
                vipPrice.setVisibility(View.VISIBLE);
                int value = UserCommon.getVipRatePrice(bookContentsItemBean.getAmount(),userInfo.getVipRate());
                otxPrice.setText(value +"春卷");
                vipPrice.setText(bookContentsItemBean.getAmount()+"春卷");
                vipMess.setText("(包月"+userInfo.getVipRate()/10+"折专享)");

                if(userInfo.getVipType()==1){
                    vipDescTextView.setText("升级年费VIP，低至7折 >");
                }else{
                    vipDescTextView.setText("您是年费VIP，享7折优惠");
                }

            }else{
                vipPrice.setVisibility(View.GONE);
                vipMess.setVisibility(View.GONE);
                otxPrice.setText(bookContentsItemBean.getAmount()+"春卷");
            }

            // The test is strict, so a price exactly equal to the balance does not auto-buy. The
            // button is disabled first so it cannot be tapped again while the purchase runs.
            if(autoBuy && discountPrice<userBalance.getBalance()){
                obtPayChapter.setEnabled(false);
                obtPayChapter.setText("购买中...");
                activity.buyThisChapter(false);

            }
        }
    }

    /**
     * Returns the full amount when there is no user info; otherwise it returns the amount adjusted
     * by UserCommon for the user's VIP rate.
     */
    private int getPayPrice(){
        if(userInfo == null){
            return bookContentsItemBean.getAmount();
        }
        return UserCommon.getVipRatePrice(bookContentsItemBean.getAmount(),userInfo.getVipRate());
    }

    /**
     * Checks the chapter's full amount, not the VIP price, against the balance. With too little
     * balance it opens the recharge popup for one chapter and closes this one; otherwise it buys
     * and stores the checkbox state.
     */
    private void payForThisChapter(){
        if(bookContentsItemBean !=null && userBalance!=null){
            if(bookContentsItemBean.getAmount()>userBalance.getBalance()){
                AntToast.show("余额不足，请先充值");
                DownloadBottomBean payBeans = new DownloadBottomBean();
                payBeans.setPriceBalance(userBalance.getBalance());
                payBeans.setPriceSum(bookContentsItemBean.getAmount());
                payBeans.setChapterSum(1);
                activity.showPayItemSelectedPopupWindow(payBeans);
                mWindow.dismiss();
            }else{
                activity.buyThisChapter(false);
                saveAutoBuyState();
            }
        }else{
            // Reached when the tap comes before the balance request has returned or before a
            // chapter was set.
            AntLog.e("ContentValues","购买章节数据异常");
        }
    }
    @Override
    public void initListener() {
        obtPayChapter.setOnClickListener(this);
        otxCancel.setOnClickListener(this);
        imgExit.setOnClickListener(this);
        ockPay.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        vipDescTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vipDescTextView:
                // Only non-VIP users and vipType 1 are sent to the monthly-payment screen; higher
                // types see informational text only.
                if(userInfo != null && userInfo.getVipType()<2){
                    activity.goTo(MonthlyPaymentActivity.class);
                }
                break;
            case R.id.pop_img_exit:
                // CLOSE is reported only when this tap actually dismisses a showing window.
                if (mWindow.isShowing()) {
                    mWindow.dismiss();
                    if(operateListener!= null) {
                        operateListener.onOperation(OperateListener.CLOSE);
                    }
                }
                break;
            case R.id.pop_pay_reload_btn:
                // Starts the request again and swaps the reload button for the spinner; the
                // callback later hides the spinner.
                getUserBalance();
                progressBar.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(View.GONE);
                break;
            case R.id.obtPayChapter:
                payForThisChapter();
                break;
            case R.id.ockAutoPay:
                saveAutoBuyState();
                break;
            // This view is stored in the otxCancel field, but its click opens the download screen.
            case R.id.obtDownAndPay:
                activity.toDownLoadActivity(true);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new record for the book from the checkbox's current state, with the time in epoch
     * milliseconds, and passes it to the service's add. Nothing is saved without bookInfo.
     */
    private void saveAutoBuyState(){
        if(bookInfo !=null){
            BookAutoBuyModel model = new BookAutoBuyModel();
            model.setId(bookInfo.getCbid());
            model.setBookTitle(bookInfo.getTitle());
            model.setAutoBuy(ockPay.isChecked());
            model.setUpdateTime(new Date().getTime());
            autoBuyService.add(model);
        }
    }

    /**
     * Asynchronous. On success it stores the response and refreshes the whole view through
     * setData. On failure it shows a "network error, please retry" toast and shows the reload
     * button.
     */
    public void getUserBalance(){
        UserCommon.getUserBalance(activity, new UserCommon.UserBalanceListener() {
            @Override
            public void UserBalance(UserBalanceResponse userBalance) {
                PayChapterPopupWindow.this.userBalance = userBalance;
                setData();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable ex) {
                Toast.makeText(MyApplication.getContext(), "网络异常，请重试", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                reloadButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Operation codes that are passed to onOperation.
     */
    public interface OperateListener{
        int CLOSE      = 0X0001;
        int BUY_SUCCESS = 0X0002;
        void onOperation(int operationType);
    }
    public void setOperateListener(OperateListener operateListener){
        this.operateListener = operateListener;
    }
}
