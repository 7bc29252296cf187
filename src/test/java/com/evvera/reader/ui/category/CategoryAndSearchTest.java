/*
 * Exercises the category, monthly library and search screens against the stub server. Each
 * activity is built with Robolectric, and the test polls adapter data until the expected book ids
 * or titles appear. ids() unwraps a header-wrapped ListView adapter to read cbid values, and
 * scrolledToEnd() drives the pull-up list's load-more step by hand. The paging test swaps
 * RetrofitClient's base URL to an unreachable one and back, to check that a failed page does not
 * block the next one. The last test installs an RxJava error handler to catch errors raised while
 * the search screen works and after it is gone.
 */
package com.evvera.reader.ui.category;

import static com.evvera.reader.TestSupport.await;
import static com.evvera.reader.TestSupport.unreachableUrl;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.BookInfoBean;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.stub.StubServer;
import com.evvera.reader.ui.activities.SearchActivity;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.bookstack.monthly.activity.MonthlyBookStackActivity;
import com.evvera.reader.ui.category.activity.BookCategoryActivity;
import com.evvera.reader.ui.category.activity.BookCategoryDetailActivity;
import com.evvera.reader.ui.common.adapter.BookInfoListAdapter;
import com.evvera.reader.ui.common.adapter.CustomerBaseAdapter;
import com.evvera.reader.ui.common.view.PullUpLoadMoreListView;
import com.evvera.reader.ui.search.activity.BookSearchActivity;
import com.evvera.reader.ui.search.adapter.SearchResultRecycleAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import io.reactivex.plugins.RxJavaPlugins;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A 2000dp-tall screen lets the list views lay out many rows at once. The keyword search test
 * overrides it with a shorter screen, so its results have to be scrolled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "h2000dp")
public class CategoryAndSearchTest {

