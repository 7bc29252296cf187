/*
 * Signs the user in with a third-party account and reports the outcome to the screen that opened
 * it. A tap starts Umeng's getPlatformInfo, and its callback umListener turns the returned profile
 * map into a LoginRequest. tologin posts that request as user.login and stores the returned token
 * through UserCommon. getUserInfo then posts user.info, stores the profile and finishes with
 * LOGINN_SUCCESS. One ProgressDialog stays up across authorization and both requests. Leaving by
 * the return view or the back key keeps the LOGIN_CANCEL result and clears a token that never got
 * its user info.
 */
package com.evvera.reader.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.TokenInfoBean;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.common.UmengCommon;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.http.common.MyObserver;
import com.evvera.reader.http.common.RetrofitClient;
import com.evvera.reader.http.requests.LoginRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.ui.base.BaseActivity;
import com.evvera.reader.ui.uitls.StringUtils;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.AppUtil;
import com.evvera.reader.utils.GsonUtils;
import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ac_login_logo)
    ImageView imgLogo;
    @BindView(R.id.ac_login_return)
    TextView noLogin;
    @BindView(R.id.ac_login_login_platform)
    TextView txtPlatform;

    /**
     * 用户登录，页面跳转标示
     */
    public static final int LOGINN_SUCCESS = 564;
    /**
     * This is the default result, set in initData and again on back, so closing without reaching
     * getUserInfo's success path reports this code.
     */
    public static final int LOGIN_CANCEL = 565;
    public static final int LOGIN_ERROR = 566;

    /**
     * 获取用户信息
     */
    private UserInfoBean userInfo;
    /**
     * Holds the last parsed user.info envelope; only its data is copied into userInfo.
     */
    private BaseResponse<UserInfoBean> userInfoResponse;

    private Object panel;
    private ProgressDialog progress;
    private LoginRequest request;

    /**
     * Text offered by weixinShare; weixinAuto overwrites it with the authorization map serialized
     * to JSON.
     */
    private String shareText = "weixin Share";

    @Override
    public int getLayoutId() {
        return R.layout.ac_login;
    }

    @Override
    public void initView() {
        // Binds the @BindView fields; noLogin stays null until this runs, and initListener relies
        // on it.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // One dialog is reused by every login step, so each callback checks isShowing and
        // dismisses this same instance.
        progress = new ProgressDialog(this);
    }


    @Override
    public void initData() {
        // userInfo stays null unless a user is already logged in; the return and back handlers
        // read that null to tell whether a token is left over from an unfinished login.
        if (UserCommon.isLogin()) {
            userInfo = UserCommon.getUserInfo(this);
        }

        UserInfoBean lastUser = UserCommon.getLastUser(this);
        if (lastUser != null) {
            txtPlatform.setText("上次登录方式：" + lastUser.getPlatform());
            txtPlatform.setVisibility(View.VISIBLE);
        }
        // Presets the result so that closing the screen without success reports LOGIN_CANCEL;
        // getUserInfo replaces it with LOGINN_SUCCESS just before finishing.
        setResult(LOGIN_CANCEL);
    }

    @Override
    public void initListener() {
        noLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_login_QQ_login:
                // toastNetwrokAvailable gates each authorization; when it returns false,
                // getPlatformInfo is not called.
                if (AppNetWorkUtils.toastNetwrokAvailable(this)) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umListener);
                }
                break;
            case R.id.ac_login_weixin_login:
                if (AppNetWorkUtils.toastNetwrokAvailable(this)) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umListener);
                }
                break;

            case R.id.ac_login_sina_login:
                if (AppNetWorkUtils.toastNetwrokAvailable(this)) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, umListener);
                }
                break;
            case R.id.ac_login_return:
                // finish only schedules teardown, so the logout below still runs with this
                // activity as context. A token without user info means user.login answered but no
                // profile was stored, so that partial session is cleared.
                finish();
                if (userInfo == null && UserCommon.getTokenInfo() != null) {
                    UserCommon.logout(this);
                }
                break;
        }
    }


    /**
     * 友盟认证监听.
     */
    UMAuthListener umListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            AntLog.i(TAG, "auto start " + share_media.toString());
            progress.setMessage("正在授权，请稍等...");
            progress.show();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            AntLog.i(TAG, "auto onComplete");
            if (map != null) {
                // Maps each platform's profile keys onto LoginRequest. For SHARE_MEDIA.QQ the uid
                // comes from "openid", the name from "screen_name" and the icon from "iconurl".
                // SINA and WEIXIN read "uid" and "name", and SINA takes its icon from
                // "avatar_large". Each branch also sets its own platform code.
                switch (share_media) {
                    case SINA:
                        request = new LoginRequest();
                        request.setUid(map.get("uid"));
                        request.setName(map.get("name"));
                        request.setIconurl(map.get("avatar_large"));
                        request.setGender(map.get("gender"));
                        request.setPlatform(4);
                        break;
                    case QQ:
                        request = new LoginRequest();
                        request.setUid(map.get("openid"));
                        request.setName(map.get("screen_name"));
                        request.setIconurl(map.get("iconurl"));
                        request.setGender(map.get("gender"));
                        request.setPlatform(2);
                        break;
                    case WEIXIN:
                        request = new LoginRequest();
                        request.setUid(map.get("uid"));
                        request.setName(map.get("name"));
                        request.setIconurl(map.get("iconurl"));
                        request.setPlatform(3);
                        request.setGender(map.get("gender"));
                        break;
                }

                // A login is sent only with a non-empty uid. Channel, push registration id and
                // device id are added here, so all three platforms share them. Without a uid, the
                // dialog closes with no message.
                if (request != null && !StringUtils.isEmpty(request.getUid())) {
                    request.setChannel(UmengCommon.getChannel(LoginActivity.this));
                    request.setDeviceToken(PushAgent.getInstance(LoginActivity.this).getRegistrationId());
                    request.setDeviceId(AppUtil.getDeviceId(LoginActivity.this));
                    tologin(request);
                } else if (progress.isShowing()) {
                    progress.dismiss();
                }

            } else if (progress.isShowing()) {
                progress.dismiss();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            AntLog.i(TAG, "auto onError");
            AntToast.show("授权失败，请重试");
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            AntLog.i(TAG, "auto onCancle");
            AntToast.show("授权取消，请重试");
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    };

    /**
     * Requests the WEIXIN profile with a separate listener that only shows toasts and, on success,
     * stores the whole map as JSON in shareText for weixinShare; it sends no login request.
     */
    private void weixinAuto() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                AntToast.show("auto start");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (map != null) {
                    shareText = gson.toJson(map);
                    AntToast.show("iconUrl=" + map.get("iconurl"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                AntToast.show("auto error");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                AntToast.show("auto cancle");
            }
        });
    }

    public void getUserInfo() {
        // Called from tologin once the token is stored; posts user.info with no request body.
        RetrofitClient.getInstance(this).post("user.info", null, new MyObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        // string() can throw IOException while reading the body; the catch below
                        // closes the dialog and shows the failure toast.
                        userInfoResponse = GsonUtils.fromJsonObject(responseBody.string(), UserInfoBean.class);
                        if (userInfoResponse != null) {
                            userInfo = userInfoResponse.getData();
                            // The profile is stored and the result set before finish. The caller
                            // then sees LOGINN_SUCCESS, and with userInfo no longer null, the
                            // return and back handlers leave the session alone.
                            UserCommon.setUserInfo(LoginActivity.this, userInfo);
                            AntToast.show(resources.getString(R.string.login_successful));
                            MyApplication application = (MyApplication) getApplication();
                            application.novioceTag = true;
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            setResult(LOGINN_SUCCESS);
                            AntLog.i("login---  success login");
                            finish();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                        AntToast.show("登录失败，请重试");
                    }
                }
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

    private void tologin(LoginRequest request) {
        // The request is serialized once; its digest from UserCommon is used here only in the log
        // line.
        String requestStr = gson.toJson(request);
        String requestKey = UserCommon.getUserInfoDigest(requestStr);
        AntLog.i(TAG, "key=" + requestKey + ",  data=" + requestStr);
        // The new message goes on the dialog that onStart usually opened already; the isShowing
        // check keeps it from being shown a second time.
        progress.setMessage("正在登录，请稍等...");
        if (!progress.isShowing()) {
            progress.show();
        }
        RetrofitClient.getInstance(this).post("user.login", request, new MyObserver<ResponseBody>() {
            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody requestBody) {
                if (requestBody != null) {
                    try {
                        BaseResponse<TokenInfoBean> loginResponseBaseResponse = GsonUtils.fromJsonObject(requestBody.string(), TokenInfoBean.class);
                        if (loginResponseBaseResponse != null) {
                            // the response carries the session token, so it is not written to the log
                            AntLog.i(TAG, " login response received");
                            // A new token belongs to no user info until user.info answers.
                            userInfo = null;
                            // The token is stored before the profile is requested, so the return
                            // and back handlers can find it and log out if user.info never
                            // completes.
                            UserCommon.setTokenInfo(LoginActivity.this, loginResponseBaseResponse.getData());
                            getUserInfo();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                        AntToast.show("登录失败，请重试");
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Runs MyObserver's own onError first, then closes the dialog and shows the same
                // failure toast as the parse error path.
                super.onError(e);
                AntLog.e(TAG, e.getMessage());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                AntToast.show("登录失败，请重试");
            }
        });
    }


    /**
     * A listener whose four callbacks all do nothing.
     */
    UMAuthListener deleteListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };
    /**
     * Targets listed in weixinShare's panel, in this order.
     */
    SHARE_MEDIA[] medias = {
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.WEIXIN_FAVORITE,
            SHARE_MEDIA.ALIPAY,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.SMS,
            SHARE_MEDIA.QZONE,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.FOURSQUARE,
            SHARE_MEDIA.MORE,
    };

    /**
     * Opens the share panel over medias with the current shareText and no result callback.
     */
    private void weixinShare() {
        new ShareAction(this)
                .setDisplayList(medias)
                .withText(shareText)
                .setCallback(null)
                .open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so the authorization started by
        // getPlatformInfo can report back to its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back resets the result to LOGIN_CANCEL and, like the return view, clears a token whose
        // user info was never stored.
        setResult(LOGIN_CANCEL);
        AntLog.i("login---  backpressed");
        finish();
        if (userInfo == null && UserCommon.getTokenInfo() != null) {
            UserCommon.logout(this);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }
}
