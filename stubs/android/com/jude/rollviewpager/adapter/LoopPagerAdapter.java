// Stand-in for rollviewpager's looping adapter: repeats the real pages many times so the banner can scroll either way.
package com.jude.rollviewpager.adapter;

import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends StaticPagerAdapter {
    public LoopPagerAdapter(RollPagerView view) {
    }

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int n = getRealCount();
        return n < 2 ? n : n * 100;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position % getRealCount());
    }
}
