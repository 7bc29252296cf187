/*
 * Signs a user in with a third-party account (QQ, WEIXIN or SINA through UMShareAPI), trades the
 * account data for a token, then loads the user's profile. A platform click calls getPlatformInfo
 * with umListener. Its onComplete maps that platform's keys into a LoginRequest and calls tologin,
 * which posts user.login and saves the token. getUserInfo then posts user.info, saves the profile,
 * sets LOGINN_SUCCESS and finishes. The result starts as LOGIN_CANCEL, one progress dialog spans
 * authorization and login, and leaving with a token but no userInfo logs out, which drops a
 * half-finished login.
 */
package com.evvera.reader.ui.authorization.activity;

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
import com.evvera.reader.core.http.MyObserver;
import com.evvera.reader.core.http.RetrofitClient;
import com.evvera.reader.http.requests.LoginRequest;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.AppNetWorkUtils;
import com.evvera.reader.utils.AppUtil;
import com.evvera.reader.utils.GsonUtils;
import com.evvera.reader.utils.StringUtils;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    /***登录成功***/

    public static final int LOGINN_SUCCESS = 564;
    /***取消登录***/

    public static final int LOGIN_CANCEL = 565;
    /***登录失败***/

    public static final int LOGIN_ERROR = 566;
    /**
     * Filled by ButterKnife.bind in initView, so these views are null before initView runs.
     */
    @BindView(R.id.ac_login_logo)
    ImageView imgLogo;

    @BindView(R.id.ac_login_return)
    TextView noLogin;

    @BindView(R.id.ac_login_login_platform)
    TextView txtPlatform;

    /**
     * Created in initView and shared by umListener, tologin and getUserInfo; each dismiss is
     * guarded by isShowing.
     */
    private ProgressDialog progress;

    /**
     * Holds the most recent parsed user.info reply.
     */
    private BaseResponse<UserInfoBean> userInfoResponse;

    /**
     * Non-null means a profile is known. It is set in initData for a signed-in user, cleared when
     * a new token arrives and set again from user.info. The return button and back use null plus a
     * stored token to spot an unfinished login.
     */
    private UserInfoBean userInfo;

    private Object panel;

    private String shareText = "weixin Share";

    /**
     * Rebuilt for each supported platform in onComplete; for any other platform the previous
     * request stays in place.
     */
    private LoginRequest request;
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
     * Receives the third-party authorization result for every login button and starts the server
     * login from it.
     */
    UMAuthListener umListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            AntLog.i(TAG, "auto start "+share_media.toString());
            // The same dialog is reused; tologin later replaces its message.
            progress.setMessage("\u6b63\u5728\u6388\u6743,\u8bf7\u7a0d\u7b49...");
            progress.show();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {
            AntLog.i(TAG, "auto onComplete");
            if (data != null){
                switch (platform) {
                    case WEIXIN:

                        // Each platform has its own key names and platform number. WEIXIN uses
                        // uid/name/iconurl and 3, QQ uses openid/screen_name/iconurl and 2, and
                        // SINA uses uid/name/avatar_large and 4.
                        request = new LoginRequest();
                        request.setUid(data.get("uid"));
                        request.setName(data.get("name"));
                        request.setIconurl(data.get("iconurl"));
                        request.setPlatform(3);
                        request.setGender(data.get("gender"));
                        break;
                    case QQ:
                        request = new LoginRequest();
                        request.setUid(data.get("openid"));
                        request.setName(data.get("screen_name"));
                        request.setIconurl(data.get("iconurl"));
                        request.setGender(data.get("gender"));
                        request.setPlatform(2);

                        break;

                    case SINA:
                        request = new LoginRequest();
                        request.setUid(data.get("uid"));
                        request.setName(data.get("name"));
                        request.setIconurl(data.get("avatar_large"));
                        request.setGender(data.get("gender"));
                        request.setPlatform(4);
                        break;
                    default:
                        break;
                }

                // Logs in only with a non-empty uid, after adding the build channel, push
                // registration id and device id. Otherwise the dialog is dismissed so it is not
                // left on screen.
                if (request != null && !StringUtils.isEmpty(request.getUid())){
                    request.setChannel(UmengCommon.getChannel());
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
            AntToast.show("\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            if (progress.isShowing())
                progress.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            AntToast.show("\u6388\u6743\u53d6\u6d88\uff0c\u8bf7\u91cd\u8bd5");
            if (progress.isShowing())
                progress.dismiss();
        }
    };
    SHARE_MEDIA[] medias = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.WEIXIN_FAVORITE,
            SHARE_MEDIA.ALIPAY,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.SMS,
            SHARE_MEDIA.QZONE,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.FOURSQUARE,
            SHARE_MEDIA.MORE
    };


    @Override
    public int getLayoutId() {

        return R.layout.ac_login;
    }

    @Override
    public void initView() {
        // bind has to run before any @BindView field is used, and the dialog is created here, so
        // the auth callbacks depend on initView having run.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        progress = new ProgressDialog(LoginActivity.this);

    }

    @Override
    public void initData() {
        // Keeps an existing session's profile, so leaving this screen does not log a signed-in
        // user out.
        if (UserCommon.isLogin()){
            userInfo = UserCommon.getUserInfo(LoginActivity.this);
        }

        // This local shadows the field and only feeds the last-login hint; getPlatform() is shown
        // as returned.
        UserInfoBean userInfo = UserCommon.getLastUser(LoginActivity.this);
        if (userInfo != null) {
            txtPlatform.setText("\u4e0a\u6b21\u767b\u5f55\u65b9\u5f0f\uff1a" + userInfo.getPlatform());
            txtPlatform.setVisibility(View.VISIBLE);
        }

        // The default result, so any exit that misses the success path reports LOGIN_CANCEL;
        // getUserInfo replaces it with LOGINN_SUCCESS.
        setResult(LOGIN_CANCEL);

    }

    @Override
    public void initListener() {
        noLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each login id first calls AppNetWorkUtils.toastNetwrokAvailable; only when it returns
        // true does it start authorization with the shared umListener.
        switch (v.getId()) {

            case R.id.ac_login_QQ_login:
                if (AppNetWorkUtils.toastNetwrokAvailable(LoginActivity.this)) {
                    UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umListener);
                }
                break;
            case R.id.ac_login_weixin_login:
                if (AppNetWorkUtils.toastNetwrokAvailable(LoginActivity.this)) {
                    UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umListener);
                }
                break;

            case R.id.ac_login_sina_login:
                if (AppNetWorkUtils.toastNetwrokAvailable(LoginActivity.this)) {
                    UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, umListener);
                }
                break;
            case R.id.ac_login_return:
                // finish() only schedules closing, so the logout check below still runs.
                finish();

                // Leaving clears a token saved by a login that has not reached getUserInfo yet; a
                // signed-in user's session stays.
                if (userInfo == null && UserCommon.getTokenInfo() != null){
                    UserCommon.logout(LoginActivity.this);
                }
                break;

        }

    }


    private void weixinAuto() {

        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this,SHARE_MEDIA.WEIXIN, new UMAuthListener() {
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

        // Posted with a null body; the reply is parsed as a UserInfoBean.
        RetrofitClient.getInstance(LoginActivity.this).post("user.info", null, new MyObserver<ResponseBody>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                if (responseBody != null) {
                    try {
                        userInfoResponse = GsonUtils.fromJsonObject(responseBody.string(), UserInfoBean.class);

                        // Any parsed reply saves its data, sets novioceTag on the application,
                        // dismisses the dialog, sets LOGINN_SUCCESS and closes the screen.
                        if (userInfoResponse != null) {
                            userInfo = (UserInfoBean) userInfoResponse.getData();
                            UserCommon.setUserInfo(LoginActivity.this, userInfo);
                            AntToast.show(resources.getString(R.string.login_successful));

                            MyApplication application = (MyApplication) getApplication();
                            application.novioceTag = true;
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            setResult(LOGINN_SUCCESS);

                            finish();

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                        // A body that can't be read logs out, which removes the token tologin
                        // saved.
                        UserCommon.logout(LoginActivity.this);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                // A failed user.info call also logs out, so no token stays stored without a
                // profile.
                UserCommon.logout(LoginActivity.this);
            }

            @Override
            public Context getCxt() {
                return null;
            }
        });

    }


    private void tologin(final LoginRequest request) {
        // The serialized request is passed to UserCommon.getUserInfoDigest before posting.
        String requestStr = gson.toJson(request);//把要发的数据 对象转为 JsonString

        UserCommon.getUserInfoDigest(requestStr);
        progress.setMessage("\u6b63\u5728\u767b\u5f55,\u8bf7\u7a0d\u7b49...");
        // May already be showing from umListener.onStart, so it is shown only when hidden.
        if (!progress.isShowing())
            progress.show();
        RetrofitClient.getInstance(LoginActivity.this).post("user.login", request, new MyObserver<ResponseBody>() {

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);

                AntLog.e(TAG,e.getMessage());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public Context getCxt() {
                return null;
            }

            @Override
            public void onNext(@NonNull ResponseBody requestBody) {
                if (requestBody != null) {
                    try {
                        // The login reply is parsed as a TokenInfoBean.
                        BaseResponse<TokenInfoBean> loginResponse = GsonUtils.fromJsonObject(requestBody.string(), TokenInfoBean.class);
                        if (loginResponse != null) {
                            gson.toJson(loginResponse);
                            // A new token belongs to no user info until user.info answers.
                            userInfo = null;
                            // The token is stored before getUserInfo posts user.info; if that call
                            // fails, getUserInfo logs out and clears it.
                            UserCommon.setTokenInfo(LoginActivity.this, loginResponse.getData());
                            getUserInfo();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });




    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to UMShareAPI, which delivers the third-party authorization
        // outcome to umListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Back behaves like the return button: it sets the cancel result and then clears a token
        // saved by an unfinished login.
        setResult(LOGIN_CANCEL);

        finish();

        // A user whose profile initData loaded keeps the session, because userInfo is non-null.
        if (userInfo == null && UserCommon.getTokenInfo()!= null){
            UserCommon.logout(LoginActivity.this);
        }


    }
}
