/*
 * Hosts the bookstore's tabbed pages. initView binds the views, builds six child fragments with
 * their tab titles, hands both lists to the pager adapter and ties the tab strip to the pager. The
 * category and search icons open their activities and write a field click log. scrollToTop
 * forwards to the visible page when that page supports it. The fragment list and the title list
 * stay index-aligned, which lets the adapter pair each page with its tab label.
 */
package com.evvera.reader.ui.bookstack.main.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.BookstoreItemBean;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.core.interfaces.OnScrollToTop;
import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerLogServiceImpl;
import com.evvera.reader.ui.bookstack.monthly.fragment.MonthlyFragment;
import com.evvera.reader.ui.bookstack.ranking.fragment.RankFragment;
import com.evvera.reader.ui.category.activity.BookCategoryActivity;
import com.evvera.reader.ui.common.fragment.BaseFragment;
import com.evvera.reader.ui.search.activity.BookSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城Fragment
 */
public class BookStacksFragment extends BaseFragment implements View.OnClickListener, OnScrollToTop {

    @BindView(R.id.fg_book_stack_tab_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fg_stack_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.fg_book_stack_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.fg_book_stack_category)
    ImageView btnCategory;

    @BindView(R.id.fg_book_stack_search)
    ImageView imgSearch;

    @BindColor(R.color.book_base)
    int baseColor;

    /**
     * Created in initView; scrollToTop dereferences it, so it must not be called before initView.
     */
    private BookStacksFragmentAdapter adapter;

    private CustomerLogService customerLogService;

    private static List<BookstoreItemBean> bookstoreItems = new ArrayList<>();


    /**
     * Parallel to list: the title at index i labels the fragment at index i.
     */
    private List<String> titls = new ArrayList<>();
    private List<BaseFragment> list = new ArrayList<>();

    static {
        bookstoreItems.add(new BookstoreItemBean("精选", 1, FieldEnum.BOOKSTORE_FEATURED));
        bookstoreItems.add(new BookstoreItemBean("男频", 2, FieldEnum.BOOKSTORE_MALE));
        bookstoreItems.add(new BookstoreItemBean("女频", 3, FieldEnum.BOOKSTORE_FEMALE));
        bookstoreItems.add(new BookstoreItemBean("免费", 5, FieldEnum.BOOKSTORE_FREE));
        bookstoreItems.add(new BookstoreItemBean("完本", 6, FieldEnum.BOOKSTORE_END));
    }


    @Override
    public Integer getLayoutId() {
        return R.layout.fg_book_stacks_layout;
    }


    @Override
    public void scrollToTop(boolean smooth) {
        // Takes the page from the adapter's own list at the pager's current index. Pages that do
        // not implement OnScrollToTop are left as they are.
        Fragment fragment=adapter.getItem(mViewpager.getCurrentItem());
        if(null!=fragment&&fragment instanceof OnScrollToTop){
            ((OnScrollToTop) fragment).scrollToTop(smooth);
        }
    }


    @Override
    public void initView() {
        // Set before any click handler can run, since onClick writes its logs through it.
        customerLogService = ServiceFactory.getInstance(CustomerLogServiceImpl.class);

        // Must come first, because the pager, tab layout and icons used below are null until
        // bound.
        ButterKnife.bind(this, root);
        adapter=new BookStacksFragmentAdapter(getChildFragmentManager());
        // Fills list and titls before setFragment, so the adapter reports six pages from the
        // start.
        initFragment();
        adapter.setFragment(list,titls);
        mViewpager.setAdapter(adapter);
        // With six pages, a limit of 5 keeps every other page alive beside the current one. For
        // example, from page 0, pages 1 to 5 stay created, so switching tabs does not rebuild
        // them.
        mViewpager.setOffscreenPageLimit(5);
        // Called after setAdapter so the tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(mViewpager);

    }

    private void initFragment() {

        // Six pages are added in tab order: 精选, 包月, 排行, 男频, 女频, 完本. Each list.add must be matched
        // by a titls.add in the same order. Only this first page sets forceLoad.
        HomeFragment featureFragment=new HomeFragment();
        featureFragment.setType(1);
        featureFragment.forceLoad=true;
        list.add(featureFragment);
        titls.add("精选");
        featureFragment.setFieldEnum(FieldEnum.BOOKSTORE_FEATURED);

        MonthlyFragment monthlyFragment = new MonthlyFragment();
        monthlyFragment.setType(7);
        list.add(monthlyFragment);
        titls.add("包月");

        RankFragment rankFragment=new RankFragment();
        list.add(rankFragment);
        titls.add("排行");

        HomeFragment maleFragment=new HomeFragment();
        maleFragment.setType(2);
        list.add(maleFragment);
        titls.add("男频");
        maleFragment.setFieldEnum(FieldEnum.BOOKSTORE_MALE);

        // Here setFieldEnum runs after the add and the title is added further down, but the two
        // lists still line up.
        HomeFragment femaleFragment=new HomeFragment();
        femaleFragment.setType(3);
        list.add(femaleFragment);
        femaleFragment.setFieldEnum(FieldEnum.BOOKSTORE_FEMALE);

        titls.add("女频");
        HomeFragment endFragment=new HomeFragment();
        endFragment.setType(6);
        endFragment.setFieldEnum(FieldEnum.BOOKSTORE_END);
        list.add(endFragment);
        titls.add("完本");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        btnCategory.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through without action.
        switch (v.getId()) {
            //进入分类
            case R.id.fg_book_stack_category:
                goTo(BookCategoryActivity.class);
                customerLogService.writeFieldClickLog(FieldEnum.CATEGORY, null);
                break;
            case R.id.fg_book_stack_search:
                goTo(BookSearchActivity.class);
                customerLogService.writeFieldClickLog(FieldEnum.SEARCH_BUTTON, null);
                break;
        }
    }


    /**
     * Static, so it holds no reference to the enclosing fragment. It serves pages straight from
     * the list given to setFragment and keeps that list by reference.
     */
    public static class BookStacksFragmentAdapter extends FragmentPagerAdapter {
        public  List<BaseFragment> fragment;
        public List<String> titls;

        public List<BaseFragment> getFragment() {
            return fragment;
        }

        public void setFragment(List<BaseFragment> fragment, List<String> titls) {
            this.fragment = fragment;
            this.titls = titls;
            notifyDataSetChanged();
        }

        public BookStacksFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragment.get(position);
        }

        @Override
        public int getCount() {
            // Reports zero pages until setFragment supplies a list.
            return fragment == null ? 0 : fragment.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title when the title list or its entry is null. The title list must
            // be at least as long as the fragment list.
            return titls != null && titls.get(position) != null ? titls.get(position) : "";
        }
    }


}
