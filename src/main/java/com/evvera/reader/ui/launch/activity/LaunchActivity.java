/*
 * Shows the launch screen and, after a two-second timer, opens either SelectGenderActivity or
 * MainActivity and finishes itself. Each onStart refreshes user info when a token exists, then
 * fetches version info and the navigation config only when the network is available, and then
 * starts the timer. onStop disposes the timer, so a launch screen that went to the background
 * waits a full two seconds again when it returns. Results are kept in shared state: UserCommon,
 * Setting.versionInfoBean and a shared preference value. A push message passed in the launching
 * intent is kept and forwarded to MainActivity.
 */
package com.evvera.reader.ui.launch.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.evvera.reader.R;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.book.VersionInfoBean;
import com.evvera.reader.beans.config.NavigationConfig;
import com.evvera.reader.beans.push.PushCustomMessage;
import com.evvera.reader.common.Setting;
import com.evvera.reader.common.UmengCommon;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.core.interfaces.OnDataResponseListener;
import com.evvera.reader.http.requests.VersionInfoRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.services.CustomerService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.SystemConfigService;
import com.evvera.reader.http.services.imple.CustomerServiceImpl;
import com.evvera.reader.http.services.imple.SystemConfigServiceImpl;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.AppUtil;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.MySharedPreferencesUtils;
import com.evvera.reader.utils.SDCardUtils;
import com.evvera.reader.utils.StatusBarUtils;
import com.umeng.message.PushAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * 类描述：启动页
 */
public class LaunchActivity extends BaseActivity implements View.OnClickListener {

    private View mImageView;
    /**
     * Push payload read from the launching intent in initData; it is forwarded to MainActivity
     * only when non-null.
     */
    private PushCustomMessage pushCustomMessage;
    private CustomerService customerService;
    private SystemConfigService systemConfigService;
    /**
     * Handle for the pending navigation timer, replaced on each onStart and disposed in onStop.
     */
    private Disposable mTimerDisposable;

    @Override
    public int getLayoutId() {
        // Passes false to StatusBarUtils.showStatueBar as a side step before the layout id is
        // returned.
        StatusBarUtils.showStatueBar(this, false);
        return R.layout.ac_launch_layout;
    }

    @Override
    public void initView() {
        // customerService is read by the timer callback for the gender check, so it must be set
        // before that callback runs.
        customerService = ServiceFactory.getInstance(CustomerServiceImpl.class);
        systemConfigService = ServiceFactory.getInstance(SystemConfigServiceImpl.class);
        mImageView = findViewById(R.id.ac_launch_image);
        customerLogService.writeStartupLog();
    }

    @Override
    public void initData() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        // Kept in a field because navigation happens later, in the timer callback; it is null when
        // the activity was started without that extra.
        pushCustomMessage = (PushCustomMessage) getIntent().getSerializableExtra("PUSH_MESSAGE_EXTRA");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_launch_image:
                startActivity(new Intent(this, MainActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getUserInfoAndRefresh();
        // The version and config requests are skipped when offline, but the timer below still
        // starts, so navigation does not wait on these requests.
        if (AppNetWorkUtils.isNetWorkAvailable(this)) {
            getVersionInfo();
            initSystemConfigData();
        }
        getReaderTextSetting();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pending navigation is cancelled here and started again by onStart.
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes sure the directory from SDCardUtils.getPath exists each time the screen resumes.
        File SDPath = new File(SDCardUtils.getPath());
        if (!SDPath.exists()) {
            SDPath.mkdirs();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so the launch screen cannot be left with
        // back. Any other key returns false, and super is not called.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    private void getReaderTextSetting() {
        // Fires once after 2000 ms and delivers on the main thread, so the callback can start the
        // next activity and finish this one.
        mTimerDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        //MainActivity
                        Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                        if (pushCustomMessage != null) {
                            intent.putExtra("PUSH_MESSAGE_EXTRA", pushCustomMessage);
                        }
                        Intent intent1 = new Intent(LaunchActivity.this, SelectGenderActivity.class);
                        // A gender value of -1 sends the user to SelectGenderActivity, which does
                        // not get the push extra; any other value opens MainActivity. In both
                        // cases this activity finishes, so it is not left behind the next screen.
                        if (customerService.getGender() == -1) {
                            goTo(intent1);
                        } else {
                            goTo(intent);
                        }
                        finish();
                    }
                });
    }

    /***
     * 获取最新版本信息
     */
    private void getVersionInfo() {
        RetrofitClient.getInstance(this).get(
                "service.version",
                new VersionInfoRequest(UmengCommon.getChannel()),
                new MyObserver<ResponseBody>() {
                    @Override
                    public Context getCxt() {
                        return LaunchActivity.this;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ResponseBody responseBody) {
                        try {
                            // The body is read once as a string; a read failure is caught below
                            // and only logged.
                            String dataStr = responseBody.string();
                            // Any occurrence of "[]" in the raw text skips parsing, so a response
                            // with an empty array anywhere in it is treated as having no update.
                            if (dataStr != null && !dataStr.contains("[]")) {
                                BaseResponse<VersionInfoBean> response = GsonUtils.fromJsonObject(dataStr, VersionInfoBean.class);
                                VersionInfoBean data = response.getData();
                                if (data != null) {
                                    int thisVersion = AppUtil.getVersionCode();
                                    // Only a strictly newer server build is stored. With an inner
                                    // version of 12 and an app version code of 10 the bean is
                                    // saved; with 10 it is not, and Setting.versionInfoBean keeps
                                    // its earlier value.
                                    if (data.getInnerVersion() > thisVersion) {
                                        Setting.versionInfoBean = data;
                                    }
                                }
                            }
                        } catch (IOException e) {
                            AntLog.e(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getUserInfoAndRefresh() {
        // Without a token no request is made, and the stored user info stays as it is.
        if (UserCommon.getTokenInfo() != null) {
            RetrofitClient.getInstance(this).post("user.info", null, new MyObserver<ResponseBody>() {

                @Override
                public void onNext(@NonNull ResponseBody data) {
                    if (data != null) {
                        try {
                            BaseResponse<UserInfoBean> baseResponse = GsonUtils.fromJsonObject(data.string(), UserInfoBean.class);
                            if (baseResponse != null) {
                                // Replaces the stored user info with the parsed data. A failed
                                // request changes nothing because onError is empty.
                                UserCommon.setUserInfo(LaunchActivity.this, baseResponse.getData());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(@NonNull Throwable error) {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public Context getCxt() {
                    return null;
                }

            });
        }
    }

    /**
     * 初始化系统配置信息
     */
    public void initSystemConfigData() {
        // The key is built per distribution channel; for example, channel "abc" gives
        // APP_NAVIGATION_CONFIG_abc.
        String key = "APP_NAVIGATION_CONFIG_" + UmengCommon.getChannel();
        systemConfigService.getSystemConfigByKey(key, new OnDataResponseListener<String>() {
            @Override
            public void onSuccess(String value) {
                if (value != null) {
                    BaseResponse<List<NavigationConfig>> baseResponse = GsonUtils.fromJsonList(value, NavigationConfig.class);
                    // Only a code 200 response with a non-empty list is saved, and only its first
                    // entry, turned back into JSON, under the preference key. In every other case
                    // the earlier stored value is kept.
                    if (baseResponse.getCode() == 200 && baseResponse.getData() != null
                            && baseResponse.getData().size() > 0) {
                        MySharedPreferencesUtils.setValue("com.evvera.reader.system.config.appNavigation",
                                new Gson().toJson(baseResponse.getData().get(0)));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
