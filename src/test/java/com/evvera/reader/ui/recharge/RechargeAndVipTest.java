/*
 * Signs in before each test, then checks recharge and VIP purchases end to end against the stub
 * server. payByWx drives a payment screen until WXPayService holds the order handed off for
 * payment. wxAnswers plays back the payment reply by calling WXPayEntryActivity.onResp with an
 * error code. StubServer.confirmOrder marks an order paid on the stub side. The tests read the
 * outcome back through the order list, the balance endpoint, activity result codes or the VIP
 * hub's labels.
 */
package com.evvera.reader.ui.recharge;

import static com.evvera.reader.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.stub.StubServer;
import com.evvera.reader.ui.authorization.activity.LoginActivity;
import com.evvera.reader.ui.bookstack.monthly.activity.MonthlyActivity;
import com.evvera.reader.ui.bookstack.monthly.activity.MonthlyPaymentActivity;
import com.evvera.reader.ui.recharge.activity.RechargeActivity;
import com.evvera.reader.ui.recharge.pay.wxpay.WXPayService;
import com.evvera.reader.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RechargeAndVipTest {

    @Before
    public void setUp() throws Exception {
        RetrofitClient.setBaseUrl(StubServer.start());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ac_login_weixin_login).performClick();
        await(() -> login.isFinishing());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Sends a GET to the endpoint with no parameters and waits for the body as text. onError
     * stores the exception's string, so a failed request also ends the wait and then fails the
     * test's contains check.
     */
    private static String get(String ep) throws Exception {
        final AtomicReference<String> out = new AtomicReference<>();
        RetrofitClient.getInstance(null).get(ep, null, new MyObserver<ResponseBody>() {
            public Context getCxt() { return null; }
            public void onNext(ResponseBody b) { try { out.set(b.string()); } catch (IOException e) { out.set(""); } }
            public void onError(Throwable e) { out.set(String.valueOf(e)); }
            public void onComplete() { }
        });
        await(() -> out.get() != null);
        return out.get();
    }

    /** Picks the first row, then WeChat in the method popup; returns the order number handed to WeChat. */
    private static String payByWx(final AdapterView<?> grid) throws Exception {
        // Clearing the last response first means the await below can pass only on the order this
        // call creates.
        WXPayService.setResponse(null);
        // Plans load asynchronously; clicking before the adapter is filled would hit no row.
        await(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        // The payment-method popup is the latest popup window recorded by the application shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_payment_wx).performClick();
        await(() -> WXPayService.getResponse() != null);
        return WXPayService.getResponse().getOrderNumber();
    }

    /**
     * Builds the entry activity and hands it a response directly, as if payment had returned with
     * this errCode.
     */
    private static void wxAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void rechargeOrderStaysPendingUntilCancelRecorded() throws Exception {
        final RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        String order = payByWx((AdapterView<?>) a.findViewById(R.id.pop_recharge_gridView));
        // Right after ordering, the recharge list shows this order as pending, under the title of
        // the 6-yuan plan that gives 600 coins.
        assertTrue(get("user.rechargeList:v2").contains(order + "\",\"title\":\"6元充值600书币\",\"status\":\"待支付\""));
        wxAnswers(WXPayEntryActivity.PAY_STATUS_CANCLE);
        // Polls the list, which is itself a request, until the cancel has been recorded.
        await(() -> get("user.rechargeList:v2").contains("\"status\":\"已取消\""));
        // The screen has to end with result code 53 after the cancel.
        assertEquals(53, shadowOf(a).getResultCode());
    }

    @Test
    public void paidRechargeCreditsBalance() throws Exception {
        final RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The order is confirmed on the stub before the OK reply is delivered, so the balance
        // query after it sees the credit.
        assertTrue(StubServer.confirmOrder(payByWx((AdapterView<?>) a.findViewById(R.id.pop_recharge_gridView))));
        wxAnswers(WXPayEntryActivity.PAY_STATUS_OK);
        // Result code 52 follows the OK reply, and the 6-yuan plan credits 600.
        await(() -> shadowOf(a).getResultCode() == 52);
        assertTrue(get("user.balance").contains("\"balance\":600"));
    }

    @Test
    public void vipPlanBoughtAndConfirmedShowsOnHub() throws Exception {
        ActivityController<MonthlyActivity> hub = Robolectric.buildActivity(MonthlyActivity.class).setup();
        // The head button is kept so its label can be checked after the plan is bought.
        final TextView obt = hub.get().findViewById(R.id.monthly_head_recharge);
        obt.performClick();
        assertEquals(MonthlyPaymentActivity.class.getName(), shadowOf(hub.get()).getNextStartedActivity().getComponent().getClassName());
        // Robolectric does not launch a started activity, so the payment screen is built
        // separately.
        MonthlyPaymentActivity pay = Robolectric.buildActivity(MonthlyPaymentActivity.class).setup().get();
        assertTrue(StubServer.confirmOrder(payByWx((AdapterView<?>) pay.findViewById(R.id.ac_monthly_payment_listView))));
        // Pausing and resuming the hub lets it load the membership again; the label is then
        // awaited as the renewal text.
        hub.pause().resume();
        await(() -> obt.getText().toString().equals("立即续费"));
    }

    @Test
    public void monthlyGiftRefusedToNonVip() throws Exception {
        final MonthlyActivity hub = Robolectric.buildActivity(MonthlyActivity.class).setup().get();
        // Waiting for the nickname shows that the hub has loaded the user before the gift is
        // claimed.
        await(() -> ((TextView) hub.findViewById(R.id.monthly_top_name)).getText().toString().equals("WEIXIN user"));
        hub.findViewById(R.id.monthly_vip_receive).performClick();
        // A member without VIP who claims the monthly gift is sent to the payment screen instead.
        assertEquals(MonthlyPaymentActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // No coins were granted by the refused claim.
        assertTrue(get("user.balance").contains("\"balance\":0"));
    }
}
