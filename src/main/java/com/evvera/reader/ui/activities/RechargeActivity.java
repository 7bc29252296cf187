/*
 * Runs the top-up flow. It fetches the amount options from the service.config call and shows them
 * in a grid; tapping one opens a payment-method popup. The chosen method triggers a user.recharge
 * request, and the returned order goes to AlipayService or WXPayService according to the method
 * code. Outcomes arrive through the Alipay listener callbacks or through a broadcast registered in
 * initView and unregistered in onDestroy. Each outcome maps to a RESULT_CODE_* via setResult for
 * the caller. payMent, payAmount and orderNumber are state shared by the grid click, the popup and
 * the response handlers.
 */
package com.evvera.reader.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.RechargeAmountConfigBean;
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.RechargeRequest;
import com.evvera.reader.http.requests.ServiceConfigRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.RechargeResponse;
import com.evvera.reader.pay.alipay.AlipayService;
import com.evvera.reader.pay.alipay.PaymentListener;
import com.evvera.reader.pay.wxpay.WXPayService;
import com.evvera.reader.ui.base.BaseActivity;
import com.evvera.reader.ui.widget.PaymentMethodPopupWindow;
import com.evvera.reader.ui.widget.adapter.RechargePopupGridViewAdater;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.GsonUtils;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, PaymentMethodPopupWindow.PaymentOnClickListener {
    @BindView(R.id.pop_recharge_gridView)
    GridView mGridView;
    @BindView(R.id.app_toolbar_title)
    TextView mTitle;
    @BindView(R.id.app_toolbar_menu)
    View menu;
    @BindView(R.id.app_toolbar_back)
    ImageView imgBack;
    // 加载View
    @BindView(R.id.ac_recharge_loading)
    LinearLayout ladingLayout;
    @BindView(R.id.ac_recharge_layout)
    LinearLayout rootLayout;
    private LayoutInflater inflater;
    private RechargePopupGridViewAdater mAdapter;
    private List<RechargeAmountConfigBean> listData;
    // 用户支付的方式，默认为支付宝支付，string类型
    private String payMent = "12";
    /**
     * Set from the tapped grid item before the popup opens; stays 0 until an item is tapped.
     */
    private Integer payAmount = 0;
    /**
     * Holds the order number from the latest recharge response that carried one.
     */
    private String orderNumber = "";
    /**
     * The RESULT_CODE_* values below are what the caller receives; RESULT_CODE_NO is set first in
     * initData, and payment outcomes overwrite it.
     */
    public static final int REQUEST_CODE = 100;
    public static final int RESULT_CODE_NO = 51;
    public static final int RESULT_CODE_OK = 52;
    public static final int RESULT_CODE_CANCEL = 53;
    public static final int RESULT_CODE_ERROR = 54;

    @Override
    public int getLayoutId() {
        // The adapter built in initView takes this inflater, so it must already be set by then.
        inflater = LayoutInflater.from(this);
        return R.layout.ac_recharge_layout;
    }

    @Override
    public void initView() {
        // The receiver is registered before binding and removed in onDestroy; it handles the
        // payment result broadcast below.
        registerReceiver(broadcastReceiver, new IntentFilter("com.evvera.reader.wxapi.WXPayEntryActivity.payAction"));
        ButterKnife.bind(this);
        // 隐藏 menu
        menu.setVisibility(View.GONE);
        mTitle.setText("充值");
        mAdapter = new RechargePopupGridViewAdater(this, inflater);
        listData = new ArrayList<>();
        mGridView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // If the screen closes without any payment outcome, the caller sees RESULT_CODE_NO.
        setResult(RESULT_CODE_NO);
        initRechargeData();
    }

    @Override
    public void initListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listData, which is the same list handed to the adapter, so grid
                // positions and list entries line up.
                payAmount = listData.get(position).getAmount();
                showPayChannelWindow();
            }
        });
    }

    //显示支付渠道窗口
    public void showPayChannelWindow() {
        PaymentMethodPopupWindow payment = new PaymentMethodPopupWindow(this);
        payment.getPopupWindow().setOutsideTouchable(true);
        payment.setBlackBackground();
        payment.setListener(this);
        // Anchored to the grid; since this activity is the popup's listener, the chosen method
        // arrives in onPaymentItemClickListener.
        payment.show(mGridView, true);
    }


    /**
     * 异步请求充值配置
     */

    public void initRechargeData() {
        // The raw body is parsed by hand into a list wrapper; a null wrapper or null data returns
        // early and leaves the grid unchanged.
        RetrofitClient.getInstance(this)
                .get("service.config", new ServiceConfigRequest("CUSTOMER_RECHARGE_CONFIG"),
                        new MyObserver<ResponseBody>() {
                            @Override
                            public void onNext(@NonNull ResponseBody responseBody) {
                                if (responseBody != null) {
                                    try {
                                        BaseResponse<List<RechargeAmountConfigBean>> baseResponse =
                                                GsonUtils.fromJsonList(responseBody.string(), RechargeAmountConfigBean.class);
                                        List<RechargeAmountConfigBean> rechargeAmountConfigBeanList = baseResponse == null ? null : baseResponse.getData();
                                        if (rechargeAmountConfigBeanList == null) {
                                            return;
                                        }
                                        // listData is cleared and refilled in place, so the click
                                        // handler keeps indexing the same list and a reload after
                                        // payment replaces rather than appends items.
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
                                // The loading view is swapped for the content only on completion,
                                // after onNext has handled the response.
                                ladingLayout.setVisibility(View.GONE);
                                rootLayout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public Context getCxt() {
                                return null;
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPaymentItemClickListener(String payMent) {
        // The popup's choice replaces the stored method before payNow reads it.
        this.payMent = payMent;
        payNow();
    }

    /**
     * 发送请求获取订单号
     */
    public void payNow() {
        RechargeRequest request = new RechargeRequest();
        // For example, "12" gives channel 1 and type 2, and "13" gives channel 2 and type 2; the
        // tapped amount is set in either case.
        if (payMent.equals("12")) {
            request.setChannel(1);
            request.setType(2);
        }
        if (payMent.equals("13")) {
            request.setChannel(2);
            request.setType(2);
        }
        request.setMoney(payAmount);
        // This JSON only feeds the log line; the request object itself is what gets posted.
        String requestStr = gson.toJson(request);
        AntLog.i(TAG, "request json==" + requestStr);
        RetrofitClient.getInstance(this).post("user.recharge",
                request, new MyObserver<ResponseBody>() {
                    @Override
                    public Context getCxt() {
                        return null;
                    }
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        if (responseBody != null) {
                            try {
                                BaseResponse<RechargeResponse> rechargeResponseBaseResponse = GsonUtils
                                        .fromJsonObject(responseBody.string(), RechargeResponse.class);
                                if (rechargeResponseBaseResponse != null) {
                                    AntLog.i(TAG, "data==" + gson.toJson(rechargeResponseBaseResponse));
                                }
                                if (rechargeResponseBaseResponse != null && rechargeResponseBaseResponse.getData()!=null){
                                    RechargeResponse data = rechargeResponseBaseResponse.getData();
                                    // No payment starts without an order number, and the same
                                    // method code that built the request picks the service here.
                                    if (data.getOrderNumber() != null) {
                                        //这里更新orderNumber变量
                                        orderNumber = data.getOrderNumber();
                                        if (payMent.equals("12")) {
                                            // The Alipay outcome comes back through the
                                            // PaymentListener in toPay; WXPayService gets no
                                            // listener here.
                                            toPay(data);
                                        }
                                        if (payMent.equals("13")) {
                                            WXPayService appWxPay = new WXPayService(RechargeActivity.this);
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
     * setResponse must come before aliPay so the service holds the order when payment starts. On
     * success the amount config is reloaded and RESULT_CODE_OK set; cancel and error each show a
     * toast and set their own code.
     */
    private void toPay(RechargeResponse data) {
        AlipayService alipayService = new AlipayService(this);
        //设置订单信息
        alipayService.setResponse(data);
        //调用支付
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
                // 重新加载充值配置
                initRechargeData();
                AntToast.show(resources.getString(R.string.pay_successful));
                // 订单支付成功的回调
                setResult(RESULT_CODE_OK);
            }
        });
    }

    /**
     * 广播
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields 200, and 200 or any value other than -2, -1 and 0 matches no
            // case, so the result stays as it was.
            switch (intent.getIntExtra("payDataKey", 200)) {
                case -2:
                    RechargeActivity.this.setResult(RESULT_CODE_CANCEL);
                    break;
                case -1:
                    RechargeActivity.this.setResult(RESULT_CODE_ERROR);
                    break;
                case 0:
                    // 重新加载充值配置
                    initRechargeData();
                    RechargeActivity.this.setResult(RESULT_CODE_OK);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView so the receiver does not stay registered after
        // the activity is destroyed.
        unregisterReceiver(broadcastReceiver);
    }
}
