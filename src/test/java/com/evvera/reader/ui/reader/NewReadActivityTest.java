/*
 * Exercises the reading screen under Robolectric with native graphics, so Paint measures and draws
 * with real text metrics, against the same stub server. NewReadActivity works through a static
 * MyPageFactory singleton. The tests read its current page, its status overlay (readerStatus) and
 * its paint settings, and they drop it between openings by clearing the static field, so the next
 * reader builds it again. Taps go in as a touch down and up on the page view, followed by draining
 * the main looper. A tap near the right edge turns forward, one at the centre opens the menu, and
 * one inside a status button's rectangle triggers that button. Each opening is recorded in the
 * reader field so tearDown can destroy it before the factory and the server are reset.
 */
package com.evvera.reader.ui.reader;

import static com.evvera.reader.TestSupport.await;
import static com.evvera.reader.TestSupport.unreachableUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.dbmodel.BookAutoBuyModel;
import com.evvera.reader.beans.dbmodel.BookshelfModel;
import com.evvera.reader.beans.gen.BookshelfModelDao;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.BookAutoBuyServiceImpl;
import com.evvera.reader.stub.StubServer;
import com.evvera.reader.ui.authorization.activity.LoginActivity;
import com.evvera.reader.ui.reader.uis.activities.NewReadActivity;
import com.evvera.reader.ui.reader.util.MyPageFactory;
import com.evvera.reader.ui.reader.util.PageStatus;
import com.evvera.reader.ui.recharge.activity.RechargeActivity;
import com.evvera.reader.utils.SDCardUtils;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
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
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewReadActivityTest {
    /**
     * Holds the controller of the reader opened last. open overwrites it, so a test that opens
     * twice destroys the first reader itself.
     */
    private ActivityController<NewReadActivity> reader;

    @Before
    public void setUp() throws IOException {
        SDCardUtils.PATH = null; // chapter files of one test stay out of the next
        RetrofitClient.setBaseUrl(StubServer.start());
    }

    @After
    public void tearDown() throws Exception {
        if (reader != null) reader.destroy();
        // The factory is static, so without clearing it the next test would start from this test's
        // page state.
        dropFactory();
        StubServer.stop();
    }

    // As after a restart: the next reader builds the factory anew from Config.
    private static void dropFactory() throws Exception {
        Field p = MyPageFactory.class.getDeclaredField("pageFactory");
        p.setAccessible(true);
        p.set(null, null);
    }

    /**
     * Signs in through the login screen. With credit set, it also recharges money 6 and confirms
     * the order on the stub, which gives the 600 balance that paid chapters draw on.
     */
    private static void signIn(boolean credit) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ac_login_weixin_login).performClick();
        await(login::isFinishing);
        if (!credit) return;
        AtomicReference<String> out = new AtomicReference<>();
        RetrofitClient.getInstance(null).post("user.recharge", new JsonParser().parse("{\"money\":6,\"channel\":2}"), new MyObserver<ResponseBody>() {
            public Context getCxt() { return null; }
            public void onNext(ResponseBody b) { try { out.set(b.string()); } catch (IOException e) { out.set(""); } }
            public void onComplete() { }
        });
        await(() -> out.get() != null);
        assertTrue(StubServer.confirmOrder(new JsonParser().parse(out.get()).getAsJsonObject().getAsJsonObject("data").get("orderNumber").getAsString()));
    }

    /**
     * Opens book 101 at the given chapter id, or at the reader's default start when none is passed
     * (chapter 1 in these tests). It then waits until the factory has a current page.
     */
    private ActivityController<NewReadActivity> open(Long chapter) throws Exception {
        Intent i = new Intent(MyApplication.getContext(), NewReadActivity.class).putExtra("bookID", 101L);
        if (chapter != null) i.putExtra("bookChapter", chapter);
        reader = Robolectric.buildActivity(NewReadActivity.class, i).setup();
        // f() is looked up again inside the wait, so a factory that is created after setup returns
        // is still picked up.
        await(() -> f().getCurrentPage() != null);
        return reader;
    }

    private static MyPageFactory f() {
        return MyPageFactory.getMyPageFactory();
    }

    /**
     * Sends a down and an up at the same point with zero timestamps, which the page view takes as
     * a tap. Idling the main looper then runs the work the tap posted.
     */
    private static void tap(NewReadActivity a, float x, float y) {
        View w = a.findViewById(R.id.ac_new_read_page);
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void next(NewReadActivity a) {
        // Taps 5 px inside the right edge at y = 100, the zone that turns to the next page.
        tap(a, a.findViewById(R.id.ac_new_read_page).getWidth() - 5, 100);
    }

    @Test
    public void freeChapterTurnsPagesAndChapters() throws Exception {
        NewReadActivity a = open(null).get();
        assertEquals("第1章 初入江湖", f().getCurrentPage().getTitle());
        // No line handed to the page may still hold an embedded line break.
        for (String line : f().getCurrentPage().getLines()) assertFalse(line, line.contains("\n"));
        next(a);
        // One tap moves from page index 0 to 1 within chapter 1.
        assertEquals(1, f().getCurrentPage().getIndex());
        // Keeps turning while the page's cache still reports index 0, at most 20 taps. If chapter
        // 1 is longer than that, the loop stops early and the await below decides the result.
        for (int i = 0; i < 20 && f().getCurrentPage().getCache().getIndex() == 0; i++) next(a);
        // After crossing into the next chapter, the page index restarts at 0 and the title reads
        // chapter 2.
        await(() -> f().getCurrentPage().getIndex() == 0 && "第2章 初入江湖".equals(f().getCurrentPage().getTitle()));
    }

    @Test
    public void reopeningAStoredBookOffersNoRetry() throws Exception {
        // This first opening fetches the book and stores it.
        open(null);
        reader.destroy();
        dropFactory();
        open(null);
        for (int i = 0; i < 50; i++) { // the unchanged catalog's 304 arrives after the stored one
            shadowOf(Looper.getMainLooper()).idle();
            // Fifty rounds of idling with 20 ms sleeps leave about one second for late responses
            // to be handled before the status is read.
            Thread.sleep(20);
        }
        // A null status means no retry, buy or recharge overlay is showing.
        assertNull(f().readerStatus.status);
    }

    @Test
    public void unreachableCatalogOffersRetryThatOpensTheBook() throws Exception {
        open(null); // as a guest: the book's info is kept, its catalog is stored for guests only
        reader.destroy();
        dropFactory();
        signIn(false);
        // The stub address is kept so it can be restored after the failed load.
        String url = RetrofitClient.getBaseUrl();
        RetrofitClient.setBaseUrl(unreachableUrl());
        // Opens without a chapter while the base URL points nowhere, so the signed-in catalog
        // fetch fails and the reader ends up in RETRY.
        reader = Robolectric.buildActivity(NewReadActivity.class, new Intent(MyApplication.getContext(), NewReadActivity.class).putExtra("bookID", 101L)).setup();
        await(() -> f().readerStatus.status == PageStatus.RETRY);
        // The address is restored before tapping retry; otherwise the retried request would fail
        // again.
        RetrofitClient.setBaseUrl(url);
        // Tapping the centre of btnRect hits the button drawn on the page.
        RectF btn = f().readerStatus.btnRect;
        tap(reader.get(), btn.centerX(), btn.centerY());
        await(() -> f().getCurrentPage() != null && "第1章 初入江湖".equals(f().getCurrentPage().getTitle()));
    }

    @Test
    public void lockedChapterWithoutBalanceAsksToRecharge() throws Exception {
        signIn(false);
        NewReadActivity a = open(101006L).get();
        // The balance and the status both load asynchronously. With a zero balance, chapter 101006
        // is offered for recharge rather than purchase.
        await(() -> a.userBalance != null && f().readerStatus.status == PageStatus.RECHARGE);
        RectF btn = f().readerStatus.btnRect;
        tap(a, btn.centerX(), btn.centerY());
        // The recharge button starts RechargeActivity, which is read from the shadow's queue of
        // started activities.
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boughtChapterReadsWhole() throws Exception {
        signIn(true);
        NewReadActivity a = open(101006L).get();
        // With 600 credited, the same locked chapter shows BUY instead.
        await(() -> a.userBalance != null && f().readerStatus.status == PageStatus.BUY);
        RectF btn = f().readerStatus.btnRect;
        tap(a, btn.centerX(), btn.centerY());
        // More than one page means the full chapter text has been paginated, and a balance below
        // 600 shows the purchase was charged.
        await(() -> f().getBookUtils().getPagesSize() > 1 && a.userBalance.getBalance() < 600);
        assertEquals("第6章 风云再起", f().getCurrentPage().getTitle());
        // No status button remains once the chapter is bought.
        assertNull(f().readerStatus.btnRect);
    }

    @Test
    public void progressSavedShowsOnShelf() throws Exception {
        // Book 101 has to be on the shelf so that saving progress has a row to update.
        BookshelfModelDao shelf = MyApplication.getDaoSession().getBookshelfModelDao();
        BookshelfModel book = new BookshelfModel();
        book.setId(101L);
        book.setTitle("星河剑主");
        shelf.insert(book);
        ActivityController<NewReadActivity> c = open(null);
        next(c.get());
        // The offset of the page reached after one turn, which the save should store.
        long begin = f().getCurrentPage().getBegin();
        // Pausing the reader triggers the save.
        c.pause();
        // detachAll empties the DAO's identity scope, so load reads the saved row from the
        // database instead of returning the instance inserted above.
        shelf.detachAll();
        BookshelfModel saved = shelf.load(101L);
        // Chapter 1 of book 101 has id 101001, and the position is the begin offset recorded
        // above, narrowed to int.
        assertEquals(Long.valueOf(101001L), saved.getCcid());
        assertEquals(Integer.valueOf((int) begin), saved.getPosition());
        // Progress is stored as a decimal string, and past the first page it is above zero.
        assertTrue(Float.parseFloat(saved.getProgress()) > 0);
    }

    @Test
    public void settingsKeptInConfigApplyOnReopening() throws Exception {
        NewReadActivity a = open(null).get();
        float size = f().getFontSize();
        // A tap at the horizontal centre opens the menu instead of turning the page.
        tap(a, a.findViewById(R.id.ac_new_read_page).getWidth() / 2f, 100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ac_new_read_menu).getVisibility());
        // Raises the font size, picks the second typeface and the third background, and switches
        // night mode on. The reopening below checks that each of these choices was kept.
        a.findViewById(R.id.ac_new_read_menu_font_plus).performClick();
        ((RadioGroup) a.findViewById(R.id.ac_new_read_menu_typeface)).getChildAt(1).performClick();
        ((RadioGroup) a.findViewById(R.id.ac_new_read_menu_bg)).getChildAt(2).performClick();
        a.findViewById(R.id.ac_new_read_menu_night).performClick();
        // Destroying the reader and dropping the factory forces the reopened reader to read these
        // settings back.
        reader.destroy();
        dropFactory();
        NewReadActivity b = open(null).get();
        assertTrue(f().getFontSize() > size);
        // The second typeface option applies Typeface.SERIF to the paint.
        assertEquals(Typeface.SERIF, f().mPaint.getTypeface());
        // Night mode survives the reopening, with grey text of 128, 128, 128.
        assertEquals(Color.rgb(128, 128, 128), f().getTextColor());
        b.findViewById(R.id.ac_new_read_menu_night).performClick();
        // Switching night mode off gives the day text color, which the test expects to be
        // read_font_2.
        assertEquals(b.getResources().getColor(R.color.read_font_2), f().getTextColor());
    }

    @Test
    public void autoBuyReadsNextLockedChapterWhole() throws Exception {
        signIn(true);
        // Auto-buy for book 101 is stored locally before opening, so the reader has it from the
        // start.
        BookAutoBuyModel auto = new BookAutoBuyModel();
        auto.setId(101L);
        auto.setAutoBuy(true);
        ServiceFactory.getInstance(BookAutoBuyServiceImpl.class).add(auto);
        // Opens at chapter 101005, the one just before the locked 101006 used above.
        NewReadActivity a = open(101005L).get();
        // The balance drops below 600 with no tap at all, which shows that auto-buy has charged
        // for a chapter.
        await(() -> a.userBalance != null && a.userBalance.getBalance() < 600);
        // Turns at most 20 pages while the cache index is 4, the zero-based index of chapter 5, to
        // step into chapter 6.
        for (int i = 0; i < 20 && f().getCurrentPage().getCache().getIndex() == 4; i++) next(a);
        await(() -> "第6章 风云再起".equals(f().getCurrentPage().getTitle()) && f().getBookUtils().getPagesSize() > 1);
        // A chapter bought by auto-buy shows no buy button.
        assertNull(f().readerStatus.btnRect);
    }
}
