/*
 * Shows the monthly VIP purchase screen: a header with the user's VIP status, a list of purchase
 * combos and a list of help links. initLayout creates the binding, both adapters and vipService.
 * initView reads the two optional intent extras, and initData shows them or falls back to the
 * "user.vip" and "vip.config" requests. Tapping a combo stores it in payBean and opens the
 * payment-method popup, whose choice goes through the presenter to startPay. payNow then posts
 * "vip.buy" and hands the returned order to Alipay or WeChat. After an Alipay success, getUserInfo
 * refreshes the header and writes the VIP fields back to the locally stored user info.
 */
package com.evvera.reader.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.LinkTextBean;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.vip.PaymentItemBean;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.databinding.AcMonthlyPaymentLayoutBinding;
import com.evvera.reader.databinding.ItemMonthlyPaymentBinding;
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.MonthlyPaymentRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.RechargeResponse;
import com.evvera.reader.http.response.UserVipConfigResponse;
import com.evvera.reader.http.response.UserVipResponse;
import com.evvera.reader.http.services.imple.UserVipServiceImp;
import com.evvera.reader.pay.alipay.AlipayService;
import com.evvera.reader.pay.alipay.PaymentListener;
import com.evvera.reader.pay.wxpay.WXPayService;
import com.evvera.reader.ui.base.BaseBindingActivity;
import com.evvera.reader.ui.widget.PaymentMethodPopupWindow;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.ImageLoader;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 包月支付
 */
public class MonthlyPaymentActivity extends BaseBindingActivity implements UserVipServiceImp.UserVipServiceListener {
    /**
     * Intent extra key for a Serializable UserVipResponse; when present, initData binds it
     * directly and makes no user request.
     */
    public final static String VIP_USER_INFO = "vip_user_info";
    /**
     * Intent extra key for a Serializable UserVipConfigResponse; when present, the combo list is
     * filled from it without calling "vip.config".
     */
    public final static String VIP_CONFIG = "vip_config_data";

    private AcMonthlyPaymentLayoutBinding binding;
    private MonthlyPaymentPresenter presenter;
    private MonthlyPaymenListVieAdatper adatper;
    private VipQuestionListAdapter vipQuestionListAdapter;
    private PaymentMethodPopupWindow paymentPopup;
    /**
     * Combo picked by the latest tap on the combo list; payNow reads its month, so a combo tap
     * must come before a payment channel is chosen.
     */
    private PaymentItemBean payBean;
    /**
     * Reassigned by startPay before each payNow and read again in the response handler; any value
     * other than "12" or "13" posts without a channel and starts neither payment SDK.
     */
    private String payMent = "12"; // 12 支付宝支付 13 微信支付
    private Integer payAmount = 0;
    /**
     * Order number from the latest successful "vip.buy" response; it is overwritten on every
     * purchase.
     */
    private String orderNumber = "";
    /**
     * Comes from the intent extra, the "user.vip" response or setUserInfo; setUserVipData and the
     * header binding both read it.
     */
    private UserVipResponse vipInfo;
    private UserVipServiceImp vipService;
    private List<LinkTextBean> vipQuestionList = new ArrayList<>();
    /**
     * Once set, it backs both the combo adapter and the item-click lookup, so positions in the two
     * line up.
     */
    private UserVipConfigResponse vipConfig;

