/*
 * Shows a VIP purchase screen with the user's VIP status, a list of plans to buy and a list of
 * help links, and turns a tap on a plan into a server order followed by a client payment.
 * initLayout creates the binding and adapters, initView reads the intent extras, and initData uses
 * both, fetching from the "user.vip" and "vip.config" endpoints when an extra is missing. A plan
 * tap stores payBean, then either calls payNow directly on the Huawei channel or opens
 * PaymentMethodPopupWindow, whose choice reaches startPay through the presenter. payNow posts
 * "vip.buy" and hands the returned order to the Alipay, WeChat or HMS flow. Results come back
 * through a listener, a broadcast or onActivityResult, and the Alipay and WeChat success paths
 * refresh user info.
 */
package com.evvera.reader.ui.bookstack.monthly.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.evvera.reader.R;
import com.evvera.reader.beans.book.LinkTextBean;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.vip.PaymentItemBean;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.databinding.AcMonthlyPaymentLayoutBinding;
import com.evvera.reader.databinding.ItemMonthlyPaymentBinding;
import com.evvera.reader.http.requests.RechargeRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.RechargeResponse;
import com.evvera.reader.http.response.UserVipConfigResponse;
import com.evvera.reader.http.response.UserVipResponse;
import com.evvera.reader.http.services.imple.UserVipServiceImp;
import com.evvera.reader.ui.common.activity.BaseBindingActivity;
import com.evvera.reader.ui.common.activity.WebViewActivity;
import com.evvera.reader.ui.recharge.pay.alipay.AlipayService;
import com.evvera.reader.ui.recharge.pay.alipay.PaymentListener;
import com.evvera.reader.ui.recharge.pay.hwpay.HwPayRequest;
import com.evvera.reader.ui.recharge.pay.hwpay.HwPayService;
import com.evvera.reader.ui.recharge.pay.hwpay.MyHwRequest;
import com.evvera.reader.ui.recharge.pay.hwpay.PayResultCallback;
import com.evvera.reader.ui.recharge.pay.wxpay.PayCancelService;
import com.evvera.reader.ui.recharge.pay.wxpay.WXPayService;
import com.evvera.reader.ui.recharge.view.PaymentMethodPopupWindow;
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
 * 包月VIP界面
 */
