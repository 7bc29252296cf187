/*
 * Shows a web page under a toolbar. initView binds the ac_my_h5 layout, sets up the toolbar with a
 * fixed default title and turns on JavaScript. initData then reads a Property from the H5_INFO
 * extra, uses its title and loads its URL.
 */
package com.evvera.reader.ui.common.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.databinding.AcMyH5Binding;

import java.io.Serializable;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	public static final String H5_INFO = "MY_H5_INFO";
	private static final String TAG = WebViewActivity.class.getName();
	private TextView title;
	private AcMyH5Binding binding;

	@Override
	public void initView() {
		// The binding call sets the content view, so the toolbar lookups after it can find their
		// views.
		binding = DataBindingUtil.setContentView(this, R.layout.ac_my_h5);
		mToolbar = (Toolbar) findViewById(R.id.app_toolbar);
		title = (TextView) findViewById(R.id.app_toolbar_title);
		super.initToolbar();
		title.setText("版权声明");
		binding.acMyh5WebView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void initData() {

		Intent intent = getIntent();
		if (intent != null) {
			Property property = (Property) intent.getSerializableExtra(H5_INFO);
			// With no Property the default title stays and no page is loaded; initData uses title
			// and binding, so initView must have run first.
			if (property != null) {
				title.setText(property.getTitle());
				binding.acMyh5WebView.loadUrl(property.loadUrl);
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.ac_my_h5;
	}

	@Override
	public void initListener() {

	}

	/**
	 * Serializable so it can be passed as an intent extra under H5_INFO.
	 */
	public static class Property implements Serializable {
		private String title;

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

		private String loadUrl;
	}
}
