/*
 * Drives the "my" tab and the screens reached from it under Robolectric, against a stub server
 * whose address replaces the Retrofit base URL before each test and which is stopped after it.
 * Helpers sign in through the login screen, post raw JSON and wait for the reply body, and credit
 * the account by creating a recharge order and confirming it on the stub. Each test builds the
 * screen it checks and waits with await for asynchronous loads. It then compares the views, or the
 * local read-history and auto-buy stores, with the data the stub serves.
 */
package com.evvera.reader.ui.my;

import static com.evvera.reader.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.dbmodel.BookAutoBuyModel;
import com.evvera.reader.beans.dbmodel.ReadHistoryModel;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.BookAutoBuyServiceImpl;
import com.evvera.reader.http.services.imple.ReadHistoryServiceImpl;
import com.evvera.reader.stub.StubServer;
import com.evvera.reader.ui.authorization.activity.LoginActivity;
import com.evvera.reader.ui.my.activity.MyConsumeRecordActivity;
import com.evvera.reader.ui.my.activity.MyReadHistoryActivity;
import com.evvera.reader.ui.my.activity.MySettingActivity;
import com.evvera.reader.ui.my.activity.MySettingAutoBuyActivity;
import com.evvera.reader.ui.my.fragment.MyFragment;
import com.google.gson.JsonParser;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyScreensTest {

    @Before
    public void setUp() throws IOException {
        RetrofitClient.setBaseUrl(StubServer.start());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Posts the JSON to the given endpoint through the shared Retrofit client, then blocks in
     * await until onNext has stored the body as text. A body that cannot be read is stored as an
     * empty string, so the wait still ends.
     */
    private static String call(String ep, String json) throws Exception {
        final AtomicReference<String> out = new AtomicReference<>();
        RetrofitClient.getInstance(null).post(ep, new JsonParser().parse(json), new MyObserver<ResponseBody>() {
            public Context getCxt() { return null; }
            public void onNext(ResponseBody b) { try { out.set(b.string()); } catch (IOException e) { out.set(""); } }
            public void onComplete() { }
        });
        // The reply is handled off the test's own call path, so the AtomicReference carries the
        // body across, and a null value means no answer has come yet.
        await(() -> out.get() != null);
        return out.get();
    }

    /**
     * Clicks the one-tap login button, waits until the login screen finishes itself, and checks
     * that it reported LOGINN_SUCCESS. Later requests in the test run as this signed-in user.
     */
    private static void signIn() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ac_login_weixin_login).performClick();
        await(() -> login.isFinishing());
        assertEquals(LoginActivity.LOGINN_SUCCESS, shadowOf(login).getResultCode());
    }

    private static void credit() throws Exception {
        // A recharge of money 6 over channel 2 returns an order whose number sits at
        // data.orderNumber.
        String order = call("user.recharge", "{\"money\":6,\"channel\":2}");
        // Confirming the order on the stub marks it paid, and the tab later shows it as a balance
        // of 600.
        assertTrue(StubServer.confirmOrder(new JsonParser().parse(order).getAsJsonObject().getAsJsonObject("data").get("orderNumber").getAsString()));
    }

    /**
     * MyFragment needs a host, so a bare AppCompatActivity is set up and the fragment is added to
     * its content view. commitNow makes the fragment's views exist before the controller is
     * returned, so callers can query them at once.
     */
    private static ActivityController<AppCompatActivity> myTab() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        return c;
    }

    /**
     * The id must name a TextView in the activity's current layout, or the cast fails.
     */
    private static String text(AppCompatActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signInShowsNicknameAndBalance() throws Exception {
        signIn();
        credit();
        final AppCompatActivity tab = myTab().get();
        // The balance arrives asynchronously, so the test waits for the exact label; the money 6
        // paid in credit() shows here as 600.
        await(() -> text(tab, R.id.fg_my_balance).equals("余额 600 春卷"));
        assertEquals("WEIXIN user", text(tab, R.id.fg_my_user_name));
        // Once signed in, the login prompt under the name is hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.fg_my_user_login_desc).getVisibility());
    }

    @Test
    public void consumeRecordListsBoughtChapter() throws Exception {
        signIn();
        credit();
        // Buys chapter 101006 of book 101 directly through the API. The stub answers with code 200
        // when the credited balance covers the price.
        assertTrue(call("pay.buychapters", "{\"cbid\":101,\"ccids\":[101006]}").contains("\"code\":200"));
        final ListView list = Robolectric.buildActivity(MyConsumeRecordActivity.class).setup().get().findViewById(R.id.amcr_list_view);
        // The list turns visible only after the records load, so its visibility is the signal that
        // the adapter holds data.
        await(() -> list.getVisibility() == View.VISIBLE);
        // getView with a null convert view inflates a fresh row for position 0, which here holds
        // the only purchase made in this test.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("星河剑主", ((TextView) row.findViewById(R.id.amcr_list_item_title)).getText().toString());
        assertEquals("第6章 风云再起", ((TextView) row.findViewById(R.id.amcr_list_item_chapter)).getText().toString());
    }

    @Test
    public void readHistoryClears() {
        // Read history lives in a local store, not on the stub, so the record is written before
        // the screen opens, and the list shows it with no wait.
        ReadHistoryServiceImpl history = ServiceFactory.getInstance(ReadHistoryServiceImpl.class);
        ReadHistoryModel m = new ReadHistoryModel();
        m.setId(101L);
        m.setTitle("星河剑主");
        m.setLatelyReadTime(System.currentTimeMillis());
        history.add(m);
        MyReadHistoryActivity a = Robolectric.buildActivity(MyReadHistoryActivity.class).setup().get();
        assertEquals(1, ((ListView) a.findViewById(R.id.amrh_lis_view)).getAdapter().getCount());
        // The toolbar button clears the history. The store and the empty-state layout are both
        // checked, so clearing only the list view would fail the test.
        a.findViewById(R.id.app_toolbar_btn).performClick();
        assertTrue(history.queryAll().isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.amrh_empty_ly).getVisibility());
    }

    @Test
    public void autoBuyUntickedStays() {
        BookAutoBuyServiceImpl autoBuy = ServiceFactory.getInstance(BookAutoBuyServiceImpl.class);
        // Registers book 101 with auto-buy switched on, so the row's checkbox starts ticked.
        autoBuy.add(new BookAutoBuyModel(101L, "星河剑主", true, 1L, 1L));
        ListView list = Robolectric.buildActivity(MySettingAutoBuyActivity.class).setup().get().findViewById(R.id.amsab_list_view);
        // The row is inflated apart from the window, so the click has to reach the store through
        // the row's own listener.
        list.getAdapter().getView(0, null, list).findViewById(R.id.amsab_list_item_autoBuy).performClick();
        // A second activity rereads the store, so the untick passes only if it was persisted.
        list = Robolectric.buildActivity(MySettingAutoBuyActivity.class).setup().get().findViewById(R.id.amsab_list_view);
        assertFalse(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.amsab_list_item_autoBuy)).isChecked());
    }

    @Test
    public void logoutReturnsLoginEntry() throws Exception {
        signIn();
        ActivityController<AppCompatActivity> c = myTab();
        final AppCompatActivity tab = c.get();
        // The test waits until the tab shows the signed-in name before logging out, so the later
        // check sees a real change.
        await(() -> text(tab, R.id.fg_my_user_name).equals("WEIXIN user"));
        MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        setting.findViewById(R.id.amsLogout).performClick();
        // Logout both finishes the settings screen and clears the session held by UserCommon.
        assertTrue(setting.isFinishing());
        assertFalse(UserCommon.isLogin());
        // The test relies on this pause and resume of the host to make the fragment show the
        // signed-out state.
        c.pause().resume();
        assertEquals("未登录", text(tab, R.id.fg_my_user_name));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fg_my_user_login_desc).getVisibility());
    }
}
