/*
 * Shows a web page inside a toolbar screen, with the page title and address passed in through an
 * Intent extra. initView sets a default title and enables JavaScript on the web view. initData
 * then reads a Property stored under H5_INFO and, when one is present, replaces the title and
 * loads its address.
 */
package com.evvera.reader.ui.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.databinding.AcMyH5Binding;
import com.evvera.reader.ui.base.BaseActivity;

import java.io.Serializable;

public class MyH5Activity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MyH5Activity.class.getName();
    public static final String H5_INFO = "MY_H5_INFO";
    private AcMyH5Binding binding;
    private TextView title;


    @Override
    public int getLayoutId() {
        return R.layout.ac_my_h5;
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.ac_my_h5);
        mToolbar = findViewById(R.id.app_toolbar);
        title = findViewById(R.id.app_toolbar_title);
        super.initToolbar();
        title.setText("版权声明");
        binding.acMyh5WebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // Without this extra, the default title stays and no page is loaded.
            Property property = (Property) intent.getSerializableExtra(H5_INFO);
            if (null != property) {
                title.setText(property.getTitle());
                binding.acMyh5WebView.loadUrl(property.loadUrl);
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Serializable so it can be placed in an Intent with putExtra and read back with
     * getSerializableExtra.
     */
    public static class Property implements Serializable {
        private String title;
        private String loadUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLoadUrl() {
            return loadUrl;
        }

        public void setLoadUrl(String loadUrl) {
            this.loadUrl = loadUrl;
        }
    }
}
