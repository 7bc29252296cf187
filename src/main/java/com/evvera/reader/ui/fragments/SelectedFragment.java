/*
 * Shows a list under a toolbar whose background and title appear once the list has scrolled far
 * enough. initView binds the views and attaches the adapter, and initData fills it with 20
 * placeholder strings. initListener wires a refresh handler that only stops the indicator, plus a
 * scroll listener that switches the toolbar.
 */
package com.evvera.reader.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.ui.adapters.fragment.BookSelectedAdapter;
import com.evvera.reader.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectedFragment extends BaseFragment{

    @BindView(R.id.fg_bshelf_tool)
    View mToolbar;
    @BindView(R.id.fg_bshelf_tool_title)
    TextView mTextTitle;
    @BindView(R.id.fg_select_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.fg_select_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fg_bshelf_tool_right_img_search)
    ImageView mImgSearch;
    @BindView(R.id.fg_bshelf_tool_left_img_home)
    ImageView mImgHome;
    private int baseColor;
    private BookSelectedAdapter adapter;

    @Override
    public Integer getLayoutId() {
        return R.layout.fg_selected_layout;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        mImgHome.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
         adapter = new BookSelectedAdapter(getActivity());
        this.mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Entries run from "data=0" to "data=19".
        List<String> data = new ArrayList<>();
        for (int i=0;i<20;i++){
            data.add("data="+i);
        }
        adapter.setData(data);
    }

    @Override
    public void initListener() {
       // Read here, before the scroll listener is attached, so the color is already set when the
       // listener first applies it.
       baseColor= resources.getColor(R.color.book_base);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of scroll distance with its sign flipped, so scrolling down makes it
            // negative.
            int totalY = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
               totalY-=dy;
                // Compares the absolute total with 200 pixels. After 250 px down it is -250, so
                // the toolbar takes baseColor and the title. Scrolling back up 100 px gives -150,
                // and the toolbar returns to color 0, which is transparent, with an empty title.
                if(Math.abs(totalY)>200){
                    mToolbar.setBackgroundColor(baseColor);
                    mTextTitle.setText(title);
                }else{
                    mToolbar.setBackgroundColor(0);
                    mTextTitle.setText("");
                }
            }
        });
    }
}
