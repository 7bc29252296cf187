/*
 * Drives the book screens under Robolectric against the stub server: the detail page, the catalog,
 * and the batch download-and-pay page. Helpers post raw requests and log in, open an activity with
 * one long extra, and read TextView text. TestSupport.await pumps the main looper until a screen's
 * lists fill. Tests seed the DAO session or chapter files first, then check rendered rows and
 * which activity or service a click starts. They run the download service by hand to inspect the
 * files it writes.
 */
package com.evvera.reader.ui.book;

import static com.evvera.reader.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.BookContentsItemBean;
import com.evvera.reader.beans.book.TokenInfoBean;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.dbmodel.BookContentsItemModel;
import com.evvera.reader.beans.dbmodel.ReadHistoryModel;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.LoginRequest;
import com.evvera.reader.services.BookDownloadService;
import com.evvera.reader.stub.StubServer;
import com.evvera.reader.ui.book.activity.BookContentsActivity;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.book.activity.DownloadAndPayActivity;
import com.evvera.reader.ui.recharge.activity.RechargeActivity;
import com.evvera.reader.ui.reader.uis.activities.NewReadActivity;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.SDCardUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BookScreensTest {

    @Before
    public void setUp() throws IOException {
        RetrofitClient.setBaseUrl(StubServer.start());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Posts ep with req and returns the raw body, or an empty string if reading the body fails.
     * onError is not overridden here, so a failed call leaves out null and await fails after about
     * 15 s.
     */
    private static String call(String ep, Object req) throws Exception {
        final AtomicReference<String> out = new AtomicReference<>();
        RetrofitClient.getInstance(null).post(ep, req, new MyObserver<ResponseBody>() {
            public Context getCxt() { return null; }
            public void onNext(ResponseBody b) { try { out.set(b.string()); } catch (IOException e) { out.set(""); } }
            public void onComplete() { }
        });
        await(() -> out.get() != null);
        return out.get();
    }

    private static void login(String uid) throws Exception {
        LoginRequest r = new LoginRequest();
        r.setUid(uid);
        r.setPlatform(3);
        Context c = MyApplication.getContext();
        UserCommon.setTokenInfo(c, GsonUtils.fromJsonObject(call("user.login", r), TokenInfoBean.class).getData());
        UserCommon.setUserInfo(c, GsonUtils.fromJsonObject(call("user.info", null), UserInfoBean.class).getData());
    }

    /**
     * Builds the activity from an intent with one long extra and runs it through setup, so it is
     * created, started and resumed before any view is read.
     */
    private static <T extends android.app.Activity> T open(Class<T> cls, String key, long id) {
        Intent i = new Intent(MyApplication.getContext(), cls).putExtra(key, id);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void bookPageShowsInfoAndBothLists() throws Exception {
        // Seeds reading history for book 101 that holds chapter id 101005. The catalog opened at
        // the end of this test is expected to mark item 5 as selected.
        MyApplication.getDaoSession().getReadHistoryModelDao().insert(new ReadHistoryModel(101L, null, null, null, null, 101005L, null, 0, 5, 12, null, 0L, 0L));
        BookDetailActivity a = open(BookDetailActivity.class, "BOOK_ID", 101L);
        final GridView hot = a.findViewById(R.id.hotBookGridView), author = a.findViewById(R.id.authorsBookGridView);
        // Waits for both grids to fill: 4 hot books and 1 book by the same author.
        await(() -> hot.getCount() == 4 && author.getCount() == 1);
        assertEquals("连载", text(a.getWindow().getDecorView(), R.id.textView2));
        TextView intro = a.findViewById(R.id.limitLinesTextView);
        assertTrue(intro.getText().toString().startsWith("星河剑主：林风"));
        assertEquals(3, intro.getMaxLines());
        // A down/up pair at (5,5) acts as a tap, which must lift the intro above its 3-line limit.
        intro.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        intro.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(intro.getMaxLines() > 3);
        // Rows are built straight from the adapter, with no convert view, to read their titles.
        assertEquals("山河志8", text(hot.getAdapter().getView(0, null, hot), R.id.ac_book_detail_item_title));
        assertEquals("万古神帝", text(author.getAdapter().getView(0, null, author), R.id.ac_book_detail_item_title));
        a.findViewById(R.id.bookContents).performClick();
        // The catalog is built from the intent the click started. It must reach 13 rows with item
        // 5 selected because of the seeded history.
        final ListView contents = Robolectric.buildActivity(BookContentsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get().findViewById(R.id.fg_book_content_listview);
        await(() -> contents.getAdapter().getCount() == 13 && ((BookContentsItemBean) contents.getAdapter().getItem(5)).isSelected());
    }

    @Test
    public void contentsLockPaidChaptersForGuest() throws Exception {
        BookContentsActivity a = open(BookContentsActivity.class, BookContentsActivity.BOOK_ID, 101L);
        final ListView list = a.findViewById(R.id.fg_book_content_listview);
        await(() -> list.getAdapter().getCount() == 13);
        // For a guest, row 5 shows no lock image and row 6 does.
        assertEquals(View.GONE, list.getAdapter().getView(5, null, list).findViewById(R.id.fg_book_count_item_layout_image).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(6, null, list).findViewById(R.id.fg_book_count_item_layout_image).getVisibility());
        // Clicking the locked row 6 still opens the reader, with chapter 101006 as its extra.
        list.performItemClick(null, 6, 6);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101006L, next.getLongExtra("bookChapter", 0));
    }

    /**
     * Opens the download page for book 101, waits for one group of 12 chapters, then clicks the
     * check box on each given child index. Each child row is inflated fresh, with no convert view.
     */
    private static DownloadAndPayActivity pick(int... chapters) throws Exception {
        DownloadAndPayActivity a = open(DownloadAndPayActivity.class, DownloadAndPayActivity.BOOK_ID, 101L);
        final ExpandableListView elv = a.findViewById(R.id.ac_down_pay_expandableListView);
        final ExpandableListAdapter ad = elv.getExpandableListAdapter();
        await(() -> ad.getGroupCount() == 1 && ad.getChildrenCount(0) == 12);
        for (int c : chapters) ad.getChildView(0, c, false, null, elv).findViewById(R.id.ac_down_child_check).performClick();
        return a;
    }

    @Test
    public void groupStaysSelectableWhenOnlyItsLastChapterIsDownloaded() throws Exception {
        // Inserts chapters 101001 to 101012. One column holds 1 for k above 5 and -1 otherwise,
        // and the last column is 1 only for chapter 12.
        for (int k = 1; k <= 12; k++)
            MyApplication.getDaoSession().getBookContentsItemModelDao().insert(new BookContentsItemModel(null, 101000L + k, 101L, 0, "c" + k, 0, k > 5 ? 1 : -1, 0, null, 0, 0, 0, k, k == 12 ? 1 : 0));
        // Only chapter 12's file is created, matching the test's case where just the last chapter
        // is downloaded.
        File f = new File(SDCardUtils.getAbsPathName("101", "101012"));
        f.getParentFile().mkdirs();
        f.createNewFile();
        ExpandableListView elv = pick().findViewById(R.id.ac_down_pay_expandableListView);
        // The group's check box must stay visible even though one of its chapters is already on
        // disk.
        assertEquals(View.VISIBLE, elv.getExpandableListAdapter().getGroupView(0, false, null, elv).findViewById(R.id.ac_down_check).getVisibility());
    }

    @Test
    public void batchBuyShortOfBalanceGoesToRecharge() throws Exception {
        login("poor");
        DownloadAndPayActivity a = pick(5, 6);
        // With children 5 and 6 picked as user "poor", the pay button shows the short-of-balance
        // label, and clicking it opens RechargeActivity.
        assertEquals("余额不足，去充值", text(a.getWindow().getDecorView(), R.id.ac_down_pay_bottom_toPay));
        a.findViewById(R.id.ac_down_pay_bottom_toPay).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void batchDownloadOfFreeChaptersWritesFiles() throws Exception {
        login("reader");
        DownloadAndPayActivity a = pick(0, 1, 2);
        // Children 0 to 2 are free chapters, so the button shows the free-download label.
        assertEquals("免费下载", text(a.getWindow().getDecorView(), R.id.ac_down_pay_bottom_toPay));
        a.findViewById(R.id.ac_down_pay_bottom_toPay).performClick();
        // The click only records a service intent, which Robolectric does not run, so the test
        // builds and starts the service itself.
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(BookDownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(BookDownloadService.class, service).create().startCommand(0, 1);
        final File last = new File(SDCardUtils.getAbsPathName("101", "101003"));
        // Waits until the third chapter's file has content before reading all three.
        await(() -> last.length() > 0);
        // Each file must hold, as UTF-8, the text of its own chapter's first paragraph.
        for (int k = 1; k <= 3; k++)
            assertTrue(new String(Files.readAllBytes(new File(SDCardUtils.getAbsPathName("101", "10100" + k)).toPath()), "UTF-8").contains("第" + k + "章第1段"));
    }
}
