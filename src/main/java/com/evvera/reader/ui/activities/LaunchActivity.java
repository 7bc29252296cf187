/*
 * Shows the launch screen and then routes the user on. Each onStart refreshes the stored user info
 * when a token exists, checks for a newer app version when the network is up, loads the reader
 * configuration and starts a one-second timer. When the timer fires, the user goes to
 * SelectGenderActivity if customerService.getGender() returns -1, or otherwise to MainActivity
 * with any push message from the launch intent, and this activity finishes. onResume makes sure
 * the cache directory exists, and the back key is consumed.
 */
package com.evvera.reader.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.evvera.reader.R;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.book.VersionInfoBean;
import com.evvera.reader.beans.push.PushCustomMessage;
import com.evvera.reader.common.Setting;
import com.evvera.reader.common.UmengCommon;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.VersionInfoRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.services.CustomerService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerServiceImpl;
import com.evvera.reader.ui.base.BaseActivity;
import com.evvera.reader.ui.uitls.StatusBarUtils;
import com.evvera.reader.ui.views.bcviews.common.ReaderSettings;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.AppUtil;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.SDCardUtils;
import com.umeng.message.PushAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class LaunchActivity extends BaseActivity implements View.OnClickListener {
    private View mImageView;
    private CustomerService customerService;


    /**
     * Read from the launch intent in initData; null when the activity was not opened with that
     * extra. It is only forwarded to MainActivity.
     */
    private PushCustomMessage pushCustomMessage;

    /**
     * Kept so that a repeated onStart disposes the previous timer first, leaving only one pending
     * navigation.
     */
    private Disposable launchTimer;

    @Override
    public int getLayoutId() {
        StatusBarUtils.showStatueBar(this, false);
        return R.layout.ac_launch_layout;
    }

    @Override
    public void initView() {
        customerService = ServiceFactory.getInstance(CustomerServiceImpl.class);
        mImageView = findViewById(R.id.ac_launch_image);
        // A startup log entry is written each time the view is initialized.
        customerLogService.writeStartupLog();
    }

    @Override
    public void initData() {
        /*初始化push*/
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        // The cast holds only if the extra was stored as a PushCustomMessage.
        pushCustomMessage = (PushCustomMessage) getIntent().getSerializableExtra("PUSH_MESSAGE_EXTRA");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_launch_image:
                // Unlike the timer path, this opens MainActivity without the gender check, the
                // push extra or finish().
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getUserInfoAndRefresh();
        // User info is requested regardless of network state; the version check only runs with
        // network.
        if(AppNetWorkUtils.isNetWorkAvailable(this)) {
            getVersionInfo();
        }
        getReaderTextSetting();
        initSystemConfigData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Created on every resume if missing; the result of mkdirs is not checked.
        File cacheDir = new File(SDCardUtils.getPath());
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    private void getReaderTextSetting() {
        //获取阅读器的数据初始化阅读器
        ReaderSettings.getConfig(this);
        if (launchTimer != null) {
            launchTimer.dispose();
        }
        // Observed on the main thread because the callback starts activities and finishes this
        // one.
        launchTimer = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                        if (pushCustomMessage != null) {
                            intent.putExtra("PUSH_MESSAGE_EXTRA", pushCustomMessage);
                        }
                        Intent selectGenderIntent = new Intent(LaunchActivity.this,
                                SelectGenderActivity.class);
                        // -1 sends the user to SelectGenderActivity, which gets no push extra; any
                        // other value sends them to MainActivity with it.
                        if (customerService.getGender() == -1) {
                            goTo(selectGenderIntent);
                        } else {
                            goTo(intent);
                        }
                        // Finishing removes the launch screen from the back stack.
                        finish();
                    }
                });
    }

    private void getVersionInfo() {
        RetrofitClient.getInstance(this)
                .get("service.version", new VersionInfoRequest(UmengCommon.getChannel(this)),
                        new MyObserver<ResponseBody>() {
                            @Override
                            public Context getCxt() {
                                return LaunchActivity.this;
                            }

                            @Override
                            public void onNext(@NonNull ResponseBody responseBody) {
                                try {
                                    String json = responseBody.string();
                                    // A body containing "[]" anywhere is skipped without parsing.
                                    if (json != null && !json.contains("[]")) {
                                        BaseResponse<VersionInfoBean> response = GsonUtils.fromJsonObject(json, VersionInfoBean.class);
                                        VersionInfoBean data = response.getData();
                                        if (data != null) {
                                            int thisVersion = AppUtil.getVersionCode();
                                            // Kept only when strictly newer. For example, with
                                            // installed code 11, an innerVersion of 12 is stored
                                            // and 11 is not; otherwise Setting.versionInfoBean
                                            // keeps its previous value.
                                            if (data.getInnerVersion() > thisVersion) {
                                                //如果数据有效 保存到setting里面
                                                Setting.versionInfoBean = data;
                                            }
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * 刷新个人信息
     */
    public void getUserInfoAndRefresh() {
        // Skipped when no token is stored.
        if (UserCommon.getTokenInfo() != null) {
            RetrofitClient.getInstance(this).post("user.info", null, new MyObserver<ResponseBody>() {


                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    if (responseBody != null) {
                        try {
                            BaseResponse<UserInfoBean> userInfoResponse =
                                    GsonUtils.fromJsonObject(responseBody.string(), UserInfoBean.class);
                            if (userInfoResponse != null) {
                                // Whatever data the response holds is passed on, provided the
                                // response itself parsed.
                                UserCommon.setUserInfo(LaunchActivity.this, userInfoResponse.getData());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Overridden without calling MyObserver's onError, so a failed refresh goes
                // unreported.
                @Override
                public void onError(@NonNull Throwable e) {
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
     * Called on every onStart but does nothing.
     */
    public void initSystemConfigData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here. Other keys return false without calling super.onKeyDown, so the
        // activity's default key handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

}
