/*
 * Starts a recharge of payAmount through one of three payment channels and reports the outcome to
 * the caller through setResult. showPayChannelWindow goes straight to the HMS channel when the
 * build channel is "huawei"; otherwise it shows PaymentMethodPopupWindow, whose click callback
 * stores the chosen channel in payMent and calls payNow. payNow posts a user.recharge request,
 * keeps the order number from the reply in orderNumber, and passes the reply to AlipayService,
 * WXPayService or the HMS pay service. On the huawei channel an HMS client is connected in
 * initData and disconnected in onDestroy. Its connection callbacks reconnect or ask HMS to resolve
 * errors, and HMS pay and resolution results both come back through onActivityResult.
 */
package com.evvera.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.evvera.reader.R;
import com.evvera.reader.common.UmengCommon;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.databinding.AcPayLayoutBinding;
import com.evvera.reader.http.requests.RechargeRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.RechargeResponse;
import com.evvera.reader.ui.common.activity.BaseBindingWindowActivity;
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

import okhttp3.ResponseBody;

public class PayActivity extends BaseBindingWindowActivity implements PaymentMethodPopupWindow.PaymentOnClickListener,
        HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {

    /**
     * Channel id sent for PAY_CHANNEL_ALI requests; WX requests send the literal 2 and HMS
     * requests send null.
     */
    public static final int CHANNNEL_ID_def = 1;

    public static final int RESULT_CODE_NO = 51;

    public static final int RESULT_CODE_OK = 52;//支付成功

    public static final int RESULT_CODE_CANCEL = 53;//用户取消支付

    public static final int RESULT_CODE_ERROR = 54;//支付失败

    /**
     * PAY_CHANNEL_* values are what payMent holds and what the popup passes in; payNow uses them
     * to choose the request fields, and onNext uses them to choose how the reply is parsed.
     */
    public static final int PAY_CHANNEL_ALI = 12;

    public static final int PAY_CHANNEL_WX = 13;

    public static final int PAY_CHANNEL_HW = 14;

    /**
     * PAY_TYPE_* values go into RechargeRequest.setType; PAY_TYPE_HW is also passed to
     * PayCancelService when HMS reports a cancelled payment.
     */
    public static final int PAY_TYPE_NOW = 1;

    public static final int PAY_TYPE_NATIVE = 2;

    public static final int PAY_TYPE_HW = 3;

    public static final int CHANNEL_ID_HUAWEI_PAY = 22;



    private AcPayLayoutBinding binding;

    RechargeRequest rechargeRequest;

    /**
     * Defaults to PAY_CHANNEL_ALI and is overwritten by initHuaWeiPay, showPayChannelWindow or the
     * popup callback before payNow reads it.
     */
    private int payMent = PAY_CHANNEL_ALI;//支付方式
    /**
     * Sent as the money field of every recharge request.
     */
    private Integer payAmount = 0;//用户购买的面额
    /**
     * Starts empty and is set from each recharge reply; read when HMS reports a cancel, so
     * PayCancelService cancels the most recent order.
     */
    private String orderNumber = "";

    /**
     * Built and connected only when huaWeiChannel is true and null otherwise, which is why
     * onConnectionSuspended and onDestroy check it.
     */
    private HuaweiApiClient huaWeiClient;

    /**
     * True only when UmengCommon.getChannel() equals "huawei"; it decides whether the popup is
     * skipped and whether an HMS client exists.
     */
    private boolean huaWeiChannel = false;

    @Override
    public void initLayout() {
        huaWeiChannel = UmengCommon.getChannel().equals("huawei");
        binding = DataBindingUtil.setContentView(PayActivity.this, R.layout.ac_pay_layout);

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        initHuaWeiPay();
    }

    @Override
    public void initListener() {

    }


    public void showPayChannelWindow() {
        // On the huawei channel no choice is offered: payMent is forced to PAY_CHANNEL_HW and the
        // order is placed at once.
        if (huaWeiChannel){
            payMent = PAY_CHANNEL_HW;
            payNow();
        }else {
            // Touching outside dismisses the popup; a pick comes back through
            // onPaymentItemClickListener, and the window is anchored on binding.acPayHome.
            PaymentMethodPopupWindow payment = new PaymentMethodPopupWindow(PayActivity.this);
            payment.getPopupWindow().setOutsideTouchable(true);
            payment.setBlackBackground();
            payment.setListener(PayActivity.this);
            payment.show(binding.acPayHome, true);
        }


    }


    @Override
    public void onPaymentItemClickListener(int payMent) {
        // Kept in the field because onNext runs later and reads payMent to parse the reply for the
        // same channel.
        this.payMent = payMent;
        payNow();
    }


    public void payNow() {
        // A new request is built on each call. Example: payMent PAY_CHANNEL_WX (13) gives channel
        // 2 and type PAY_TYPE_NATIVE (2); a payMent value matching none of the three ifs leaves
        // channel and type unset.
        rechargeRequest = new RechargeRequest();

        if (payMent == PAY_CHANNEL_ALI) {
            rechargeRequest.setChannel(CHANNNEL_ID_def);
            rechargeRequest.setType(PAY_TYPE_NATIVE);
        }
        if (payMent == PAY_CHANNEL_WX) {
            rechargeRequest.setChannel(2);
            rechargeRequest.setType(PAY_TYPE_NATIVE);
        }
        if (payMent == PAY_CHANNEL_HW) {
            rechargeRequest.setChannel(null);
            rechargeRequest.setType(PAY_TYPE_HW);
        }


        rechargeRequest.setMoney(payAmount);
        // Serialized only for the log line; post sends the request object itself.
        String requestStr = gson.toJson(rechargeRequest);
        AntLog.i(TAG, "rechargeRequest json==" + requestStr);
        RetrofitClient.getInstance(PayActivity.this).post("user.recharge", rechargeRequest, new MyObserver<ResponseBody>() {

            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        // string() reads the whole body once; an IOException is only printed, so
                        // no order is kept and nothing is shown to the user.
                        String strData = responseBody.string();
                        if (!TextUtils.isEmpty(strData)) {
                            // HMS replies are parsed as MyHwRequest and all others as
                            // RechargeResponse, so payMent must still match the request that was
                            // sent.
                            if (payMent == PAY_CHANNEL_HW) {
                                BaseResponse<MyHwRequest> response = GsonUtils.fromJsonObject(strData, MyHwRequest.class);
                                if (response != null && response.getData() != null) {
                                    MyHwRequest responseData = response.getData();
                                    // The HMS branch needs a non-empty order number, and nested
                                    // pay data before it starts the SDK; orderNumber is still kept
                                    // when that data is absent.
                                    if (!TextUtils.isEmpty(responseData.getOrderNumber())) {
                                        orderNumber = responseData.getOrderNumber();
                                        if (responseData.getData() != null) {
                                            huaWeiPay(responseData);
                                        }
                                    }
                                }
                            } else {
                                BaseResponse<RechargeResponse> response = GsonUtils.fromJsonObject(strData, RechargeResponse.class);
                                if (response != null && response.getData() != null) {
                                    AntLog.i(TAG, "data==" + gson.toJson(response));
                                    RechargeResponse data = response.getData();
                                    // The other channels check only for a non-null order number,
                                    // so an empty string still reaches the payment service.
                                    if (data.getOrderNumber() != null) {
                                        orderNumber = data.getOrderNumber();
                                        if (payMent == PAY_CHANNEL_ALI) {
                                            toPay(data);
                                        }
                                        if (payMent == PAY_CHANNEL_WX) {
                                            WXPayService appWxPay = new WXPayService(PayActivity.this);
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






    /**
     * Passes the reply to AlipayService and maps its callbacks to a toast plus a result code:
     * cancel 53, error 54, success 52. The activity is not finished here, so the caller receives
     * the code only once the activity closes.
     */
    private void toPay(RechargeResponse data) {
        AlipayService alipayService = new AlipayService(PayActivity.this);
        alipayService.setResponse(data);
        alipayService.aliPay(new PaymentListener() {
            @Override
            public void onCancel() {
                AntToast.show(resources.getString(R.string.pay_cancel));
                setResult(RESULT_CODE_CANCEL);

            }

            @Override
            public void onError() {
                AntToast.show(resources.getString(R.string.pay_error));
                setResult(RESULT_CODE_ERROR);
            }

            @Override
            public void onSuccess() {
                AntToast.show(resources.getString(R.string.pay_successful));
                setResult(RESULT_CODE_OK);

            }
        });
    }

    /**
     * 华为支付相关代码
     */

    public void initHuaWeiPay(){
        // Only on the huawei channel: payMent is forced, and a client with PAY_API is built with
        // this activity as both listeners. connect() is asynchronous, and its outcome arrives in
        // onConnected or onConnectionFailed.
        if (huaWeiChannel){
            payMent = PAY_CHANNEL_HW;
            huaWeiClient = new HuaweiApiClient.Builder(PayActivity.this).addApi(HuaweiPay.PAY_API)
                    .addOnConnectionFailedListener(this)
                    .addConnectionCallbacks(PayActivity.this).build();
            huaWeiClient.connect();
        }

    }

    @Override
    public void onConnected() {
        // Only logs; huaWeiPay checks isConnected itself rather than waiting for this callback.
        AntLog.i(TAG,"Hua wei pay server connected successful !");

    }

    @Override
    public void onConnectionSuspended(int i) {
        AntLog.e(TAG,"reConnect to hua wei server");
        // Reconnects unless the activity is closing. isDestroyed exists from API 17, and the check
        // is strictly greater than 17, so API 17 itself never reconnects here.
        if (Build.VERSION.SDK_INT > 17 && !isDestroyed() && !isFinishing() && huaWeiClient != null){
            huaWeiClient.connect();
        }

    }

    /**
     * Request code for the HMS resolution screen; onActivityResult uses it to tell resolution
     * results from pay results.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Let HMS show its resolution UI when the user can fix the error; the outcome arrives in onActivityResult.
        if (com.huawei.hms.api.HuaweiApiAvailability.getInstance().isUserResolvableError(result.getErrorCode())) {
            // Copied into a final local for the Runnable, which is posted to the main looper
            // because resolveError opens UI. Errors the user cannot resolve are dropped without a
            // log.
            final int error_code = result.getErrorCode();
            AntLog.e(TAG,"hua wei connection failed code=" + error_code);
            new  Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(PayActivity.this, error_code, REQUEST_HMS_RESOLVE_ERROR);
                }
            });

        }

    }

    /**
     * 启动华为支付SDK界面
     */
    public void huaWeiPay(MyHwRequest requestData){

        // Without a connection it shows a toast, starts a reconnect and returns without paying;
        // the order from payMent stays in orderNumber, and paying again goes through payNow and a
        // new order.
        if (!huaWeiClient.isConnected()) {
            AntLog.e(TAG,"\u534e\u4e3a\u670d\u52a1\u8fde\u63a5\u5931\u8d25");
            AntToast.show("\u534e\u4e3a\u670d\u52a1\u8fde\u63a5\u5931\u8d25,\u8bf7\u91cd\u8bd5");
            huaWeiClient.connect();
            return;
        }

        HwPayRequest data = requestData.getData();
        if (data != null) {
            HwPayService hwPayService = new HwPayService();
            // The result of the pay screen comes back through onActivityResult and is checked in
            // handHwPayResult.
            hwPayService.pay(huaWeiClient,requestData.getData(),new PayResultCallback(this));
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with REQUEST_HMS_RESOLVE_ERROR come from the resolution screen; every other
        // request code goes to handHwPayResult, which ignores codes it does not know.
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            if (resultCode == RESULT_OK) {
                // The "intent.extra.RESULT" extra defaults to 0 when absent; 0 leads to a
                // reconnect, and 13, 8 and any other value are only logged.
                int result = data.getIntExtra("intent.extra.RESULT", 0);
                if (result == 0) {
                    AntLog.i(TAG,"\u9519\u8bef\u6210\u529f\u89e3\u51b3");
                    //判断CP的业务是否正常，正常继续调用HuaweiAPIClient.connect()。
                    if (huaWeiClient != null && !huaWeiClient.isConnecting() && !huaWeiClient.isConnected()){
                        huaWeiClient.connect();
                    }
                } else if (result == 13) {
                    AntLog.i(TAG,"\u89e3\u51b3\u9519\u8bef\u8fc7\u7a0b\u88ab\u7528\u6237\u53d6\u6d88");
                } else if (result == 8) {
                    AntLog.i(TAG,"\u53d1\u751f\u5185\u90e8\u9519\u8bef\uff0c\u91cd\u8bd5\u53ef\u4ee5\u89e3\u51b3");
                } else {
                    AntLog.i(TAG,"\u672a\u77e5\u8fd4\u56de\u7801");
                }
            } else {
                AntLog.i(TAG,"\u8c03\u7528\u89e3\u51b3\u65b9\u6848\u53d1\u751f\u9519\u8bef");

            }
        }else {
            handHwPayResult(requestCode, resultCode, data);
        }
    }

    /**
     * 处理华为支付后的返回结果
     */
    public  void handHwPayResult( int requestCode, int resultCode,  Intent data) {
        // Determine whether the request code in the onActivityResult method is the same as that in the callPay method.

        int REQUEST_HMS_PAY = 40002;

        // Any other request code is ignored, and a resultCode other than RESULT_OK is not read at
        // all.
        if (REQUEST_HMS_PAY == requestCode) {
            if (resultCode == Activity.RESULT_OK) {

                // A null result means the intent carried no pay info, and it is only logged.
                PayResultInfo mPayResultInfo = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(data);
                if (mPayResultInfo == null) {
                    AntLog.e(TAG,"error="+"\u534e\u4e3a\u652f\u4ed8\u56de\u8c03\u5931\u8d25");
                } else if (0 == mPayResultInfo.getReturnCode()) {
                    AntToast.show("\u652f\u4ed8\u6210\u529f");
                    AntLog.i(TAG,"\u652f\u4ed8\u6210\u529f");
                } else {
                    // Determine other payment result processing logic such as the logic for processing the payment cancellation
                    // event.
                    if (mPayResultInfo.getReturnCode() == 30000) {
                        // Code 30000 shows a toast and sends the stored orderNumber with
                        // PAY_TYPE_HW to PayCancelService; any other nonzero code is only logged.
                        AntToast.show("\u652f\u4ed8\u53d6\u6d88");
                        AntLog.i(TAG,"\u652f\u4ed8\u53d6\u6d88");
                        PayCancelService payCancelService = new PayCancelService();
                        payCancelService.payCancel(this,orderNumber, PayActivity.PAY_TYPE_HW);
                    }else {
                        AntLog.i(TAG,"\u652f\u4ed8\u5931\u8d25");
                    }

                }
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is null on other channels; disconnecting here ends the HMS connection with
        // the activity.
        if (huaWeiClient != null){
            huaWeiClient.disconnect();
        }
    }
}
