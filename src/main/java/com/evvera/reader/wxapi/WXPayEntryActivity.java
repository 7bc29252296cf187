/*
 * Receives the WeChat Pay result that the WeChat SDK delivers to this activity, shows it to the
 * user as a toast and rebroadcasts it inside the app. Both onCreate and onNewIntent pass the
 * incoming intent to the SDK, which calls back onReq or onResp on this handler. onResp acts only
 * on pay responses. For a cancel or an error it also asks WXPayService to report the order as
 * cancelled, and each handled pay response closes the activity.
 */
package com.evvera.reader.wxapi;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.evvera.reader.R;
import com.evvera.reader.core.interfaces.BaseInterface;
import com.evvera.reader.ui.recharge.pay.wxpay.WXPayService;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements BaseInterface,IWXAPIEventHandler {

    private IWXAPI api;
    private Resources resources;
    /**
     * Listeners register for this action and read the status int from the PAY_KEY extra sent by
     * sendMyBoradcast.
     */
    public static final String WX_PAY_ACTION = "com.evvera.reader.wxapi.WXPayEntryActivity.payAction";
    public static final String PAY_KEY = "payDataKey";
    /**
     * These three values are compared against BaseResp.errCode in onResp and reused as the
     * broadcast status.
     */
    public static final int PAY_STATUS_CANCLE = -2;
    public static final int PAY_STATUS_ERROR = -1;
    public static final int PAY_STATUS_OK = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        resources = getResources();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // The SDK parses the launching intent and dispatches it to onReq or onResp of this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the reused instance, whose new intent carries a
        // fresh result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type are ignored, and the activity stays open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            AntLog.i("wx pay result code=="+baseResp.errCode+", result str=="+baseResp.errStr);
            // An errCode other than the three constants shows no toast and sends no broadcast, but
            // the activity still finishes.
            switch (baseResp.errCode){
                case PAY_STATUS_CANCLE:
                    AntToast.show(resources.getString(R.string.pay_cancel));
                    payCancel(1);//1：取消,2：错误
                    sendMyBoradcast(PAY_STATUS_CANCLE);
                    break;
                case PAY_STATUS_ERROR:
                    AntToast.show(resources.getString(R.string.pay_error));
                    payCancel(2);//1：取消,2：错误
                    sendMyBoradcast(PAY_STATUS_ERROR);
                    break;
                case PAY_STATUS_OK:
                    AntToast.show(resources.getString(R.string.pay_successful));
                    sendMyBoradcast(PAY_STATUS_OK);
                    break;
            }
            finish();
        }
    }

    /**
     * 发布广播
     * @param state 支付状态
     */
    public void sendMyBoradcast(int state){
        Intent castIntent=new Intent(WX_PAY_ACTION);
        // setPackage limits delivery to receivers inside this app's own package.
        castIntent.setPackage(getPackageName());
        castIntent.putExtra(PAY_KEY,state);
        sendBroadcast(castIntent);
        AntLog.i("WXPay","微信支付广播发送成功 status="+state);
    }

    /**
     * 支付取消｜错误结果请求
     * @param type  1：取消 2 失败
     */
    public void payCancel(int type) {
        // This step is skipped when WXPayService holds no stored response, since the order number
        // is read from it.
        if(WXPayService.getResponse()!=null) {
            WXPayService service = new WXPayService(this);
            service.payCancel(WXPayService.getResponse().getOrderNumber(), type);
        }
    }
}
