/*
 * Lazily loaded fragment that inflates a data-binding layout and fills its RecyclerView with a
 * NewMonthlyFragmentAdapter in a six-column vertical grid. The lazy-load hook only delegates to
 * getData. initView reads binding, so it depends on initBindingLayout having run first.
 */
package com.evvera.reader.ui.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvera.reader.R;
import com.evvera.reader.databinding.FgNewMonthlyLayoutBinding;
import com.evvera.reader.ui.adapters.fragment.monthly.NewMonthlyFragmentAdapter;
import com.evvera.reader.ui.common.fragment.BaseBindingLazyFragment;

public class NewMothlyFragment extends BaseBindingLazyFragment {

    private FgNewMonthlyLayoutBinding binding;
    private NewMonthlyFragmentAdapter recyclerAdapter;


    @Override
    public void initData() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public View initBindingLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the caller attaches the returned view to the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_new_monthly_layout, container, false);
        // Also stored in the inherited root field, not just returned.
        root = binding.getRoot();
        return root;
    }

    @Override
    public void initView() {
        // Six spans per row, laid out vertically and not reversed.
        binding.newMonthlyRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false));
        recyclerAdapter = new NewMonthlyFragmentAdapter(getActivity());
        binding.newMonthlyRecyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void lazyLoadData() {
        getData();
    }

    public void getData() {

    }
}