public class MonthlyPaymentActivity extends BaseBindingActivity implements UserVipServiceImp.UserVipServiceListener,
        HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
    //vip用户Key
    public static final String VIP_USER_INFO = "vip_user_info";
    /**
     * Extra key for a serialized UserVipConfigResponse, read in initView; when the caller leaves
     * it out, initData fetches the config from the server instead.
     */
    public static final String VIP_CONFIG = "vip_config_data";
    /**
     * VIP status shown in the header; it comes from the intent, from user.vip, or is built by
     * setUserInfo from the general profile, and setUserVipData copies parts of it into the cached
     * user.
     */
    private UserVipResponse vipInfo;
    /**
     * Source of the plan list; the plan click listener indexes its combo list by row position, so
     * it must be the same list the adapter was given.
     */
    private UserVipConfigResponse vipConfig;
    /**
     * Plan chosen by the last list tap; payNow reads its month count, so a plan tap must happen
     * before any payment starts.
     */
    private PaymentItemBean payBean;
    //支付方式：12-支付宝  13-微信 14-华为
    private int payMent = 12;
    //支付金额
    private Integer payAmount = 0;

    private AcMonthlyPaymentLayoutBinding binding;
    private MonthlyPaymentPresenter presenter;
    private MonthlyPaymentListVieAdapter adatper;
    private UserVipServiceImp vipService;
    /**
     * Replaced with a fresh request on each payNow call, so the channel and type from an earlier
     * attempt do not carry over.
     */
    private RechargeRequest rechargeRequest;
    /**
     * Built on the first plan tap outside the Huawei channel and reused afterwards; onBackPressed
     * uses it to close the popup before leaving the screen.
     */
    private PaymentMethodPopupWindow paymentPopup;
    private VipQuestionListAdapter vipQuestionListAdapter;
    /**
     * Built in initHuaWeiPay only when huaWeiChannel is true, and disconnected in onDestroy.
     */
    private HuaweiApiClient huaWeiClient;
    /**
     * Order number from the last vip.buy response; handHwPayResult sends it to PayCancelService
     * when HMS returns 30000.
     */
    private String orderNumber = "";   //订单号

    /**
     * Sets huaWeiChannel first because initHuaWeiPay and showPayChannelWindow read it later, then
     * builds the binding, the presenter, both adapters and a UserVipServiceImp that gets this
     * activity as its listener.
     */
    @Override
    public void initLayout() {
        //是否为华为渠道
        huaWeiChannel = UserCommon.isHuaWeiChannel(this);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_monthly_payment_layout);
        setSupportActionBar(binding.appToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        presenter = new MonthlyPaymentPresenter();
        // The same presenter object also becomes the popup's listener in showPayChannelWindow, so
        // a method chosen there reaches startPay.
        binding.setPresenter(presenter);

        adatper = new MonthlyPaymentListVieAdapter(this);
        binding.acMonthlyPaymentListView.setAdapter(adatper);

        vipQuestionListAdapter = new VipQuestionListAdapter();
        binding.acMonthlyVipQuestionList.setAdapter(vipQuestionListAdapter);
        vipService = new UserVipServiceImp(this, this);
    }

    /**
     * Either extra may be null; initData checks each one and fetches from the server when it is
     * missing.
     */
    @Override
    public void initView() {
        vipInfo = (UserVipResponse) getIntent().getSerializableExtra(VIP_USER_INFO);
        vipConfig = (UserVipConfigResponse) getIntent().getSerializableExtra(VIP_CONFIG);
    }

    /**
     * Fills the header and plan list from the extras or from network calls, starts the HMS
     * connection, and builds the fixed help list whose URLs become row tags that the click
     * listener reads.
     */
    @Override
    public void initData() {
        //用户信息
        if (vipInfo != null) {
            binding.setVipInfo(vipInfo);
            ImageLoader.loadRoundedImg(this, vipInfo.getHeadImage(), binding.monthlyHeadImg);
        } else {
            // With no VIP extra, the header stays unbound until the user.vip response or the
            // profile callback arrives.
            getUserInfo();
        }
        //包年配置信息
        if (vipConfig != null) {
            // The adapter rewrites each plan's message relative to the first plan's price when it
            // receives the list.
            adatper.setData(vipConfig.getComboList());
        } else {
            //请求包年支付列表
            RetrofitClient.getInstance(this).get("vip.config", null, new MyObserver<ResponseBody>() {
                @Override
                public Context getCxt() {
                    return null;
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    if (responseBody != null) {
                        try {
                            BaseResponse<UserVipConfigResponse> configData =
                                    GsonUtils.fromJsonObject(responseBody.string(), UserVipConfigResponse.class);
                            if (configData != null && configData.getData() != null) {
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
        //初始化华为支付
        initHuaWeiPay();

        //VIP问题列表
        LinkTextBean vip1 = new LinkTextBean();
        vip1.setTitle("什么是春暖阅读包月VIP?");
        vip1.setUrl("http://books.example/html/vip//vip_what.html");
        vipQuestionList.add(vip1);

        LinkTextBean vip2 = new LinkTextBean();
        vip2.setTitle("包月VIP及年费VIP用户有哪些特权?");
        vip2.setUrl("http://books.example/html/vip//vip_privilege.html");
        vipQuestionList.add(vip2);

        LinkTextBean vip3 = new LinkTextBean();
        vip3.setTitle("如何成为年费VIP?");
        vip3.setUrl("http://books.example/html/vip/vip_how.html");
        vipQuestionList.add(vip3);

        LinkTextBean vip4 = new LinkTextBean();
        vip4.setTitle("如何处理包月VIP订购失败?");
        vip4.setUrl("http://books.example/html/vip//vip_buy_fail.html");
        vipQuestionList.add(vip4);
        // The adapter keeps this same list object rather than a copy, so it shows the four entries
        // added above.
        vipQuestionListAdapter.setData(vipQuestionList);
    }

    @Override
    public void initListener() {
        // This action must match the string compared in wxReciver.onReceive; a mismatch in either
        // place drops WeChat results.
        registerReceiver(wxReciver, new IntentFilter("com.evvera.reader.wxapi.WXPayEntryActivity.payAction"));
        //支付列表点击事件
        binding.acMonthlyPaymentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position maps straight into vipConfig's combo list, the list the adapter
                // was given, so rows and plans line up.
                payBean = vipConfig.getComboList().get(position);
                showPayChannelWindow();
            }
        });
        //问题列表点击事件
        binding.acMonthlyVipQuestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The URL comes from the row tag set in VipQuestionListAdapter.getView and travels
                // inside a WebViewActivity.Property under the MY_H5_INFO extra.
                Intent h5Intent = new Intent(MonthlyPaymentActivity.this, WebViewActivity.class);
                WebViewActivity.Property property = new WebViewActivity.Property();
                property.setTitle("");
                property.setLoadUrl(view.getTag().toString());
                h5Intent.putExtra("MY_H5_INFO", property);
                startActivity(h5Intent);
            }
        });
    }

    /**
     * Callback from UserVipServiceImp carrying the general profile. It copies the VIP fields into
     * vipInfo, creating the object if neither the intent nor user.vip supplied one, then writes
     * them back to the cache and refreshes the header. getUserInfo fires user.vip and this profile
     * request together, so whichever answers last decides what is shown. This path overwrites
     * fields on the existing object, while user.vip replaces the object.
     */
    @Override
    public void setUserInfo(UserInfoBean userInfo) {
        // vipInfo is filled from the general user info, created only when none came from user.vip.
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
        setUserVipData();
        binding.setVipInfo(vipInfo);
        //加载头像
        ImageLoader.loadRoundedImg(this, vipInfo.getHeadImage(), binding.monthlyHeadImg);
    }

    //重新请求用户信息
    public void getUserInfo() {
        // Does nothing when no user is logged in. Otherwise it sends two independent requests:
        // user.vip, whose response replaces vipInfo, and the profile request, whose result arrives
        // in setUserInfo. The Alipay and WeChat success paths call this to show the new VIP state.
        if (UserCommon.isLogin()) {
            //请求用户VIP信息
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
                                vipInfo = userVipInfo.getData();
                                setUserVipData();
                                binding.setVipInfo(vipInfo);
                                //加载头像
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
            //更新登录用户的基本信息
            vipService.getUserInfo();
        }
    }

    //将VIP有关信息加入缓存
    public void setUserVipData() {
        // Reads the cached profile, overwrites only the VIP type, end date and rate from vipInfo,
        // and saves it back, so other cached fields are kept; vipInfo must already be set.
        UserInfoBean userInfo = UserCommon.getUserInfo(MonthlyPaymentActivity.this);
        userInfo.setVipType(vipInfo.getVipType());
        userInfo.setVipEndDate(vipInfo.getVipEndDate());
        userInfo.setVipRate(vipInfo.getVipRate());
        UserCommon.setUserInfo(this, userInfo);
    }

    /**
     * 显示选择支付方式的弹窗
     */
    public void showPayChannelWindow() {
        //如果为华为渠道的进入华为支付
        if (huaWeiChannel) {
            // On the Huawei channel no method popup is shown and the order goes straight to the
            // HMS flow.
            payMent = 14;
            payNow();
        } else {
            // The popup is configured once and then reused; its listener is the presenter, which
            // forwards the chosen code to startPay.
            if (paymentPopup == null) {
                paymentPopup = new PaymentMethodPopupWindow(this);
                paymentPopup.getPopupWindow().setOutsideTouchable(true);
                paymentPopup.setListener(presenter);
                paymentPopup.getPopupWindow().setFocusable(true);
            }
            paymentPopup.setBlackBackground();
            paymentPopup.show(binding.monthlyHeadImg, true);
        }
    }

    /**
     * 订单支付
     *
     * @param payMent 支付方式
     */
    public void startPay(int payMent) {
        // The method is stored first because both payNow and its response handler branch on this
        // field.
        this.payMent = payMent;
        payNow();
    }

    //创建订单并发起支付
    public void payNow() {
        // Maps the method code onto the request: 12 gives channel 1 and type 2, 13 gives channel 2
        // and type 2, and 14 sets a null channel with type 3; any other code leaves both unset.
        rechargeRequest = new RechargeRequest();
        // 12-支付宝  13-微信  14-华为支付
        if (payMent == 12) {  //支付宝支付
            rechargeRequest.setChannel(1);
            rechargeRequest.setType(2);
        }
        if (payMent == 13) {  //微信支付
            rechargeRequest.setChannel(2);
            rechargeRequest.setType(2);
        }
        if (payMent == 14) {  //华为支付
            rechargeRequest.setChannel(null);
            rechargeRequest.setType(3);
        }
        // The plan length comes from payBean, which the plan click must already have set.
        rechargeRequest.setMoney(payAmount);
        rechargeRequest.setMonth(payBean.getMonth());
        // onNext reads payMent when the response arrives to choose the parser: MyHwRequest for 14,
        // and RechargeResponse for any other code.
        RetrofitClient.getInstance(this).post("vip.buy", rechargeRequest, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        String strData = responseBody.string();
                        if (!TextUtils.isEmpty(strData)) {
                            if (payMent == 14) {
                                BaseResponse<MyHwRequest> response =
                                        GsonUtils.fromJsonObject(strData, MyHwRequest.class);
                                if (response != null && response.getData() != null) {
                                    MyHwRequest responseData = response.getData();
                                    // HMS payment starts only with a non-empty order number and a
                                    // non-null pay payload; orderNumber is kept for a later cancel
                                    // call.
                                    if (!TextUtils.isEmpty(responseData.getOrderNumber())) {
                                        orderNumber = responseData.getOrderNumber();
                                        if (responseData.getData() != null) {
                                            huaWeiPay(responseData);
                                        }
                                    }
                                }
                            } else {
                                BaseResponse<RechargeResponse> rechargeResponseBaseResponse =
                                        GsonUtils.fromJsonObject(strData, RechargeResponse.class);
                                if (rechargeResponseBaseResponse != null && rechargeResponseBaseResponse.getData() != null) {
                                    RechargeResponse data = rechargeResponseBaseResponse.getData();
                                    // The order number is saved before dispatch; code 12 goes to
                                    // the Alipay flow and code 13 to WXPayService.
                                    if (data.getOrderNumber() != null) {
                                        orderNumber = data.getOrderNumber();
                                        //支付宝支付
                                        if (payMent == 12) {
                                            toPay(data);
                                        }
                                        //微信支付
                                        if (payMent == 13) {
                                            // The WeChat result does not come back here; it
                                            // arrives as a broadcast handled by wxReciver.
                                            WXPayService appWxPay = new WXPayService(MonthlyPaymentActivity.this);
                                            appWxPay.wxPay(data);
                                        }
                                    }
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

    //支付宝支付
    private void toPay(RechargeResponse data) {
        // Each outcome shows a toast, and only success refreshes user info so that the header and
        // cache reflect the new VIP state.
        AlipayService alipayService = new AlipayService(this);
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
                getUserInfo();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When dismiss returns true, the back press is consumed by closing the popup; otherwise
        // the activity handles it normally.
        if (paymentPopup != null && paymentPopup.dismiss()) {

        } else {
            super.onBackPressed();
        }
    }

    /***********************************华为支付***********************************/
    //是否是华为渠道用户
    private boolean huaWeiChannel = false;
    //请求码
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;
    //初始化华为支付
    public void initHuaWeiPay(){
        // Does nothing off the Huawei channel. Otherwise it forces the method to 14 and starts an
        // asynchronous HMS connection, whose outcome arrives in onConnected, onConnectionSuspended
        // or onConnectionFailed.
        if (huaWeiChannel) {
            payMent = 14;
            huaWeiClient = new HuaweiApiClient.Builder(this)
                    .addApi(HuaweiPay.PAY_API)
                    .addOnConnectionFailedListener(this)
                    .addConnectionCallbacks(this)
                    .build();
            //连接华为支付服务
            huaWeiClient.connect();
        }
    }
    //连接成功
    @Override
    public void onConnected() {
        // Only logs; huaWeiPay checks isConnected itself before paying.
        AntLog.i(TAG, "Hua wei pay server connected successful !");
    }

    //连接丢失(能够重连）
    @Override
    public void onConnectionSuspended(int cause) {
        AntLog.e(TAG, "reConnect to hua wei server");
        // Reconnects only while the activity is alive; the SDK check is there because isDestroyed
        // exists only from API 17.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed() && !isFinishing()
                && huaWeiClient != null){
            huaWeiClient.connect() ;
        }
    }

    //连接错误
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Only errors the HMS SDK marks as user-resolvable get a resolution screen; all other
        // errors are ignored here.
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(result.getErrorCode())) {
            final int error_code = result.getErrorCode();
            AntLog.e(TAG, "hua wei connection failed code=" + error_code);
            // resolveError is posted to the main thread, and its result returns to
            // onActivityResult under REQUEST_HMS_RESOLVE_ERROR.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(MonthlyPaymentActivity.this, error_code, REQUEST_HMS_RESOLVE_ERROR);
                }
            });
        }
    }

    //华为支付
    public void huaWeiPay(MyHwRequest requestData){
        // If HMS is not connected, the order is not paid: the user sees a retry toast and a
        // reconnect starts, so tapping the plan again posts a new vip.buy order.
        if (!huaWeiClient.isConnected()){
            AntLog.e(TAG,"华为服务连接失败");
            AntToast.show("华为服务连接失败,请重试");
            huaWeiClient.connect();
        } else {
            HwPayRequest data = requestData.getData();
            if (data != null) {
                HwPayService hwPayService = new HwPayService();
                hwPayService.pay(huaWeiClient,requestData.getData(), new PayResultCallback(this));
            }
        }
    }

    //华为支付结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Splits results: REQUEST_HMS_RESOLVE_ERROR comes from the resolveError flow, and every
        // other request code goes to handHwPayResult, which acts only on 40002.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            if (resultCode == RESULT_OK) {
                // The result extra defaults to 0 when it is absent. Only 0 triggers a reconnect,
                // and only when the client is neither connecting nor connected, which avoids a
                // second connect call; 13 and 8 are just logged.
                int result = data.getIntExtra("intent.extra.RESULT", 0);
                if (result == 0) {
                    //解决错误重试
                    AntLog.i(TAG, "错误成功解决");
                    if (huaWeiClient != null && !huaWeiClient.isConnecting() && !huaWeiClient.isConnected()) {
                        huaWeiClient.connect();
                    }
                } else if (result == 13) {
                    AntLog.i(TAG, "解决错误过程被用户取消");
                } else if (result == 8) {
                    AntLog.i(TAG, "发生内部错误，重试可以解决");
                } else {
                    AntLog.i(TAG, "未知返回码");
                }
            } else {
                AntLog.i(TAG, "调用解决方案发生错误");
            }
        } else {
            handHwPayResult(requestCode,resultCode,data);
        }
    }

    //华为支付结果
    public void handHwPayResult(int requestCode, int resultCode, Intent data){
        // Acts only on request code 40002 with RESULT_OK. Return code 0 shows a success toast,
        // 30000 shows a cancel toast and sends the saved orderNumber to PayCancelService with 3,
        // and any other code is only logged.
        if (40002 == requestCode && resultCode == RESULT_OK){
            PayResultInfo payInfo = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(data);
            if (payInfo == null){
                AntLog.e(TAG,"error=华为支付回调失败");
            } else {
                // 支付成功
                if (payInfo.getReturnCode() == 0){
                    AntToast.show("支付成功");
                    AntLog.i(TAG,"支付成功");
                } else if (payInfo.getReturnCode() == 30000){
                    AntToast.show("支付取消");
                    AntLog.i(TAG,"支付取消");
                    // 调用关闭接口
                    new PayCancelService().payCancel(this,orderNumber,3);
                } else {
                    AntLog.i(TAG,"支付失败");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initListener and releases the HMS connection if
        // one was built.
        super.onDestroy();
        unregisterReceiver(wxReciver);
        if (huaWeiClient != null) {
            huaWeiClient.disconnect();
        }
    }
    /*****************************************************************/

    class MonthlyPaymentListVieAdapter extends BaseAdapter {
        /**
         * Holds the caller's list itself, not a copy; handleData changes those beans in place.
         */
        private List<PaymentItemBean> data;
        private LayoutInflater inflater;
        /**
         * Reused by every getView call; each row's binding is stored in that row's view tag so
         * recycled rows can rebind.
         */
        private ItemMonthlyPaymentBinding itemBinding;
        private Context context;

        public MonthlyPaymentListVieAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Annotates the plans before notifying so rows render with their computed messages; a null
         * or empty list skips annotation and shows no rows.
         */
        public void setData(List<PaymentItemBean> data) {
            this.data = data;
            handleData();
            notifyDataSetChanged();
        }

        private void handleData() {
            if (data != null && !data.isEmpty()) {
                // Every plan gets the first plan's price as its reference, plus a flag set only
                // for the first row; with three plans this calls setMess(p0, true) and then
                // setMess(p0, false) twice.
                int price = data.get(0).getPrice();
                int n = data.size();
                for (int i = 0; i < n; i++) {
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
            // A new row inflates a binding and stores it as the tag, and a recycled row reads the
            // binding back, so inflation happens only for new rows.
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

    /**
     * Set as the layout's presenter and as the popup listener; a method code picked in the popup
     * goes to startPay.
     */
    public class MonthlyPaymentPresenter implements View.OnClickListener,
            PaymentMethodPopupWindow.PaymentOnClickListener {
        @Override
        public void onClick(View v) {
            int resId = v.getId();

        }

        @Override
        public void onPaymentItemClickListener(int payMent) {
            startPay(payMent);
        }
    }

    /**
     * VIP问题列表数据对象
     */
    private List<LinkTextBean> vipQuestionList = new ArrayList<>();

    /**
     * VIP问题列表适配器
     */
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
            // Inflates a new row on every call without reusing convertView; the URL tag set here
            // is what the question click listener reads.
            View view = LayoutInflater.from(MonthlyPaymentActivity.this).inflate(R.layout.item_vip_question, null);
            TextView title = (TextView) view.findViewById(R.id.it_vip_question_title);
            title.setText(data.get(position).getTitle());
            view.setTag(data.get(position).getUrl());
            return view;
        }

        public List<LinkTextBean> getData() {
            return data;
        }

        public void setData(List<LinkTextBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Handles the WeChat payment result broadcast. A payDataKey value of 0 refreshes user info;
     * any other value, including the default -9 when the extra is missing, does nothing.
     */
    private BroadcastReceiver wxReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.evvera.reader.wxapi.WXPayEntryActivity.payAction".equals(intent.getAction())) {
                int type = intent.getIntExtra("payDataKey", -9);
                if (type == 0) {
                    //支付成功
                    getUserInfo();
                }
            }
        }
    };
}