    @Override
    public void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.ac_monthly_payment_layout);
        setSupportActionBar(binding.appToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        presenter = new MonthlyPaymentPresenter();
        binding.setPresenter(presenter);
        // The adapter starts without data, and getCount returns 0 until setData is called.
        adatper = new MonthlyPaymenListVieAdatper(this);
        binding.acMonthlyPaymentListView.setAdapter(adatper);
        vipQuestionListAdapter = new VipQuestionListAdapter();
        binding.acMonthlyVipQuestionList.setAdapter(vipQuestionListAdapter);
        // The activity is passed as both context and listener, so setUserInfo receives this
        // service's results.
        vipService = new UserVipServiceImp(this, this);
    }

    @Override
    public void initView() {
        // getSerializableExtra returns null when the extra is absent, and initData then takes the
        // network path.
        vipInfo = (UserVipResponse) getIntent().getSerializableExtra(VIP_USER_INFO);
        vipConfig = (UserVipConfigResponse) getIntent().getSerializableExtra(VIP_CONFIG);
    }

    @Override
    public void initData() {
        if (vipInfo != null) {
            binding.setVipInfo(vipInfo);
            ImageLoader.loadRoundedImg(this, vipInfo.getHeadImage(), binding.monthlyHeadImg);
        } else {
            getUserInfo();
        }
        if (vipConfig != null) {
            adatper.setData(vipConfig.getComboList());
        } else {
            // The result arrives asynchronously, so the combo list stays empty until the body
            // parses.
            RetrofitClient.getInstance(this).get("vip.config", null, new MyObserver<ResponseBody>() {
                @Override
                public Context getCxt() {
                    return null;
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    if (responseBody != null) {
                        try {
                            // A null wrapper or null data leaves the list unchanged; an
                            // IOException while reading the body is printed and dropped.
                            BaseResponse<UserVipConfigResponse> configData = GsonUtils.fromJsonObject(responseBody.string(), UserVipConfigResponse.class);
                            if (configData != null && configData.getData() != null) {
                                // Stored before setData so that a later item click can index
                                // vipConfig.getComboList() by position.
                                vipConfig = configData.getData();
                                adatper.setData(vipConfig.getComboList());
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

        // Four fixed help entries; each title is shown in a row and each URL is stored as that
        // row's tag.
        LinkTextBean linkTextBean = new LinkTextBean();
        linkTextBean.setTitle("什么是书香小说包月VIP?");
        linkTextBean.setUrl("http://books.example/html/vip//vip_what.html");
        vipQuestionList.add(linkTextBean);

        linkTextBean = new LinkTextBean();
        linkTextBean.setTitle("包月VIP及年费VIP用户有哪些特权?");
        linkTextBean.setUrl("http://books.example/html/vip//vip_privilege.html");
        vipQuestionList.add(linkTextBean);

        linkTextBean = new LinkTextBean();
        linkTextBean.setTitle("如何成为年费VIP?");
        linkTextBean.setUrl("http://books.example/html/vip/vip_how.html");
        vipQuestionList.add(linkTextBean);

        linkTextBean = new LinkTextBean();
        linkTextBean.setTitle("如何处理包月VIP订购失败?");
        linkTextBean.setUrl("http://books.example/html/vip//vip_buy_fail.html");
        vipQuestionList.add(linkTextBean);

        vipQuestionListAdapter.setData(vipQuestionList);
    }

    @Override
    public void initListener() {

        binding.acMonthlyPaymentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into the list the adapter shows; rows exist only
                // after setData, and by then vipConfig has been set.
                payBean = vipConfig.getComboList().get(position);
                showPayChannelWindow();
            }
        });
        binding.acMonthlyVipQuestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent h5Intent = new Intent(MonthlyPaymentActivity.this, MyH5Activity.class);
                MyH5Activity.Property property = new MyH5Activity.Property();
                // An empty title is passed, so the H5 screen opens with only the URL taken from
                // the row tag.
                property.setTitle("");
                // Reads the URL that VipQuestionListAdapter.getView stored as the row tag.
                property.setLoadUrl(view.getTag().toString());
                h5Intent.putExtra("MY_H5_INFO", property);
                startActivity(h5Intent);
            }
        });
    }

    /**
     * Callback from UserVipServiceImp. It fills vipInfo from the profile, creating it only when none
     * exists yet, saves the VIP fields
     * locally, then refreshes the header.
     */
    @Override
    public void setUserInfo(UserInfoBean userInfo) {
        if (vipInfo == null) {
            vipInfo = new UserVipResponse();
        }
        vipInfo.setIsGetMonthAward(userInfo.getIsGetMonthAward());
        vipInfo.setVipEndDate(userInfo.getVipEndDate());
        vipInfo.setVipRate(userInfo.getVipRate());
        vipInfo.setVipEndDate(userInfo.getVipEndDate());
        vipInfo.setNick(userInfo.getNick());
        vipInfo.setHeadImage(userInfo.getHeadImage());
        vipInfo.setVipType(userInfo.getVipType());
        // setUserVipData reads vipInfo, so it must run after vipInfo has been updated.
        setUserVipData();
        binding.setVipInfo(vipInfo);
        ImageLoader.loadRoundedImg(this, vipInfo.getHeadImage(), binding.monthlyHeadImg);
    }

    /**
     * Nothing is requested for a logged-out user, so without the extra the header stays unbound.
     * For a logged-in user two requests go out, and each one rewrites vipInfo and the header when
     * it arrives, so the later one decides what is shown.
     */
    public void getUserInfo() {
        if (UserCommon.isLogin()) {
            RetrofitClient.getInstance(this).get("user.vip", null, new MyObserver<ResponseBody>() {
                @Override
                public Context getCxt() {
                    return null;
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    if (responseBody != null) {
                        try {
                            BaseResponse<UserVipResponse> userVipInfo = GsonUtils.fromJsonObject(responseBody.string(), UserVipResponse.class);
                            if (userVipInfo != null && userVipInfo.getData() != null) {
                                // Replaces vipInfo with a new object, whereas setUserInfo updates
                                // individual fields on the existing one.
                                vipInfo = userVipInfo.getData();
                                // The VIP fields are saved locally before the header is rebound
                                // from the same vipInfo.
                                setUserVipData();
                                binding.setVipInfo(vipInfo);
                                ImageLoader.loadRoundedImg(MonthlyPaymentActivity.this, vipInfo.getHeadImage(), binding.monthlyHeadImg);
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
            vipService.getUserInfo();
        }
    }

    /**
     * 更新用户剩余天数和时间
     */
    public void setUserVipData() {
        // Reads the stored user, overwrites only the VIP type, end date and rate, and writes it
        // back, so all other stored fields are kept. vipInfo must be non-null, and every caller
        // assigns it first.
        UserInfoBean userInfo = UserCommon.getUserInfo(this);
        userInfo.setVipType(vipInfo.getVipType());
        userInfo.setVipEndDate(vipInfo.getVipEndDate());
        userInfo.setVipRate(vipInfo.getVipRate());
        UserCommon.setUserInfo(this, userInfo);
    }

    /**
     * 显示支付渠道
     */
    public void showPayChannelWindow() {
        // The popup is built once and reused on later taps; its listener is the presenter, so the
        // chosen method reaches startPay.
        if (paymentPopup == null) {
            paymentPopup = new PaymentMethodPopupWindow(this);
            paymentPopup.getPopupWindow().setOutsideTouchable(true);
            paymentPopup.setListener(presenter);
            paymentPopup.getPopupWindow().setFocusable(true);
        }
        paymentPopup.setBlackBackground();
        // The popup is anchored to the header image.
        paymentPopup.show(binding.monthlyHeadImg, true);
    }

    /**
     * 支付渠道操作事件
     */
    public class MonthlyPaymentPresenter implements View.OnClickListener, PaymentMethodPopupWindow.PaymentOnClickListener {

        @Override
        public void onClick(View v) {
            // No view ids are handled, so clicks routed here have no effect.
            switch (v.getId()) {
            }
        }

        @Override
        public void onPaymentItemClickListener(String payMent) {
            startPay(payMent);
        }
    }

    /**
     * 开始支付
     *
     * @param payMent
     */
    public void startPay(String payMent) {
        this.payMent = payMent;
        payNow();
    }

    /**
     * 包月VIP充值
     */
    public void payNow() {
        MonthlyPaymentRequest request = new MonthlyPaymentRequest();
        // "12" becomes request channel 1 and "13" becomes channel 2; the two checks are exclusive
        // because a string cannot equal both.
        if (payMent.equals("12")) {
            request.setChannel(1);
        }
        if (payMent.equals("13")) {
            request.setChannel(2);
        }
        // Throws if no combo has been tapped, because payBean is null until then.
        request.setMonth(payBean.getMonth());
        // This JSON is used only for the log line; the request object itself is what gets posted.
        String requestStr = gson.toJson(request);
        AntLog.i(TAG, "request json==" + requestStr);
        RetrofitClient.getInstance(this).post("vip.buy", request, new MyObserver<ResponseBody>() {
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
                            // Without an order number, neither SDK is started and orderNumber
                            // keeps its previous value.
                            if (data.getOrderNumber() != null) {
                                orderNumber = data.getOrderNumber();
                                // payMent is read again when the response arrives; a different
                                // channel chosen meanwhile would decide which SDK opens.
                                if (payMent.equals("12")) {
                                    toPay(data);
                                }
                                if (payMent.equals("13")) {
                                    // The WeChat SDK receives the whole RechargeResponse, and its
                                    // result is not handled in this callback.
                                    WXPayService appWxPay = new WXPayService(MonthlyPaymentActivity.this);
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
     *
     * @param data
     */
    private void toPay(RechargeResponse data) {
        // Each payment gets a new AlipayService loaded with the server response, and its outcome
        // only shows a toast.
        final AlipayService alipayService = new AlipayService(this);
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
                // On success the VIP info is fetched again, so the header and the locally stored
                // expiry reflect the purchase.
                getUserInfo();
            }
        });
    }

    /**
     * Reacts only to the WeChat pay action. A missing payDataKey defaults to -9, so only an
     * explicit 0 triggers a refresh.
     */
    private BroadcastReceiver wxReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.evvera.reader.wxapi.WXPayEntryActivity.payAction".equals(intent.getAction())) {
                int type = intent.getIntExtra("payDataKey", -9);
                if (type == 0) {
                    getUserInfo();
                }
            }
        }
    };



    /**
     * 包月VIP配置列表适配器
     */
    class MonthlyPaymenListVieAdatper extends BaseAdapter {

        private List<PaymentItemBean> data;
        /**
         * Holds the binding for the row being built in the current getView call; it is not tied to
         * any particular position.
         */
        private ItemMonthlyPaymentBinding itemBinding;
        private Context context;
        private LayoutInflater inflater;

        public MonthlyPaymenListVieAdatper(Context contet) {
            context = contet;
            inflater = LayoutInflater.from(contet);
        }

        /**
         * Keeps the caller's list by reference, and handleData changes its items in place before
         * the view is refreshed.
         */
        public void setData(List<PaymentItemBean> data) {
            this.data = data;
            handleData();
            notifyDataSetChanged();
        }

        /**
         * 处理文案
         */
        private void handleData() {
            // The first combo's price is the baseline for every item. For three combos, all three
            // get setMess(firstPrice, …), and only index 0 gets true.
            if (data != null && !data.isEmpty()) {
                int price = data.get(0).getPrice();
                for (int i = 0, n = data.size(); i < n; i++) {
                    data.get(i).setMess(price, i == 0);
                }
            }
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their binding in the tag, so only new rows are inflated and every
            // row is rebound to its position.
            if (convertView == null) {
                itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_monthly_payment, parent, false);
                convertView = itemBinding.getRoot();
                convertView.setTag(itemBinding);
            } else {
                itemBinding = (ItemMonthlyPaymentBinding) convertView.getTag();
            }
            itemBinding.setPay(data.get(position));
            return convertView;
        }
    }

    class VipQuestionListAdapter extends BaseAdapter {
        private List<LinkTextBean> data;

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call with no recycling; the URL tag is what the
            // item-click listener opens.
            View view = LayoutInflater.from(MonthlyPaymentActivity.this).inflate(R.layout.item_vip_question, null);
            TextView title = view.findViewById(R.id.it_vip_question_title);
            title.setText(data.get(position).getTitle());
            view.setTag(data.get(position).getUrl());
            return view;
        }

        public List<LinkTextBean> getData() {
            return data;
        }

        /**
         * Keeps the given list by reference and refreshes the view.
         */
        public void setData(List<LinkTextBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }
    }
}
