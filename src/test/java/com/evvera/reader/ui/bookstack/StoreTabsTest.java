package com.evvera.reader.ui.bookstack;

import static com.evvera.reader.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.HomeBean;
import com.evvera.reader.beans.store.StoreRankItemBean;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.services.imple.FeatureUrlServiceImp;
import com.evvera.reader.stub.StubServer;
import com.evvera.reader.ui.book.activity.BookDetailActivity;
import com.evvera.reader.ui.bookstack.main.fragment.BookStacksFragment;
import com.evvera.reader.ui.bookstack.monthly.activity.MonthlyActivity;
import com.evvera.reader.ui.bookstack.monthly.activity.MonthlyBookStackActivity;
import com.evvera.reader.ui.common.MultiStyleRecycleViewType;
import com.evvera.reader.ui.common.activity.WebViewActivity;
import com.evvera.reader.ui.common.adapter.CustomerBaseAdapter;
import com.evvera.reader.ui.common.adapter.MultiStyleRecycleAdapter;
import com.evvera.reader.ui.discovery.fragment.DiscoveryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StoreTabsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        RetrofitClient.setBaseUrl(StubServer.start());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private View show(Fragment f) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    private static List<String> titles(RecyclerView rv) {
        RecyclerView.Adapter a = rv.getAdapter();
        List<String> t = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            if (a.getItemViewType(i) != MultiStyleRecycleViewType.TITLE.getValue()) continue;
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            t.add(((TextView) h.itemView.findViewById(R.id.item_home_title)).getText().toString());
        }
        return t;
    }

    private static View page(View stacks, int i) {
        ViewPager vp = stacks.findViewById(R.id.fg_stack_viewpager);
        return ((BookStacksFragment.BookStacksFragmentAdapter) vp.getAdapter()).getItem(i).getView();
    }

    @Test
    public void curatedTabShowsModulesAndLinksOpenBookPage() throws Exception {
        final View stacks = show(new BookStacksFragment());
        await(() -> page(stacks, 0) != null && ((RecyclerView) page(stacks, 0).findViewById(R.id.fg_home_recycler_view)).getAdapter().getItemCount() > 0);
        RecyclerView rv = page(stacks, 0).findViewById(R.id.fg_home_recycler_view);
        assertEquals(Arrays.asList("精选模块1", "精选模块2", "精选模块3", "精选模块4", "精选模块5", "精选模块7", "精选模块8"), titles(rv));

        MultiStyleRecycleAdapter a = (MultiStyleRecycleAdapter) rv.getAdapter();
        assertEquals(MultiStyleRecycleViewType.BANNER, a.getData().get(0).getItemType());
        HomeBean book = a.getData().get(2);
        assertEquals(MultiStyleRecycleViewType.TYPE1, book.getItemType());
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(2));
        a.bindViewHolder(h, 2);
        h.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(book.getItemCurl().replaceAll(".*\"id\":(\\d+).*", "$1"), String.valueOf(next.getLongExtra("BOOK_ID", -1)));
    }

    private static List<Long> rankBooks(View page) {
        ListView lv = page.findViewById(R.id.fg_rank_item_list_view);
        List<Long> ids = new ArrayList<>();
        if (lv.getAdapter() != null && ((CustomerBaseAdapter<?>) lv.getAdapter()).getData() != null)
            for (Object o : ((CustomerBaseAdapter<?>) lv.getAdapter()).getData()) ids.add(((StoreRankItemBean) o).getCbid());
        return ids;
    }

    @Test
    public void rankingsSwitchChannel() throws Exception {
        final View stacks = show(new BookStacksFragment());
        await(() -> page(stacks, 2) != null);
        ((ViewPager) stacks.findViewById(R.id.fg_stack_viewpager)).setCurrentItem(2);
        await(() -> page(stacks, 2) != null && !rankBooks(page(stacks, 2)).isEmpty());
        final View rank = page(stacks, 2);
        for (long id : rankBooks(rank)) assertTrue(id < 200);

        View banner = rank.findViewById(R.id.rank_banner);
        float x = banner.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        await(() -> rankBooks(rank).get(0) > 200);
        for (long id : rankBooks(rank)) assertTrue(id > 200);
    }

    @Test
    public void monthlyTabShowsColumnAndLinksToVipHubAndLibrary() throws Exception {
        final View stacks = show(new BookStacksFragment());
        await(() -> page(stacks, 1) != null);
        ((ViewPager) stacks.findViewById(R.id.fg_stack_viewpager)).setCurrentItem(1);
        await(() -> ((GridView) page(stacks, 1).findViewById(R.id.fg_monthly_new_grid_view)).getCount() > 0);
        View monthly = page(stacks, 1);
        monthly.findViewById(R.id.fg_monthly_privilege).performClick();
        assertEquals(MonthlyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        monthly.findViewById(R.id.fg_monthly_stacks).performClick();
        assertEquals(MonthlyBookStackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void discoveryLoadsFurtherPages() throws Exception {
        final RecyclerView rv = show(new DiscoveryFragment()).findViewById(R.id.fg_discovery_recycler_view);
        await(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return titles(rv).contains("精选模块8");
        });
        assertEquals(Arrays.asList("精选模块1", "精选模块2", "精选模块3", "精选模块4", "精选模块5", "精选模块8"), titles(rv));
    }

    @Test
    public void webLinkOpensWebViewWithItsUrl() {
        new FeatureUrlServiceImp(activity).onUrlClick("app://webpage/{\"id\":7,\"page\":\"https:\\u002F\\u002Fbooks.example\\u002Fnotice\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("书香小站", ((TextView) web.findViewById(R.id.app_toolbar_title)).getText().toString());
        assertEquals("https://books.example/notice", shadowOf((WebView) web.findViewById(R.id.ac_myh5_web_view)).getLastLoadedUrl());
    }
}
