/*
 * Shows the find screen: a toolbar with a title and a search button above a swipe-refresh layout.
 * initView binds the views and styles the toolbar. initListener wires the search click, which asks
 * the hosting MainActivity to open search. It also wires the refresh gesture, which only stops its
 * own spinner because this fragment loads no data.
 */
package com.evvera.reader.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.ui.activities.MainActivity;
import com.evvera.reader.ui.base.BaseFragment;

public class FindFragment extends BaseFragment
        implements View.OnClickListener {
    @BindView(R.id.fg_bshelf_tool_right_img_search)
    ImageView imgSearch;
    @BindView(R.id.fg_bshelf_tool)
    View mToolbar;
    @BindView(R.id.fg_bshelf_tool_title)
    TextView mTextTitle;
    @BindView(R.id.ac_book_find_swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public Integer getLayoutId() {
        return R.layout.fg_find_layout;
    }

    @Override
    public void initView() {
        // Binding must come first, because the lines below use the bound views. The resources and
        // title used here are inherited fields.
        ButterKnife.bind(this, root);
        mToolbar.setBackgroundColor(resources.getColor(R.color.book_base));
        mTextTitle.setText(title);
    }

    @Override
    public void initData() {
    }


    @Override
    public void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //关闭刷新
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        imgSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fg_bshelf_tool_right_img_search:
                ((MainActivity) getActivity()).toSearchActiity();
                break;
        }
    }
}
