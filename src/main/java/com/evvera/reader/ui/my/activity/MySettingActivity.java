/*
 * Settings screen. initView inflates the layout through data binding, sets the toolbar title and
 * version label, and shows the logout row for a logged-in user. initData fills in the cache size,
 * and initListener sends taps on six rows to onClick. The binding field is assigned only in
 * initView, so initData, initListener and onClick all depend on it having run first. Depending on
 * the row, onClick opens another screen, clears the cache, shows a toast, or logs out and closes
 * this screen.
 */
package com.evvera.reader.ui.my.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evvera.reader.R;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.databinding.AcMySettingBinding;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.ui.common.activity.WebViewActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.DataCleanManager;

import java.io.File;

public class MySettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Absolute path of the app's internal cache directory; initData measures this folder to fill
     * in the cache-size label.
     */
    private static final String CACHE_FILE_PATH="/data/data/com.evvera.reader/cache/";
    private TextView title;

    @Override
    public void initView() {
        binding= DataBindingUtil.setContentView(this,R.layout.ac_my_setting);
        mToolbar= (Toolbar) findViewById(R.id.app_toolbar);
        title= (TextView) findViewById(R.id.app_toolbar_title);
        super.initToolbar();
        title.setText("设置");
        // The label is "V" plus the package version name, so when the lookup fails and
        // getVersionName returns an empty string, only "V" is shown.
        binding.amsCurrentVersion.setText("V"+getVersionName());
        // Only the visible case is set here; for a logged-out user the logout row keeps whatever
        // visibility the layout gives it.
        if(UserCommon.isLogin()){
            binding.amsLogout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // A failure while measuring the folder is printed and swallowed, leaving the cache-size
        // label as the layout set it.
        try {
            String cacheSize = DataCleanManager.getCacheSize(new File(CACHE_FILE_PATH));
            binding.amsCacheSize.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        binding.amsAutoBy.setOnClickListener(this);
        binding.amsAboutUs.setOnClickListener(this);
        binding.amsClearCache.setOnClickListener(this);
        binding.amsCheckUpdate.setOnClickListener(this);
        binding.amsFeedback.setOnClickListener(this);
        binding.amsLogout.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_my_setting;
    }

    private AcMySettingBinding binding;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.amsAutoBy://自动购买设置
                goTo(MySettingAutoBuyActivity.class);
                break;
            case R.id.amsClearCache://清除缓存
                // After cleaning, the size is not measured again; the label is simply emptied and
                // a toast confirms the action.
                DataCleanManager.cleanInternalCache(this);
                AntLog.e(getCacheDir().getPath());
                binding.amsCacheSize.setText("");
                Toast.makeText(this, "已清除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.amsCheckUpdate://检查更新
                Toast.makeText(this, "已经是最新版本", Toast.LENGTH_SHORT).show();
                break;
            case R.id.amsFeedback://意见反馈
                Intent feedbackIntent=new Intent(this, WebViewActivity.class);
                WebViewActivity.Property feedbackProperty=new WebViewActivity.Property();
                feedbackProperty.setTitle("意见反馈");
                feedbackProperty.setLoadUrl("http://app.example/html/feedback.html");
                // Both web pages open the same way: a Property holding the toolbar title and page
                // address is put under the key MY_H5_INFO, for WebViewActivity to read.
                feedbackIntent.putExtra("MY_H5_INFO", feedbackProperty);
                startActivity(feedbackIntent);
                break;
            case R.id.amsAboutUs://版权说明
                Intent intent=new Intent(this, WebViewActivity.class);
                WebViewActivity.Property property=new WebViewActivity.Property();
                property.setTitle("版权说明");
                // The version name goes into the v query parameter, so version 1.2 yields a page
                // address ending in ?v=1.2.
                property.setLoadUrl("http://app.example/html/about.html?v="+ getVersionName());
                intent.putExtra("MY_H5_INFO", property);
                startActivity(intent);
                break;
            case R.id.amsLogout://退出登录
                UserCommon.logout(this);
                // Logging out also finishes this screen, so the user lands on the previous screen
                // in the back stack.
                finish();
                break;
        }
    }

    /**
     * 返回当前程序版本名
     */
    private String getVersionName() {
        PackageManager pm = this.getPackageManager();
        String versionName="";
        try {
            // Flags 0 asks for the basic package info only; NameNotFoundException is printed and
            // the empty default is returned.
            PackageInfo packInfo = pm.getPackageInfo(this.getPackageName(),0);
            versionName=packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
