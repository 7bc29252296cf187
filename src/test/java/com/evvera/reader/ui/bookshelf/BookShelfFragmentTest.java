/*
 * Drives the bookshelf fragment under Robolectric against a local stub HTTP server, checking what
 * the grid shows, what the BookshelfModelDao table holds and which screen a tap opens. Each test
 * starts a fresh stub server and points RetrofitClient at it. open() then hosts a new fragment in
 * a bare activity and waits for its first load to settle. Tests that need a signed-in user call
 * loginWithShelf before open(), which stores token and user info and puts a book on the server
 * shelf. The DAO is shared with the fragment, so grid contents are checked against rows read
 * straight from it.
 */
package com.evvera.reader.ui.bookshelf;

import static com.evvera.reader.TestSupport.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.TokenInfoBean;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.dbmodel.BookshelfModel;
import com.evvera.reader.beans.gen.BookshelfModelDao;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.BookshelfAddRequest;
import com.evvera.reader.http.requests.LoginRequest;
import com.evvera.reader.stub.StubServer;
import com.evvera.reader.ui.bookshelf.fragment.BookShelfFragment;
import com.evvera.reader.ui.reader.uis.activities.NewReadActivity;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.MySharedPreferencesUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowToast;

/**
 * MyApplication is the application here, so MyApplication.getDaoSession and getContext work for
 * both the test and the fragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BookShelfFragmentTest {

    private AppCompatActivity activity;
    private BookShelfFragment fragment;
    private BookshelfModelDao dao;

    @Before
    public void setUp() throws Exception {
        // The base URL is set before any fragment or request is created, so every call made in the
        // test reaches this test's stub server.
        RetrofitClient.setBaseUrl(StubServer.start());
        dao = MyApplication.getDaoSession().getBookshelfModelDao();
    }

    @After
    public void tearDown() {
        // Stopping the server after each test keeps one test's server from answering the next.
        StubServer.stop();
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new BookShelfFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The wait ends once the first load has produced either grid items or a visible empty
        // layout, so assertions see a finished shelf rather than a half-loaded one.
        await(() -> grid().getCount() > 0 || fragment.getView().findViewById(R.id.emptyDataLayout).isShown());
    }

    private String call(String ep, Object req) throws Exception {
        // Stays null until onNext runs, and the wait below polls exactly that.
        final AtomicReference<String> out = new AtomicReference<>();
        RetrofitClient.getInstance(null).post(ep, req, new MyObserver<ResponseBody>() {
            public Context getCxt() { return null; }
            // An unreadable body is stored as an empty string so the wait still ends and the
            // caller gets "" instead of hanging.
            public void onNext(ResponseBody b) { try { out.set(b.string()); } catch (IOException e) { out.set(""); } }
            public void onComplete() { }
        });
        await(() -> out.get() != null);
        return out.get();
    }

    private void loginWithShelf(String uid, String bookId) throws Exception {
        LoginRequest r = new LoginRequest();
        r.setUid(uid);
        r.setPlatform(3);
        Context c = MyApplication.getContext();
        // The login reply's data is stored as the current token before user.info is sent, so the
        // second request follows a saved login.
        UserCommon.setTokenInfo(c, GsonUtils.fromJsonObject(call("user.login", r), TokenInfoBean.class).getData());
        UserCommon.setUserInfo(c, GsonUtils.fromJsonObject(call("user.info", null), UserInfoBean.class).getData());
        // Puts one book on this user's server-side shelf, and the shelf title is later checked
        // against that book.
        call("user.bookrackAdd", new BookshelfAddRequest(Collections.singletonList(bookId)));
    }

    private GridView grid() {
        return fragment.getView().findViewById(R.id.mGridView);
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private View popup() {
        return shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void tapBook(int position) {
        // Builds the item view from the adapter and passes the position as both position and id to
        // the grid's click handling.
        grid().performItemClick(grid().getAdapter().getView(position, null, grid()), position, position);
    }

    @Test
    public void firstOpenShowsDefaultShelf() throws Exception {
        open();
        assertEquals("星河剑主", text(R.id.fg_book_shelf_f_t));
        assertEquals(4, grid().getCount());
        // The fourth grid entry carries id -1 instead of a book id, while the DAO also holds four
        // rows.
        assertEquals(-1L, (long) ((BookshelfModel) grid().getAdapter().getItem(3)).getId());
        assertEquals(4, dao.count());
    }

    @Test
    public void deletesTwoBooksAfterConfirming() throws Exception {
        open();
        // Edit mode is switched on first, so the taps below select books and the delete popup
        // appears.
        fragment.getView().findViewById(R.id.editBtn).performClick();
        // The ids are captured before deleting, so the DAO can be checked for exactly these two
        // rows afterwards.
        long a = ((BookshelfModel) grid().getAdapter().getItem(0)).getId(), b = ((BookshelfModel) grid().getAdapter().getItem(1)).getId();
        tapBook(0);
        tapBook(1);
        // The delete action replaces the selection popup with a confirmation popup, so popup() is
        // read again to get the new content view.
        popup().findViewById(R.id.pop_bookshelf_delete_tv).performClick();
        View confirm = popup();
        assertEquals("确定要将所选【2】本书籍从书架删除吗？", ((TextView) confirm.findViewById(R.id.pop_bookshelf_delete_tv)).getText().toString());
        confirm.findViewById(R.id.pop_bookshelf_delete_confirm_ok).performClick();
        // Four default rows minus the two selected leaves 2, both in the table and in the grid.
        assertEquals(2, dao.count());
        assertNull(dao.load(a));
        assertNull(dao.load(b));
        assertEquals(2, grid().getCount());
    }

    @Test
    public void refreshShowsServerUpdateCount() throws Exception {
        open();
        // Setting the stored count of books 101 and 201 to 5 makes the refresh see both as behind
        // the server, which gives the toast count of 2.
        for (long id : new long[]{101L, 201L}) {
            BookshelfModel m = dao.load(id);
            m.setCount(5);
            dao.update(m);
        }
        fragment.onRefresh();
        await(() -> "2本书籍有更新".equals(ShadowToast.getTextOfLatestToast()));
        // The expected 7 and 6 are fixed by the stub server's data for these two ids.
        assertEquals(7, dao.load(101L).getUpdateChapterCount());
        assertEquals(6, dao.load(201L).getUpdateChapterCount());
    }

    @Test
    public void nextUserGetsOwnServerShelf() throws Exception {
        loginWithShelf("a", "102");
        open();
        assertEquals("万古神帝", text(R.id.fg_book_shelf_f_t));
        // Logging out between the two logins makes user b's shelf load start from a signed-out
        // state.
        UserCommon.logout(MyApplication.getContext());
        loginWithShelf("b", "203");
        open();
        assertEquals("凤栖宫阙", text(R.id.fg_book_shelf_f_t));
        // Book 102 was only on user a's shelf, so its local row must be gone once user b's shelf
        // has loaded.
        assertNull(dao.load(102L));
    }

    @Test
    public void tapOpensReaderAtStoredChapter() throws Exception {
        // Marking first open as done keeps the default shelf out, so the grid holds only the two
        // rows inserted below.
        MySharedPreferencesUtils.setValue(MyApplication.getContext(), "com.evvera.reader_bookshelf_first_open:v2", "false");
        BookshelfModel first = new BookshelfModel(), second = new BookshelfModel();
        first.setId(101L);
        first.setLatelyReadTime(200L);
        second.setId(102L);
        second.setLatelyReadTime(100L);
        second.setCcid(102003L);
        second.setPosition(120);
        // Only book 102 has a chapter id and a position, so the extras asserted below can come
        // only from its row.
        dao.insertInTx(Arrays.asList(first, second));
        open();
        tapBook(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(NewReadActivity.class.getName(), intent.getComponent().getClassName());
        // Position 0 is expected to be book 102, and the reader receives its id, its stored
        // chapter and its position as extras.
        assertEquals(102L, intent.getLongExtra("bookID", 0));
        assertEquals(102003L, intent.getLongExtra("bookChapter", 0));
        assertEquals(120, intent.getIntExtra("bookPosition", 0));
    }
}