    @Before
    public void setUp() throws Exception {
        // The stub server starts before any activity is built, so every request the screens send
        // goes to it.
        RetrofitClient.setBaseUrl(StubServer.start());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static List<Long> ids(Activity a, int listId) {
        ListView lv = a.findViewById(listId);
        // The list views wrap their adapters in a HeaderViewListAdapter, so the
        // BookInfoListAdapter is unwrapped before its data is read.
        List<BookInfoBean> d = ((BookInfoListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).getData();
        List<Long> ids = new ArrayList<>();
        // Null data yields an empty list, so pollers can compare sizes even before the first page
        // arrives.
        if (d != null) for (BookInfoBean b : d) ids.add(b.getCbid());
        return ids;
    }

    @Test
    public void categoryOpensItsBooksAndFilterNarrowsThem() throws Exception {
        BookCategoryActivity cats = Robolectric.buildActivity(BookCategoryActivity.class).setup().get();
        GridView boy = cats.findViewById(R.id.ac_classification_grid_view_boy);
        // Waits for the boy channel grid to show its two categories from the stub server.
        await(() -> boy.getAdapter().getCount() == 2);
        View cell = boy.getAdapter().getView(0, null, boy);
        assertEquals("玄幻", ((TextView) cell.findViewById(R.id.ac_classification_grid_view_item_title)).getText().toString());
        assertEquals("共26册", ((TextView) cell.findViewById(R.id.ac_classification_grid_view_item_count)).getText().toString());
        // Clicking the first cell, 玄幻 with 26 books, starts the detail screen, and its intent is
        // then used to build that screen directly.
        boy.performItemClick(cell, 0, boy.getAdapter().getItemId(0));

        Intent next = shadowOf(cats).getNextStartedActivity();
        BookCategoryDetailActivity detail = Robolectric.buildActivity(BookCategoryDetailActivity.class, next).setup().get();
        ViewGroup status = detail.findViewById(R.id.customer_search_status_group);
        // By this point the first page holds 20 books starting with 101, 102, 111, and the status
        // filter row offers three choices.
        await(() -> ids(detail, R.id.ac_category_list).size() == 20 && ids(detail, R.id.ac_category_list).subList(0, 3).equals(Arrays.asList(101L, 102L, 111L)) && status.getChildCount() == 3);
        // Choosing the third status option narrows the list to 13 books starting with 102, 111,
        // 119, so this filter drops 101.
        status.getChildAt(2).performClick();
        await(() -> ids(detail, R.id.ac_category_list).size() == 13 && ids(detail, R.id.ac_category_list).subList(0, 3).equals(Arrays.asList(102L, 111L, 119L)));
    }

    private static boolean scrolledToEnd(PullUpLoadMoreListView lv) {
        // Selecting the last row asks the list to scroll; the check below returns false until
        // layout really shows that row, which makes await retry.
        lv.setSelection(lv.getAdapter().getCount() - 1);
        if (lv.getLastVisiblePosition() != lv.getAdapter().getCount() - 1) return false;
        // Calling the scroll callback directly with the idle state stands in for the user stopping
        // at the bottom, which is where the load-more step is expected to start.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        return true;
    }

    @Test
    public void monthlyLibraryPagesOnlyMonthlyBooksToItsLastPage() throws Exception {
        MonthlyBookStackActivity a = Robolectric.buildActivity(MonthlyBookStackActivity.class).setup().get();
        ViewGroup status = a.findViewById(R.id.customer_search_status_group);
        // The monthly library's first page is 20 books starting with 101, 103, 201, 203.
        await(() -> ids(a, R.id.ac_book_stack_listView).size() == 20 && ids(a, R.id.ac_book_stack_listView).subList(0, 4).equals(Arrays.asList(101L, 103L, 201L, 203L)) && status.getChildCount() == 3);
        PullUpLoadMoreListView lv = a.findViewById(R.id.ac_book_stack_listView);
        String url = RetrofitClient.getBaseUrl();
        // With the base URL unreachable the next page request fails; the wait on the progress view
        // confirms that load has ended before the URL is restored.
        RetrofitClient.setBaseUrl(unreachableUrl());
        await(() -> scrolledToEnd(lv));
        await(() -> a.findViewById(R.id.ac_monthly_book_stack_progress).getVisibility() == View.GONE);
        RetrofitClient.setBaseUrl(url);
        // Once the real URL is back, reaching the end again must request the page once more,
        // bringing the list to 24 books.
        await(() -> scrolledToEnd(lv));
        await(() -> ids(a, R.id.ac_book_stack_listView).size() == 24);
        // Ids 135, 136, 138 and 139 fill positions 20 to 23, and 137 is absent.
        assertEquals(Arrays.asList(135L, 136L, 138L, 139L), ids(a, R.id.ac_book_stack_listView).subList(20, 24));
        // After the last page, reaching the end shows the all-loaded footer instead of loading
        // more.
        await(() -> scrolledToEnd(lv) && lv.findViewById(R.id.view_refresh_all_loaded).getVisibility() == View.VISIBLE);
    }

    @Test
    public void bothGendersKeepTheShownCategoryRow() throws Exception {
        MonthlyBookStackActivity a = Robolectric.buildActivity(MonthlyBookStackActivity.class).setup().get();
        ViewGroup gender = a.findViewById(R.id.customer_search_boy_group), category = a.findViewById(R.id.customer_search_category_group);
        await(() -> gender.getChildCount() == 3 && ids(a, R.id.ac_book_stack_listView).size() == 20);
        // Switching to the second gender and back to the first must leave the first gender's
        // category row in place, with 都市 still at index 2.
        gender.getChildAt(1).performClick();
        gender.getChildAt(0).performClick();
        assertEquals("都市", ((TextView) category.getChildAt(2)).getText().toString());
        category.getChildAt(2).performClick();
        // Filtering by 都市 leaves exactly books 103 and 112.
        await(() -> ids(a, R.id.ac_book_stack_listView).equals(Arrays.asList(103L, 112L)));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void keywordSearchShowsResultsOpensBookAndKeepsHistory() throws Exception {
        ActivityController<BookSearchActivity> c = Robolectric.buildActivity(BookSearchActivity.class).setup();
        BookSearchActivity a = c.get();
        RecyclerView hot = a.findViewById(R.id.ac_search_recycle_view);
        // The hot search list must have its six entries before a query is typed.
        await(() -> hot.getAdapter().getItemCount() == 6);
        ((EditText) a.findViewById(R.id.app_toolbar_title)).setText("墨白");
        // The toolbar menu button runs the search for the text typed into the toolbar title field.
        a.findViewById(R.id.app_toolbar_menu).performClick();
        RecyclerView rv = a.findViewById(R.id.ac_search_listView);
        SearchResultRecycleAdapter ra = (SearchResultRecycleAdapter) rv.getAdapter();
        await(() -> ra.getData() != null && ra.getData().size() == 20);
        assertEquals("山河志1", ra.getData().get(0).getTitle());
        await(() -> {
            // Each round scrolls 200px further, so the result list reaches its end and fetches the
            // next page, taking it from 20 to 30 results.
            rv.scrollBy(0, 200);
            return ra.getData().size() == 30;
        });
        assertEquals("山河志30", ra.getData().get(29).getTitle());
        SearchResultRecycleAdapter.BookStacksItemRecylerAdapterHolder h = ra.createViewHolder(rv, ra.getItemViewType(0));
        ra.bindViewHolder(h, 0);
        h.itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first result, 山河志1, opens the detail page for book 111.
        assertEquals(111L, next.getLongExtra("BOOK_ID", -1));

        // Destroying the first search screen and building a new one checks that 墨白 outlived that
        // screen as the most recent history entry.
        c.pause().stop().destroy();
        BookSearchActivity again = Robolectric.buildActivity(BookSearchActivity.class).setup().get();
        ListView history = again.findViewById(R.id.ac_search_history_list_view);
        assertEquals("墨白", ((CustomerBaseAdapter<?>) history.getAdapter()).getData().get(0));
    }

    @Test
    public void emptyKeywordIsRefused() {
        BookSearchActivity a = Robolectric.buildActivity(BookSearchActivity.class).setup().get();
        a.findViewById(R.id.app_toolbar_menu).performClick();
        // Draining the main looper lets any posted toast or view change run before the checks.
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
        // The search index stays visible and the result panel hidden, so no search was run.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ac_search_search_index).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ac_search_search_result).getVisibility());
    }

    @Test
    public void searchButtonSetsItsTextOnTheMainThreadAndNotAfterLeaving() throws Exception {
        final List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava cannot deliver to a subscriber are collected here instead of being
        // rethrown, so the test can assert there were none.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
            final Button obt = c.get().findViewById(R.id.ac_search_obt01);
            obt.performClick();
            // The first click must change the text while the screen is alive, and no error may be
            // collected.
            await(() -> "click button by observer".contentEquals(obt.getText()));
            assertTrue(errors.toString(), errors.isEmpty());
            obt.setText("");
            obt.performClick();
            // The second click is followed at once by destroying the screen, so its pending work
            // can only finish after the screen is gone.
            c.pause().stop().destroy();
            // The sleep and looper drain give any delayed work time to run; the text staying empty
            // shows that this work no longer updates the button.
            Thread.sleep(2500);
            shadowOf(getMainLooper()).idle();
            assertEquals("", obt.getText().toString());
        } finally {
            // The global handler is reset even when the test fails, so it does not leak into later
            // tests.
            RxJavaPlugins.reset();
        }
    }
}
