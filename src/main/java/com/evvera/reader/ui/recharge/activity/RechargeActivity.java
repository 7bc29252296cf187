/*
 * Runs the recharge screen: it loads the purchasable amounts from the server config into a grid,
 * and a tap on an amount either goes straight to Huawei wallet payment (on the Huawei channel) or
 * opens a popup to choose Alipay or WeChat. payNow posts user.recharge to create an order, then
 * hands the reply to the SDK that matches payMent. Outcomes return by three routes: Alipay through
 * PaymentListener, WeChat through the registered broadcast, Huawei through onActivityResult. Each
 * route reports success as result 52 and reloads the list. Alipay and WeChat also report cancel as
 * 53 and error as 54. payMent, payAmount and orderNumber are shared across these steps, so payMent
 * must be set before payNow runs.
 */
package com.evvera.reader.ui.recharge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.evvera.reader.R;
import com.evvera.reader.beans.book.RechargeAmountConfigBean;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.RechargeRequest;
import com.evvera.reader.http.requests.ServiceConfigRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.RechargeResponse;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.ui.recharge.adapter.RechargePopupGridViewAdater;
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

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 充值管理
 * */

public class RechargeActivity extends BaseActivity implements
        View.OnClickListener, PaymentMethodPopupWindow.PaymentOnClickListener, HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener
{
    /**
     * These views are filled in by ButterKnife.bind in initView and stay null until that call.
     */
    @BindView(R.id.app_toolbar_menu)
    View menu;
    @BindView(R.id.app_toolbar_title)
    TextView mTitle;
    @BindView(R.id.app_toolbar_back)
    ImageView imgBack;
    @BindView(R.id.pop_recharge_gridView)
    GridView mGridView;
    @BindView(R.id.ac_recharge_loading)
    LinearLayout ladingLayout;
    @BindView(R.id.ac_recharge_layout)
    LinearLayout rootLayout;

    private RechargePopupGridViewAdater mAdapter;
    private LayoutInflater inflater;
    /**
     * A grid click position indexes straight into this list, so it must hold the same items, in
     * the same order, as the data given to mAdapter.
     */
    private List<RechargeAmountConfigBean> listData;
    /**
     * 支付方式弹框
     */
    private PaymentMethodPopupWindow paymentWindow;
    //支付方式
    private int payMent = 12;//默认支付宝
    //支付金额
    private Integer payAmount = 0;
    //订单号
    private String orderNumber = "";
    //是否华为通道
    private boolean huaWeiChannel = false;

    /**
     * Rebuilt on every payNow call, so it only ever holds the most recent order request.
     */
    RechargeRequest rechargeRequest;

    /**
     * Besides returning the layout, this sets inflater and huaWeiChannel, which initView needs for
     * the adapter and initData needs for the channel check.
     */
    @Override
    public int getLayoutId() {
        inflater = LayoutInflater.from(this);
        huaWeiChannel = UserCommon.isHuaWeiChannel(this);
        return R.layout.ac_recharge_layout;
    }

    /**
     * Receives the WeChat payment outcome; it is registered in initView and unregistered in
     * onDestroy, so it only acts while the screen exists.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields 200, which matches no case, so the result code is left as it
            // was.
            switch (intent.getIntExtra("payDataKey", 200)) {
                //支付取消
                case -2:
                    RechargeActivity.this.setResult(53);
                    break;
                //支付错误
                case -1:
                    RechargeActivity.this.setResult(54);
                    break;
                //支付成功
                case 0:
                    // Reloads the amount grid after a successful payment.
                    initRechargeData();//刷新充值列表
                    RechargeActivity.this.setResult(52);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        // Must stay paired with unregisterReceiver in onDestroy; registering without that pairing
        // would leave the receiver attached after the activity is gone.
        registerReceiver(broadcastReceiver, new IntentFilter("com.evvera.reader.wxapi.WXPayEntryActivity.payAction"));
        ButterKnife.bind(this);
        menu.setVisibility(View.GONE);
        mTitle.setText("充值");
        mAdapter = new RechargePopupGridViewAdater(this, inflater);
        listData = new ArrayList<>();
        //设置gridViewData
        mGridView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // 51 is the default result until a payment outcome overwrites it with 52, 53 or 54.
        setResult(51);
        initRechargeData();
        // Only connects the Huawei client when huaWeiChannel is true; on other channels
        // huaWeiClient stays null.
        initHuaWeiPay();//电子钱包初始化
    }

    @Override
    public void initListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen amount is kept in payAmount so payNow can read it; it stays at the
                // last tapped value until the next tap.
                payAmount = listData.get(position).getAmount();
                showPayChannelWindow();
            }
        });

    }

    /**
     * On the Huawei channel there is no method choice, so payMent is forced to 14 and the order is
     * placed at once; otherwise the popup's choice arrives through onPaymentItemClickListener.
     */
    public void showPayChannelWindow() {
        //华为通道直接跳转支付
        if (huaWeiChannel) {
            payMent = 14;
            payNow();
        } else {
            //显示微信/支付宝弹框
            paymentWindow = new PaymentMethodPopupWindow(this);
            paymentWindow.getPopupWindow().setOutsideTouchable(true);
            paymentWindow.setBlackBackground();
            paymentWindow.setListener(this);
            paymentWindow.show(mGridView, true);
        }
    }

    /**
     * gridView数据
     * */
    public void initRechargeData() {
        // Fetches the CUSTOMER_RECHARGE_CONFIG entry, whose body is parsed as a BaseResponse
        // holding a list of amount options.
        RetrofitClient.getInstance(this)
                .get("service.config", new ServiceConfigRequest("CUSTOMER_RECHARGE_CONFIG"), new MyObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        if (responseBody != null) {
                            try {
                                BaseResponse<List<RechargeAmountConfigBean>> baseResponse =
                                        GsonUtils.fromJsonList(responseBody.string(), RechargeAmountConfigBean.class);
                                List<RechargeAmountConfigBean> rechargeAmountConfigBeanList = baseResponse == null ? null : baseResponse.getData();
                                // When the body has no data, the list shown so far is left
                                // untouched; an empty list, by contrast, clears the grid.
                                if (rechargeAmountConfigBeanList == null) {
                                    return;
                                }
                                // The list is cleared before refilling so that repeated refreshes,
                                // such as after each successful payment, do not append duplicates.
                                listData.clear();
                                for (RechargeAmountConfigBean rechargeAmountConfigBean : rechargeAmountConfigBeanList) {
                                    listData.add(rechargeAmountConfigBean);
                                }
                                mAdapter.setData(listData);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onComplete() {
                        // The loading view is swapped for the content only in onComplete, so the
                        // screen keeps showing the loader until the request stream completes.
                        ladingLayout.setVisibility(View.GONE);
                        rootLayout.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public Context getCxt() {
                        return null;
                    }
                });
    }

    /**
     * Only the toolbar back id is handled; clicks on any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.app_toolbar_back:
                finish();
                break;
        }
    }

    /**
     * 点击支付
     * payMent == 12 支付宝
     * payMent == 13 微信
     */
    @Override
    public void onPaymentItemClickListener(int payMent) {
        this.payMent = payMent;
        payNow();
    }

    /**
     * Maps payMent to the server's channel and type: 12 gives channel 1 and type 2, 13 gives
     * channel 2 and type 2, and 14 gives a null channel and type 3. Any other value leaves both
     * unset but still sends the amount.
     */
    public void payNow() {
        rechargeRequest = new RechargeRequest();
        if (payMent == 12) {//支付宝
            rechargeRequest.setChannel(1);
            rechargeRequest.setType(2);
        }
        if (payMent == 13) {//微信
            rechargeRequest.setChannel(2);
            rechargeRequest.setType(2);
        }
        if (payMent == 14) {//电子钱包
            rechargeRequest.setChannel(null);
            rechargeRequest.setType(3);
        }
        rechargeRequest.setMoney(payAmount);
        // The JSON string is built only for the log line; the request object itself is what post
        // sends.
        String requestStr=gson.toJson(rechargeRequest);
        AntLog.i(TAG,"rechargeRequest json=="+requestStr);
        //调用服务端接口生成订单号
        RetrofitClient.getInstance(this)
                .post("user.recharge", rechargeRequest, new MyObserver<ResponseBody>() {

                    @Override
                    public Context getCxt() {
                        return null;
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        if (responseBody != null) {
                            try {
                                String strData=responseBody.string();
                                if (!TextUtils.isEmpty(strData)) {
                                    // payMent is read again when the reply arrives and picks the
                                    // shape to parse: MyHwRequest for the wallet, RechargeResponse
                                    // for the others.
                                    if (payMent == 14) {//华为充值
                                        BaseResponse<MyHwRequest> response = GsonUtils.fromJsonObject(strData, MyHwRequest.class);
                                        if (response != null && response.getData() != null) {
                                            MyHwRequest responseData = response.getData();
                                            // The order number is stored before paying so that
                                            // handHwPayResult can name this order when it reports
                                            // a cancel to the server.
                                            if (!TextUtils.isEmpty(responseData.getOrderNumber())) {
                                                orderNumber = responseData.getOrderNumber();
                                                if (responseData.getData() != null) {
                                                    huaWeiPay(responseData);
                                                }
                                            }
                                        }
                                    } else {//其他支付方式充值
                                        BaseResponse<RechargeResponse> rechargeResponseBaseResponse = GsonUtils.fromJsonObject(strData, RechargeResponse.class);
                                        if (rechargeResponseBaseResponse != null && rechargeResponseBaseResponse.getData() != null) {
                                            AntLog.i(TAG, "data==" + gson.toJson(rechargeResponseBaseResponse));
                                            RechargeResponse data = rechargeResponseBaseResponse.getData();
                                            // Without an order number no payment SDK is started
                                            // and the user sees nothing further.
                                            if (data.getOrderNumber() != null) {
                                                orderNumber = data.getOrderNumber();
                                                if (payMent == 12) {//支付宝充值
                                                    toPay(data);
                                                }
                                                if (payMent == 13) {//微信充值
                                                    WXPayService appWxPay = new WXPayService(RechargeActivity.this);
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

                    // Nothing happens when the order request completes; every outcome is handled
                    // in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts Alipay with the server's order data. The listener maps cancel to 53 and error to 54,
     * shows a toast for each, and on success reloads the grid and sets 52.
     */
    private void toPay(RechargeResponse data) {
        AlipayService alipayService = new AlipayService(RechargeActivity.this);
        alipayService.setResponse(data);
        alipayService.aliPay(new PaymentListener() {//支付接口的结果回调
            @Override
            public void onCancel() {
                AntToast.show(resources.getString(R.string.pay_cancel));
                setResult(53);
            }

            @Override
            public void onError() {
                AntToast.show(resources.getString(R.string.pay_error));
                setResult(54);
            }

            @Override
            public void onSuccess() {
                initRechargeData();
                AntToast.show(resources.getString(R.string.pay_successful));
                setResult(52);
            }
        });
    }

    /**
     * Both the WeChat receiver and the Huawei client are tied to this screen's life, so both are
     * released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        if (huaWeiClient != null) {
            huaWeiClient.disconnect();
        }
    }

    /**
     * Once a popup has been created, back first asks it to dismiss, and the activity closes only
     * when dismiss returns false.
     */
    @Override
    public void onBackPressed() {
        if (paymentWindow != null) {
            if (!paymentWindow.dismiss()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    // ------------------------------------华为支付----begin----------------------------------------
    private HuaweiApiClient huaWeiClient;

    /**
     * Builds and connects the Huawei client with this activity as both the connection and the
     * failure callback, so the outcome arrives in onConnected or onConnectionFailed.
     */
    public void initHuaWeiPay() {
        if (huaWeiChannel) {//如果是华为渠道不显示微信、支付宝支付
            payMent = 14;
            huaWeiClient = new HuaweiApiClient.Builder(this).addApi(HuaweiPay.PAY_API).addOnConnectionFailedListener(this).
                    addConnectionCallbacks(this).build();
            huaWeiClient.connect();
        }
    }

    @Override
    public void onConnected() {
        AntLog.i(TAG, "Hua wei pay server connected successful !");
    }

    /**
     * A reconnect is tried only on API levels above JELLY_BEAN_MR1 and only while the activity is
     * alive, so on API 17 and lower a suspended client stays disconnected.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        AntLog.e(TAG, "reConnect to hua wei server");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isDestroyed() && !isFinishing() && huaWeiClient != null) {
                huaWeiClient.connect();
            }
        }
    }

    /**
     * Request code passed to resolveError, which onActivityResult uses to tell the
     * error-resolution result apart from payment results.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;

    /**
     * Only errors the user can resolve are acted on; any other failure leaves the client
     * unconnected, and nothing is logged for it.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // 未连接华为移动服务，可由用户解决的错误交给HuaweiApiAvailability.resolveError()处理
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(result.getErrorCode())) {
            final int error_code = result.getErrorCode();
            AntLog.e(TAG, "hua wei connection failed code=" + error_code);
            (new Handler(getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(RechargeActivity.this, error_code, REQUEST_HMS_RESOLVE_ERROR);
                }
            });
        }
    }

    /**
     * 调用华为支付
     */
    public void huaWeiPay(MyHwRequest requestData) {
        if (!huaWeiClient.isConnected()) {
            AntLog.e(TAG, "华为服务连接失败");
            AntToast.show("华为服务连接失败,请重试");
            huaWeiClient.connect();
        } else {
            HwPayRequest data = requestData.getData();
            if (data != null) {
                HwPayService hwPayService = new HwPayService();
                // Results that come back through onActivityResult with request code 40002 are
                // handled by handHwPayResult.
                hwPayService.pay(huaWeiClient, requestData.getData(), new PayResultCallback(this));
            }
        }
    }

    /**
     * Results for REQUEST_HMS_RESOLVE_ERROR come from the connection repair flow; every other
     * request code is passed on as a possible Huawei payment result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            //error success
            if (resultCode == RESULT_OK) {
                // A missing extra reads as 0 and is treated as resolved; the reconnect is skipped
                // if the client is already connecting or connected, to avoid a second connect.
                final int result = data.getIntExtra("intent.extra.RESULT", 0);
                if (result == 0) {
                    AntLog.i(TAG, "错误成功解决");
                    // 没有连接服务，重新连接服务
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
            handHwPayResult(requestCode, resultCode, data);
        }
    }

    /**
     * Acts only on request code 40002 with RESULT_OK. Return code 0 reloads the grid and sets
     * result 52. Code 30000 is treated as a cancel and reported to the server. Any other code is
     * only logged and leaves the result unchanged.
     */
    public void handHwPayResult(int requestCode, int resultCode, Intent data) {
        if (40002 == requestCode) {
            if (RESULT_OK == resultCode) {
                PayResultInfo payInfo = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(data);
                if (null == payInfo) {
                    AntLog.e(TAG, "error=华为支付回调失败");
                    return;
                }
                if (0 == payInfo.getReturnCode()) {
                    initRechargeData();
                    AntToast.show("支付成功");
                    AntLog.i(TAG, "支付成功");
                    setResult(52);
                } else if (30000 == payInfo.getReturnCode()) {
                    AntToast.show("支付取消");
                    AntLog.i(TAG, "支付取消");
                    // 充值取消通知服务器
                    PayCancelService cancelService=new PayCancelService();
                    // Uses the orderNumber saved from the latest payNow reply, and type 3, the
                    // same type payNow sends for the wallet.
                    cancelService.payCancel(RechargeActivity.this,orderNumber, 3);
                } else {
                    AntLog.i(TAG, "支付失败");
                }
            }
        }
    }
    // ------------------------------------华为支付----end ----------------------------------------

}
