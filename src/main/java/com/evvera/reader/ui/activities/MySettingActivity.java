/*
 * Shows the settings screen: the toolbar title, the installed version name, the size of the cache
 * directory, and a logout row that is made visible only for a logged-in user. initData and
 * initListener both use the binding field that initView assigns, so they depend on initView
 * running first. Every row's click goes through the single onClick switch. That switch either
 * opens another activity, clears the cache, shows a toast, or logs out and closes the screen.
 */
package com.evvera.reader.ui.activities;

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
import com.evvera.reader.ui.base.BaseActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.DataCleanManager;

import java.io.File;

public class MySettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private AcMySettingBinding binding;
    private static final String CACHE_FILE_PATH = "/data/data/com.evvera.reader/cache/";

    @Override
    public void initView() {
        // DataBindingUtil sets the content view itself and returns the binding, so the toolbar
        // lookups below find their views in this layout.
        binding = DataBindingUtil.setContentView(this, R.layout.ac_my_setting);
        // mToolbar is an inherited field; it is assigned here just before the base toolbar setup
        // is called.
        mToolbar = (Toolbar) findViewById(R.id.app_toolbar);
        title = (TextView) findViewById(R.id.app_toolbar_title);
        super.initToolbar();
        title.setText("设置");
        // getVersionName returns an empty string when the package lookup fails, in which case this
        // label reads just "V".
        binding.amsCurrentVersion.setText("V" + getVersionName());
        // The logout row keeps its layout's default visibility unless the user is logged in; it is
        // never hidden here.
        if (UserCommon.isLogin()) {
            binding.amsLogout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        try {
            // If getCacheSize throws, the trace is printed and the size label keeps whatever text
            // it had.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amsAutoBy://自动购买
                goTo(MySettingAutoBuyActivity.class);
                break;
            case R.id.amsClearCache://清除缓存
                // After clearing, the label is blanked instead of recomputed, so no size shows
                // until initData runs again.
                DataCleanManager.cleanInternalCache(this);
                AntLog.e(getCacheDir().getPath());
                binding.amsCacheSize.setText("");
                Toast.makeText(this, "已清除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.amsCheckUpdate://检查更新
                Toast.makeText(this, "已经是最新版本", Toast.LENGTH_SHORT).show();
                break;
            case R.id.amsAboutUs: {//关于我们
                Intent intent = new Intent(this, MyH5Activity.class);
                MyH5Activity.Property property = new MyH5Activity.Property();
                property.setTitle("版权说明");

                // The about page URL carries the version name as a v parameter; with an empty
                // version name it ends in "?v=".
                property.setLoadUrl("http://reader.example/html/about.html" + "?v=" + getVersionName());
                // Both web-page rows pass a MyH5Activity.Property under the same MY_H5_INFO extra
                // key.
                intent.putExtra("MY_H5_INFO", property);
                startActivity(intent);
            }
            break;
            case R.id.amsFeedback: {//意见反馈
                Intent intent = new Intent(this, MyH5Activity.class);
                MyH5Activity.Property property = new MyH5Activity.Property();
                property.setTitle("意见反馈");
                property.setLoadUrl("http://reader.example/html/feedback.html");
                intent.putExtra("MY_H5_INFO", property);
                startActivity(intent);
            }
            break;
            case R.id.amsLogout://注销
                UserCommon.logout(this);
                // finish follows logout so this screen, which was built while logged in, is
                // closed.
                finish();
                break;
        }
    }

    /**
     * Reads versionName from the PackageManager entry for this app's own package with flags 0; on
     * NameNotFoundException the trace is printed and the empty default is returned.
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        String versionName = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
