/*
 * Hosts the bookstore tab screen: a toolbar with category and search buttons above a tab strip
 * tied to a ViewPager of six child pages. initView binds the views, builds the page fragments and
 * their tab titles in two parallel lists, hands both to the nested pager adapter and links the
 * tabs to the pager. initListener then wires the two buttons. Each button click opens the matching
 * activity and writes a field-click log through the customer log service.
 */
package com.evvera.reader.ui.fragments;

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
import com.evvera.reader.http.services.CustomerLogService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerLogServiceImpl;
import com.evvera.reader.ui.activities.BookCategoryActivity;
import com.evvera.reader.ui.activities.BookSearchActivity;
import com.evvera.reader.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城界面
 */
public class BookStacksFragment extends BaseFragment implements View.OnClickListener {
    private BookStacksFragmentAdapter adapter;
    /**
     * Tab titles, kept index-for-index with list; the adapter reads position i from both, so every
     * page added must add its title at the same step.
     */
    private List<String> titls = new ArrayList<>();
    private List<BaseFragment> list = new ArrayList<>();
    private static List<BookstoreItemBean> bookstoreItems = new ArrayList<>();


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

    private CustomerLogService customerLogService;

    static {
        bookstoreItems.add(new BookstoreItemBean("精选", 1, FieldEnum.BOOKSTORE_FEATURED));//精选
        bookstoreItems.add(new BookstoreItemBean("男频", 2, FieldEnum.BOOKSTORE_MALE));//男频
        bookstoreItems.add(new BookstoreItemBean("女频", 3, FieldEnum.BOOKSTORE_FEMALE));//女频
        bookstoreItems.add(new BookstoreItemBean("免费", 5, FieldEnum.BOOKSTORE_FREE));//免费
        bookstoreItems.add(new BookstoreItemBean("完本", 6, FieldEnum.BOOKSTORE_END));//完本
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fg_book_stacks_layout;
    }

    @Override
    public void initView() {
        customerLogService = ServiceFactory.getInstance(CustomerLogServiceImpl.class);
        // Views must be bound before the adapter and pager are touched below.
        ButterKnife.bind(this, root);
        adapter = new BookStacksFragmentAdapter(getChildFragmentManager());
        // initFragment fills list and titls before setFragment so the adapter sees all six pages
        // at once.
        initFragment();
        adapter.setFragment(list, titls);
        mViewpager.setAdapter(adapter);
        // With six pages, a limit of 5 keeps every other page within range from any position, so
        // switching tabs does not destroy child fragments.
        mViewpager.setOffscreenPageLimit(5);

        tabLayout.setupWithViewPager(mViewpager);
    }

    /**
     * Adds pages in tab order: featured, monthly, ranking, male, female, completed. The int passed
     * to setType differs per page (1, 7, 2, 3, 6), and only the featured page is flagged
     * forceLoad.
     */
    private void initFragment() {
        //放入精选
        HomeFragment featureFragment = new HomeFragment();
        featureFragment.setType(1);
        featureFragment.forceLoad = true;
        list.add(featureFragment);
        titls.add("精选");
        featureFragment.setFieldEnum(FieldEnum.BOOKSTORE_FEATURED);

        //放入包月
        MonthlyFragment monthlyFragment = new MonthlyFragment();
        monthlyFragment.setType(7);
        list.add(monthlyFragment);
        titls.add("包月");

        //放入排行榜
        list.add(new RankFragment());
        titls.add("排行");

        //放入男频
        HomeFragment maleFragment = new HomeFragment();
        maleFragment.setType(2);
        list.add(maleFragment);
        titls.add("男频");
        maleFragment.setFieldEnum(FieldEnum.BOOKSTORE_MALE);

        //放入女频
        HomeFragment femaleFragment = new HomeFragment();
        femaleFragment.setType(3);
        list.add(femaleFragment);
        femaleFragment.setFieldEnum(FieldEnum.BOOKSTORE_FEMALE);
        titls.add("女频");

        //放入完本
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
        // Dispatches on the clicked view's id; the ids match the two buttons registered in
        // initListener.
        switch (v.getId()) {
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
     * Serves the fragment list set by setFragment as pager pages. getCount is 0 until that call,
     * and getItem returns the stored instance at that position, so the same fragment objects are
     * handed back rather than created per call.
     */
    public static class BookStacksFragmentAdapter extends FragmentPagerAdapter {

        public List<BaseFragment> fragment;
        public List<String> titls;

        public List<BaseFragment> getFragment() {
            return fragment;
        }

        public void setFragment(List<BaseFragment> fragment, List<String> titls) {
            this.fragment = fragment;
            this.titls = titls;
            // Tells the pager the page set changed so it re-queries getCount.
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
            return fragment == null ? 0 : fragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to an empty title when no titles list is set or its entry is null.
            return titls != null && titls.get(position) != null ? titls.get(position) : "";
        }
    }

}
