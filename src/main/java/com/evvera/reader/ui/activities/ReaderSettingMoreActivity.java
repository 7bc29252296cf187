/*
 * Shows a further reader-settings screen whose only wired view is its toolbar, bound through
 * ButterKnife and installed as the support action bar; initData and initListener do nothing.
 */
package com.evvera.reader.ui.activities;

import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.ui.common.activity.BaseActivity;

public class ReaderSettingMoreActivity extends BaseActivity {

    @BindView(R.id.app_toolbar)
    Toolbar mToolbar;

    @Override
    public int getLayoutId() {
        return R.layout.ac_reader_setting_more_layout;
    }

    @Override
    public void initView() {
        // Binding must come before setSupportActionBar, since mToolbar is null until bound.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
