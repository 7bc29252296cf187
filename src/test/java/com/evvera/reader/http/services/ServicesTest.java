/*
 * Exercises the app's HTTP services end to end against a local stub server that starts before each
 * test and stops after it. Requests go through RetrofitClient with observers or listeners that
 * write into an AtomicReference, and await pumps the Robolectric main looper until that reference
 * is set. Helpers log a user in by storing the token and user info from the stub, and others read
 * the shelf and the balance. The tests cover shelf sync for guest and user, chapter purchase
 * around a recharge, paged search, and token refresh after a 401.
 */
package com.evvera.reader.http.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.BookChapterBean;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.beans.book.TokenInfoBean;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.dbmodel.BookshelfModel;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BookSearchRequest;
import com.evvera.reader.http.requests.BookshelfAddRequest;
import com.evvera.reader.http.requests.LoginRequest;
import com.evvera.reader.http.requests.RechargeRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;
import com.evvera.reader.http.response.RechargeResponse;
import com.evvera.reader.http.response.UserBalanceResponse;
import com.evvera.reader.http.services.imple.BookCatalogService2Impl;
import com.evvera.reader.http.services.imple.BookChapterService2Impl;
import com.evvera.reader.http.services.imple.BookshelfServiceImpl;
import com.evvera.reader.http.services.imple.ImpServiceDataListener;
import com.evvera.reader.stub.StubServer;
import com.evvera.reader.utils.GsonUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ServicesTest {

    private Context cxt;

    @Before
    public void setUp() throws Exception {
        cxt = MyApplication.getContext();
        // The client is pointed at the stub's address before any request in the test is made.
        RetrofitClient.setBaseUrl(StubServer.start());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Pumps the main looper up to 500 times with 10 ms sleeps, about 5 s, because replies come
     * from other threads and are delivered through it. Returns null if nothing arrived in that
     * time.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    /**
     * Returns the raw body as a string, or the exception text on error or on a failed read. Either
     * way the reference is set, so the wait ends instead of timing out.
     */
    private String call(boolean post, String endpoint, Object request) throws InterruptedException {
        final AtomicReference<String> body = new AtomicReference<>();
        MyObserver<ResponseBody> o = new MyObserver<ResponseBody>() {
            public Context getCxt() { return null; }
            public void onNext(ResponseBody b) { try { body.set(b.string()); } catch (Exception e) { body.set(e.toString()); } }
            public void onError(Throwable e) { body.set(e.toString()); }
            public void onComplete() { }
        };
        if (post) RetrofitClient.getInstance(cxt).post(endpoint, request, o);
        else RetrofitClient.getInstance(cxt).get(endpoint, request, o);
        return await(body);
    }

    private void login(String uid) throws InterruptedException {
        LoginRequest r = new LoginRequest();
        r.setUid(uid);
        r.setPlatform(3);
        // Stores the login token, then fetches and stores the user info, leaving UserCommon
        // holding a logged-in user for the rest of the test.
        UserCommon.setTokenInfo(cxt, GsonUtils.fromJsonObject(call(true, "user.login", r), TokenInfoBean.class).getData());
        UserCommon.setUserInfo(cxt, GsonUtils.fromJsonObject(call(true, "user.info", null), UserInfoBean.class).getData());
    }

    private List<BookshelfModel> shelf(BookshelfServiceImpl s) throws InterruptedException {
        final AtomicReference<List<BookshelfModel>> got = new AtomicReference<>();
        // The listener delivers the list asynchronously, and the method reference stores it for
        // await.
        s.queryAllWithListener(got::set);
        return await(got);
    }

    @Test
    public void shelfSyncsForGuestAndUser() throws Exception {
        BookshelfServiceImpl s = new BookshelfServiceImpl();
        // As a guest the shelf holds 4 books, both through the listener and through the
        // synchronous queryAll.
        assertEquals(4, shelf(s).size());
        assertEquals(4, s.queryAll().size());
        login("shelf");
        call(true, "user.bookrackAdd", new BookshelfAddRequest(Collections.singletonList("204")));
        // After book 204 is added on the server, the listener read returns 5 books and 204 is
        // known locally.
        assertEquals(5, shelf(s).size());
        assertTrue(s.exist(204L));
        String remote = "";
        // Polls the remote list up to 50 times until it contains book 102. It then requires every
        // local shelf id to appear remotely, showing the local shelf was uploaded after login.
        for (int i = 0; i < 50 && !remote.contains("\"id\":102,"); i++) remote = call(false, "user.bookrackList", null);
        for (BookshelfModel m : s.queryAll()) assertTrue(remote.contains("\"id\":" + m.getId()));
    }

    @Test
    public void buyChapterShortOfBalanceThenAlreadyBoughtAndCatalogShowsIt() throws Exception {
        login("buyer");
        BookChapterService2Impl chapters = new BookChapterService2Impl(cxt);
        final AtomicReference<Object> out = new AtomicReference<>();
        ImpServiceDataListener<BookChapterBean> l = new ImpServiceDataListener<BookChapterBean>() {
            public void getData(BookChapterBean b) { out.set(b); }
            public void error() { out.set("error"); }
            public void execute(Object o) { if (o instanceof Integer) out.set(o); }
        };
        chapters.buyThisChapter(101L, 101006L, false, l);
        // With no balance, the listener gets the NO_MORE_BALANCE code through execute instead of a
        // chapter.
        assertEquals(BookChapterService2Impl.NO_MORE_BALANCE, await(out));

        RechargeRequest r = new RechargeRequest();
        r.setChannel(1);
        r.setType(2);
        r.setMoney(6);
        // Recharging only creates an order, and the balance stays 0 until the stub confirms it.
        String no = GsonUtils.fromJsonObject(call(true, "user.recharge", r), RechargeResponse.class).getData().getOrderNumber();
        assertEquals(0, balance());
        assertTrue(StubServer.confirmOrder(no));
        out.set(null);
        chapters.buyThisChapter(101L, 101006L, false, l);
        // After confirmation the same purchase succeeds, the chapter reports isBuy 1, and the
        // balance drops below 600.
        assertEquals(Integer.valueOf(1), ((BookChapterBean) await(out)).getIsBuy());
        int left = balance();
        assertTrue(left < 600);
        out.set(null);
        // Buying the already-bought chapter again returns the chapter and leaves the balance
        // unchanged, so nothing is charged twice.
        chapters.buyThisChapter(101L, 101006L, false, l);
        assertTrue(await(out) instanceof BookChapterBean);
        assertEquals(left, balance());

        final AtomicReference<List<BookContentsItemBean>> cat = new AtomicReference<>();
        new BookCatalogService2Impl(cxt).getContentsDataAll(101L, new ImpServiceDataListener<List<BookContentsItemBean>>() {
            public void getData(List<BookContentsItemBean> list) { cat.set(list); }
            public void error() { }
        });
        List<BookContentsItemBean> list = await(cat);
        // The catalog has 12 entries. Index 5, chapter 101006, is marked bought and index 6 is
        // not.
        assertEquals(12, list.size());
        assertEquals(1, list.get(5).getIsBuy());
        assertEquals(0, list.get(6).getIsBuy());
    }

    private int balance() throws InterruptedException {
        final AtomicReference<Integer> b = new AtomicReference<>();
        UserCommon.getUserBalance(cxt, new UserCommon.UserBalanceListener() {
            public void UserBalance(UserBalanceResponse r) { b.set(r.getBalance()); }
            // An error stores -1 so the wait ends.
            public void onError(Throwable e) { b.set(-1); }
        });
        return await(b);
    }

    @Test
    public void searchPagesByKeyword() throws Exception {
        BookSearchRequest r = new BookSearchRequest();
        r.setVal("林风");
        // With page size 1 and page 2, the stub reports 2 pages for the keyword, and the second
        // page holds book 102.
        r.setPageSize(1);
        r.setPageNo(2);
        BaseResponse<PagerBaseResponse<BookInfoBean>> p = GsonUtils.fromJsonPager(call(false, "book.search", r), BookInfoBean.class);
        assertEquals(2, p.getData().getPageCount());
        assertEquals(Long.valueOf(102), p.getData().getList().get(0).getCbid());
    }

    @Test
    public void expiredTokenIsRefreshedOn401() throws Exception {
        login("stale");
        String old = UserCommon.getTokenInfo().getToken();
        // Once the stub expires tokens, the balance call is expected to hit a 401, refresh the
        // token and retry. It should then return 0 with a different token stored.
        StubServer.expireTokens();
        assertEquals(0, balance());
        assertNotEquals(old, UserCommon.getTokenInfo().getToken());
    }
}
