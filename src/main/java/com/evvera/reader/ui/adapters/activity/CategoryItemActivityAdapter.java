/*
 * Turns one CategoryThirdResponse into pager pages. The first page is "全部" (all), built from the
 * response's own id and name, followed by one CategoryItemFragment for each sub-category in the
 * response list. fgList and titleList are filled in step, so page i's title is titleList[i]. Until
 * setData gets non-null data both lists are null and the pager has no pages.
 */
package com.evvera.reader.ui.adapters.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvera.reader.beans.book.BookCategoryBean;
import com.evvera.reader.http.response.CategoryThirdResponse;
import com.evvera.reader.ui.fragments.CategoryItemFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryItemActivityAdapter extends FragmentPagerAdapter {

    private List<Fragment> fgList;
    private List<String> titleList;

    public CategoryItemActivityAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(CategoryThirdResponse data) {
        // Null data leaves the previous pages in place.
        if (data != null) {
            fgList = new ArrayList<>();
            titleList = new ArrayList<>();
            BookCategoryBean bookCateBean = new BookCategoryBean();
            bookCateBean.setCategoryId(data.getId().intValue());
            bookCateBean.setCategoryName(data.getName());
            // The leading page gets count 2 and forceLoad true, while sub-category pages get count
            // 3 and keep the default forceLoad; CategoryItemFragment receives these values
            // unchanged.
            bookCateBean.setCount(2);
            CategoryItemFragment baseFragment = ((CategoryItemFragment) new CategoryItemFragment().setData(bookCateBean));
            baseFragment.forceLoad = true;
            fgList.add(baseFragment);
            titleList.add("全部");
            List<BookCategoryBean> list = data.getList();
            if (list != null) {
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    BookCategoryBean bean = list.get(i);
                    bean.setCount(3);
                    fgList.add(new CategoryItemFragment().setData(bean));
                    titleList.add(bean.getCategoryName());
                }
            }
            CategoryItemActivityAdapter.this.notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fgList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList == null ? "" : titleList.get(position);
    }

    @Override
    public int getCount() {
        return fgList == null ? 0 : fgList.size();
    }
}
